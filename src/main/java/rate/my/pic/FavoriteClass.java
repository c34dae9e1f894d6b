/*
 * Shows a grid of pictures from a web service, either the user's favourites or their album
 * depending on the "index" extra, and opens a dialog with a picture's owner, average rating, vote
 * count and full image when a cell is tapped. onCreate fetches an XML list through parsing(),
 * which copies the parsed ids, file names and user names from SitesList into this class's static
 * lists. ImageAdapter then sizes the grid from FileName and loads each thumbnail through the
 * universal image loader. A tap runs parseit twice, with nameIndex1 set to 1 and then 2 to choose
 * which text view the result fills, and then downloads the full picture inside the click handler.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class FavoriteClass extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	SitesList sitesList = null;
	/**
	 * These lists are static, so every instance shares them; parsing() empties and refills them on
	 * each fetch, and positions line up, so index i in Id, FileName and UserName describes the
	 * same picture.
	 */
	static ArrayList<String> Id = new ArrayList<String>();
	static ArrayList<String> FileName = new ArrayList<String>();
	static ArrayList<String> UserID = new ArrayList<String>();
	static ArrayList<String> UserName = new ArrayList<String>();
	GridView FavGrid;
	String query;

	Dialog detail;
	ImageView img;
	URI uri;
	URL url;
	URLConnection conn;
	Button Close;
	String URLis;
	Button Home, GoBack;
	/**
	 * Selects what parseit does with its result: 1 writes the first average into Rating, 2 writes
	 * the first rate into Votes; any other value only parses.
	 */
	int nameIndex1 = 0;
	int nameIndex = 0;
	Bitmap myBitmap;
	String id, useid;
	private final String PATH = "/data/data/rate.my.pic/";

	Element e;
	NodeList nl;
	BufferedInputStream bis;
	TextView User, Votes, Rating;
	ImageView Img;
	com.nostra13.universalimageloader.core.ImageLoader loder;
	String user, passwrd;
	SharedPreferences.Editor edit;
	SharedPreferences pref;

	/**
	 * Static, so if the "index" extra is neither 1 nor 2 the fetch reuses whatever URL an earlier
	 * call left here.
	 */
	static String URL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fav);
		loder=com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		loder.init(ImageLoaderConfiguration.createDefault(this));
		// 1 asks for the favourites list and 2 for the album list; the user id from the
		// preferences is appended to either request.
		nameIndex = getIntent().getIntExtra("index", 0);

		pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
		edit = pref.edit();
		user = pref.getString("USERNAME", "");
		passwrd = pref.getString("PASSWORD", "");
		useid = pref.getString("USERID", "");
		if (nameIndex == 1) {
			URL = "http://api.example/webservices/ratemypic/getData.php?db_table=image&task=fav&userid="
					+ useid;
		} else if (nameIndex == 2) {
			URL = "http://api.example/webservices/ratemypic/getData.php?db_table=image&task=album&userid="
					+ useid;
		}
		// Runs before any view lookup because parsing only fills the lists; the adapter set below
		// reads them for its count.
		parsing(URL);

		FavGrid = (GridView) findViewById(R.id.favgrid);
		GoBack = (Button) findViewById(R.id.goBack);
		Home = (Button) findViewById(R.id.hombutton);
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is sent with both voting requests in onItemClick.
		id = telephonyManager.getDeviceId();
		detail = new Dialog(this);
		detail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		detail.setContentView(R.layout.favdetaildialog);

		User = (TextView) detail.findViewById(R.id.usernametext);
		Votes = (TextView) detail.findViewById(R.id.votetext);
		Rating = (TextView) detail.findViewById(R.id.ratetext);
		img = (ImageView) detail.findViewById(R.id.imageView);

		Close = (Button) detail.findViewById(R.id.closebutton);

		// The adapter needs FileName to be filled already, which parsing(URL) above has done.
		FavGrid.setAdapter(new ImageAdapter(this));

		Close.setOnClickListener(this);
		FavGrid.setOnItemClickListener(this);
		Home.setOnClickListener(this);
		GoBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.hombutton:

			Intent homIntent = new Intent(getApplicationContext(),
					HomeScreen.class);
			// Finishing before starting HomeScreen removes this screen from the back stack, so
			// Back from home does not return here.
			finish();
			startActivity(homIntent);

			break;

		case R.id.goBack:

			finish();
			break;

		// Both the close button and showmessage only dismiss the detail dialog; the grid and the
		// lists stay as they are.
		case R.id.closebutton:

			detail.dismiss();
			break;

		case R.id.showmessage:

			detail.dismiss();
			break;

		}

	}

	/**
	 * Clears both this class's lists and SitesList's static lists first, so a failed fetch leaves
	 * an empty grid instead of stale entries.
	 */
	private void parsing(String link) {
		Id.clear();
		FileName.clear();
		UserID.clear();
		UserName.clear();
		SitesList.id.clear();
		SitesList.filename.clear();
		SitesList.userid.clear();
		SitesList.username.clear();

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			System.out.println("Link to parse  " + link);
			/** Create URL object using above string */
			URL sourceUrl = new URL(link);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			// Any failure in building the parser, opening the stream or parsing is caught and
			// printed, and the copy loop below still runs on whatever SitesList holds.
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Parsing Exception : " + e);
		}

		// Takes the handler's static sitesList; the loop mixes it with SitesList's static getters.
		sitesList = MyXMLHandler.sitesList;
		int count = 0;
		System.out.println("size for for loop     "
				+ SitesList.getid().size());
		// The bound is the id count, so the file name and user name lists must have at least that
		// many entries; with 3 ids the loop copies entries 0, 1 and 2 from each list.
		for (int i = 0; i < SitesList.getid().size(); i++) {
			System.out.println("value of i   " + i);
			Id.add(SitesList.getid().get(i));
			FileName.add(sitesList.getfilename().get(i));
			UserName.add(SitesList.getUserName().get(i));
			System.out.println("count " + count++);

		}
	}

	private void parseit(String link) {

		System.out.println("URL IN    +  " + nameIndex1
				+ "    parse_rate_vote_fav_fake   \n    " + link);
		// Only the average and rate lists are emptied here, so the id, file name and user name
		// lists from the grid fetch survive a detail lookup.
		SitesList.average.clear();
		SitesList.rate.clear();

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			/** Create URL object using above string */
			URL sourceUrl = new URL(link);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}

		sitesList = MyXMLHandler.sitesList;
		try {
			// Only the first entry is shown; an empty list just logs and leaves the text view's
			// previous text in place.
			if (nameIndex1 == 1) {
				if (sitesList.getaverage().size() > 0) {
					String rating = sitesList.getaverage().get(0)
							.trim();
					Rating.setText(rating);
				} else {
					System.out.println("NO VALUE  nameIndex1   +    "
							+ nameIndex1);
				}
			} else if (nameIndex1 == 2) {
				if (sitesList.getrate().size() > 0) {
					String vote = sitesList.getrate().get(0).trim();
					Votes.setText(vote);
				} else {
					System.out.println("NO VALUE  +  nameIndex1   "
							+ nameIndex1);
				}
			}
		} catch (Exception e) {
			Log.e("Error     ", e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId)

	{
		System.out.println("ID OF THIS IMAGE IS            id is       "
				+ Id.get(pos));
		// pos is a grid position, which matches the list index because the adapter shows one cell
		// per FileName entry.
		User.setText(UserName.get(pos));
		Toast.makeText(this, "toast clicked ", Toast.LENGTH_SHORT).show();
		URLis = "http://api.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
				+ id + "&picid=" + Id.get(pos);
		System.out.println("name index   " + nameIndex1 + "and user is  ))))))    "
				+ URLis);
		// The mode must be set before each parseit call: 1 here routes the average to Rating, and
		// 2 below routes the vote total to Votes.
		nameIndex1 = 1;
		parseit(URLis);
		URLis = "http://api.example/webservices/ratemypic/getData.php?db_table=voting&device="
				+ this.id
				+ "&userid="
				+ useid
				+ "&picid="
				+ Id.get(pos)
				+ "&action=totalvotes";
		nameIndex1 = 2;
		System.out.println("name index   " + nameIndex1 + "and user is  ))))))    "
				+ URLis);
		parseit(URLis);
		// The dialog is shown before the image download, so it appears with name, rating and votes
		// while the image is still being fetched.
		detail.show();

		String s = FileName.get(pos);

		bis = null;
		try {
			// The file name is URL-encoded so spaces or special characters become a valid path
			// segment, e.g. "my pic.jpg" becomes "my+pic.jpg".
			query = URLEncoder.encode(s, "utf-8");
			String urlis = "http://api.example/webservices/ratemypic/rmpandroid/"
					+ query;

			System.out.println("parsed urlis is   " + urlis);

			url = new URL(urlis);

			System.out.println("parsed url is   " + url);

			conn = url.openConnection();
			conn.connect();
			bis = new BufferedInputStream(conn.getInputStream());

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// If the connection failed, bis is still null when it reaches this call.
		Drawable d = Drawable.createFromStream(bis, "src");

		// The stream is closed after the Drawable has been decoded from it; a failed close is only
		// printed.
		try {
			if (bis != null)
				bis.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		img.setBackgroundDrawable(d);
	}

	/**
	 * Feeds the grid one thumbnail per entry in FileName.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context c) {
			context = c;
		}

		public int getCount() {
			return FileName.size();
		}

		/**
		 * Returns the position itself and every id is 0; onItemClick uses pos, not these values.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// A fresh row is inflated on every call; convertView is not reused.
			View row = inflater.inflate(R.layout.gridimg, parent, false);
			ImageView icon = (ImageView) row.findViewById(R.id.gdimage);

			// Built from the picture id and used only for the log line.
			File imgFile = new File(PATH + Id.get(position));

			System.out.println("file is  " + imgFile);

			// Reads SitesList.filename directly; it holds the same entries as FileName because
			// parsing copied them in order.
			String urlis = All_Content.displayPic + SitesList.filename.get(position);
			
			System.out.println("LINK TO DISPLAY IMAGE         "+urlis);

	
					// The listener fades the thumbnail in only once loading completes; failed
					// loads get no animation.
					loder.displayImage(urlis, icon,ConditionClass.OptionMethod(), new SimpleImageLoadingListener()
					{
	                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
	                            icon.setAnimation(anim);
	                            anim.start();
	                        }
					});
			return row;
		}
	}

}
