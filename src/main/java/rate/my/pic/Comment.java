/*
 * Screen that lists the comments on one picture and lets the user post a new one. onCreate reads
 * the image id and "clas" extras and starts LongOperation, which clears the static SitesList lists
 * and has Parsing_Class fill them from the comments feed. If any comments came back, an
 * EfficientAdapter is attached that reads both SitesList and this class's static lists by row
 * position. Submitting runs LongOperation1: parsing() sends the encoded text with nameIndex 2,
 * nameIndex goes back to 1, and a second parsing() refills the static lists. Each task shows a
 * non-cancelable progress dialog in onPreExecute and dismisses it in onPostExecute.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Comment extends Activity implements View.OnClickListener {
	EditText typeurcomment;
	Button SubmitComment, BackButton, GoHome;
	String ImagId, UserIdis;

	// ImageLoader object
	com.nostra13.universalimageloader.core.ImageLoader loder;

	// SAX PARSING RELATED
	SitesList sitesList = null;
	/**
	 * These lists are static, so they outlive this activity. parsing() empties them before it
	 * copies the rows in, keeping entry i of each list from the same parsed row.
	 */
	static ArrayList<String> Id = new ArrayList<String>();
	static ArrayList<String> ImageId = new ArrayList<String>();
	static ArrayList<String> UserId = new ArrayList<String>();
	static ArrayList<String> Comment_2 = new ArrayList<String>();
	static ArrayList<String> FileName = new ArrayList<String>();
	static ArrayList<String> ProfileImgId = new ArrayList<String>();

	/**
	 * Selects what parsing() does with a parsed feed: 1 copies comment rows into the static lists,
	 * 2 stores the server reply in response. The submit button sets 2 and LongOperation1 sets it
	 * back to 1 before it fetches again.
	 */
	int nameIndex = 1;

	/**
	 * Last entry of the feed's done list after a submit; keeps its previous value (null at first)
	 * when a parse fails or the list is empty.
	 */
	private String response;

	ListView list;
	SharedPreferences pref;
	SharedPreferences.Editor edit;

	int clas;
	String useid, user, passwrd;
	ProgressDialog dialog;
	private final String PATH = "/data/data/rate.my.pic/";

	URI uri;
	File file;
	BufferedInputStream bis;
	String aa;
	URL url;
	URLConnection conn;
	String bb, query;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentdemo);

		// IMAGE LOADER
		loder = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		loder.init(ImageLoaderConfiguration.createDefault(this));

		Intent it = getIntent();

		ImagId = it.getStringExtra("ImageId");
		// A missing extra gives 1, which labels the submit button "Comment"; any other value
		// labels it "Reply".
		clas = it.getIntExtra("clas", 1);
		System.out.println("the user to comment is      " + UserIdis);
		System.out.println("the image id to comment is  " + ImagId);

		list = (ListView) findViewById(R.id.listView1);

		typeurcomment = (EditText) findViewById(R.id.editText1);
		SubmitComment = (Button) findViewById(R.id.button1);
		BackButton = (Button) findViewById(R.id.goBack);
		GoHome = (Button) findViewById(R.id.hombutton);

		// Missing keys give "", so useid can be empty in the submit URL.
		pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
		edit = pref.edit();

		user = pref.getString(All_Content.userName, "");
		passwrd = pref.getString(All_Content.password, "");
		useid = pref.getString(All_Content.UserId, "");

		// Back and home go through this activity's onClick; submit gets its own listener below.
		GoHome.setOnClickListener(Comment.this);
		BackButton.setOnClickListener(Comment.this);

		if (clas == 1) {
			SubmitComment.setText("Comment");
		} else {
			SubmitComment.setText("Reply");

		}

		SubmitComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println(" Button clicked ");
				// The first request of LongOperation1 must read the server reply. The button stays
				// disabled until that task's onPostExecute enables it again, so no second post
				// starts while one is running.
				nameIndex = 2;
				SubmitComment.setEnabled(false);
				new LongOperation1().execute("");

			}
		});

		// Runs on every onCreate, so a recreated activity fetches the comments again.
		new LongOperation().execute("");

	}

	/**
	 * Fetches and SAX-parses the XML at the URL. On any exception it is printed and the lists and
	 * response are left as they were.
	 */
	private void parsing(String URL) {
		try {
			/** Handling XML */

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			System.out.println("Link to parse  " + URL);
			URL sourceUrl = new URL(URL);

			/** Create handler to handle XML Tags ( extends DefaultHandler ) */
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			// The handler leaves its result in the static MyXMLHandler.sitesList, which is read
			// once parse returns.
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Parsing Exception : " + e);
			return;
		}
		sitesList = MyXMLHandler.sitesList;

		if (nameIndex == 1) {
			int count = 0;
			System.out.println("value of name index  in if   " + nameIndex);

			System.out.println("size for for loop     " + sitesList.getid().size());
			// Clearing first makes the lists hold only this feed. The loop reads every getter at
			// the same i, so each of those lists must be at least as long as getid(), or get(i)
			// throws.
			Id.clear();
			ImageId.clear();
			UserId.clear();
			Comment_2.clear();
			FileName.clear();
			ProfileImgId.clear();
			for (int i = 0; i < sitesList.getid().size(); i++) {
				System.out.println("value of i   " + i);

				Id.add(sitesList.getid().get(i));
				ImageId.add(sitesList.getimageid().get(i));
				UserId.add(sitesList.getuserid().get(i));
				Comment_2.add(sitesList.getcomment().get(i));
				FileName.add(sitesList.getfilename().get(i));
				ProfileImgId.add(sitesList.getprofileimageid().get(i));
				System.out.println("count " + count++);
			}
		} else if (nameIndex == 2) {
			System.out.println("value of name index  in else if    " + nameIndex);
			System.out.println("size of " + sitesList.getdone().size());
			// The loop leaves response at the last entry: a done list of [a, b] gives b.
			if (sitesList.getdone().size() > 0) {
				for (int n = 0; n < sitesList.getdone().size(); n++) {
					response = sitesList.getdone().get(n);
				}

			}

			Log.d("THE RESPONSE IS ", "" + response);

		}

	}

	// HERE ONCLICK IMPLEMENTATIONS OF BUTTON
	@Override
	public void onClick(View v) {
		// Only the two navigation buttons are handled; any other view falls through the switch.
		Intent n = null;
		switch (v.getId()) {

		case R.id.goBack:
			finish();
			break;

		case R.id.hombutton:
			n = new Intent(Comment.this, HomeScreen.class);
			// finish() only schedules this activity to close, so startActivity on the next line
			// still launches HomeScreen.
			finish();
			startActivity(n);
			break;


		}
	}

	// CUSTOM ADAPTER

	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Activity context = null;
		public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
		ViewHolder holder;
		int Counter = 0;

		Bitmap myBitmap;

		private BufferedInputStream bufferedInputStream;
		private InputStream inputStream;

		/**
		 * The context is used only to get the inflater. Rows read the outer class's static lists
		 * and SitesList directly, so a new adapter is set after those lists change.
		 */
		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			// The row count comes from this class's FileName list, while getView reads
			// SitesList.filename and SitesList.comment at the same position. All of these lists
			// need at least this many entries when the list draws.
			return FileName.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		String xyz;
		String aa;

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its child views are looked up once, then cached in the
			// tag; recycled rows take the holder from the tag and skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comment, null);

				holder = new ViewHolder();
				holder.userid = (TextView) convertView.findViewById(R.id.textView2);
				holder.viewerimage = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.comment = (TextView) convertView.findViewById(R.id.textcomment);
				holder.userimage = (ImageView) convertView.findViewById(R.id.imageView3);
				holder.reply = (TextView) convertView.findViewById(R.id.replycomment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// CHAGES THE LINK TO DOWNLOAD IMAGE AS PER LINK
			aa = FileName.get(position);

			// For example, a file name abc.jpg gives the displayPic base followed by abc.jpg.
			final String urlis = All_Content.displayPic + SitesList.filename.get(position);
			System.out.println("LINK TO DISPLAY IMAGE         " + urlis);

			// This first load always goes into viewerimage. Each load fades its view in with
			// R.anim.fade_in once the bitmap has arrived.
			loder.displayImage(urlis, holder.viewerimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Animation anim = AnimationUtils.loadAnimation(Comment.this, R.anim.fade_in);
					view.setAnimation(anim);
					anim.start();
				}
			});

			// THIS IS TO SET COMment
			holder.comment.setText(SitesList.comment.get(position));

			// Rows are recycled, so the reply views are hidden first; a row last used for a
			// matching position would otherwise keep them visible.
			holder.userimage.setVisibility(View.GONE);
			holder.reply.setVisibility(View.GONE);
			// compareTo returns 0 only for equal strings.
			if (ImageId.get(position).compareTo(ProfileImgId.get(position)) == 0) { // if
																					// ImageId and ProfileImg id gets
																					// matched than
				Log.v("gggggggggggggggggggggggggggggggg", "" + Counter);

				holder.viewerimage.setVisibility(View.GONE);
				holder.comment.setVisibility(View.GONE);

				holder.userimage.setVisibility(View.VISIBLE);
				holder.reply.setVisibility(View.VISIBLE);

				loder.displayImage(urlis, holder.userimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Animation anim = AnimationUtils.loadAnimation(Comment.this, R.anim.fade_in);
						view.setAnimation(anim);
						anim.start();
					}
				});

				holder.reply.setText(SitesList.comment.get(position));
			} else if (ImageId.get(position).compareTo(ProfileImgId.get(position)) != 0) {
				// This test is the exact negation of the first one, so exactly one branch runs.
				// Both views are made visible again for rows recycled from the matching case.
				holder.viewerimage.setVisibility(View.VISIBLE);
				holder.comment.setVisibility(View.VISIBLE);
				holder.comment.setText(Comment_2.get(position));

				loder.displayImage(urlis, holder.viewerimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Animation anim = AnimationUtils.loadAnimation(Comment.this, R.anim.fade_in);
						view.setAnimation(anim);
						anim.start();
					}
				});
			}

			return convertView;
		}

		/**
		 * Child views of one inflated comment row, stored as that row's tag.
		 */
		class ViewHolder {
			TextView userid;
			ImageView viewerimage;
			TextView comment;
			ImageView userimage;
			TextView reply;
		}
	}

	/**
	 * Loads the comments off the UI thread: it empties the SitesList lists, then
	 * Parsing_Class.parse_fun fetches the feed for ImagId.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			System.out.println("the imae id to comment   " + ImagId);
			String parsing = "http://webservice.example/webservices/ratemypic/getData.php?db_table=comments&image=" + ImagId;
			CommentClass.clearComments();
			Parsing_Class.parse_fun(parsing);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is set in onPreExecute, which runs on the UI thread before
			// doInBackground, so it exists here.
			dialog.dismiss();

			System.out.println("the comment is       " + SitesList.comment);

			// With no comments the screen shows a toast and closes instead of showing an empty
			// list.
			if (SitesList.comment.size() > 0) {

				list.setAdapter(new EfficientAdapter(getApplicationContext()));

				list.setDividerHeight(20);

			} else {
				ConditionClass.Toastmethod(Comment.this, "There are no comments");
				finish();
			}
		}

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(Comment.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	/**
	 * Posts the typed comment and then fetches the list again, all in one background run.
	 */
	private class LongOperation1 extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String text = typeurcomment.getText().toString();
			// Uri.encode percent-escapes the text so spaces or & stay inside the comment
			// parameter; "hi there" becomes hi%20there.
			text = Uri.encode(text);

			String link = "http://webservice.example/webservices/ratemypic/putData.php?db_table=comments&image=" + ImagId + "&user=" + useid + "&comment=" + text;
			parsing(link);
			nameIndex = 1;
			// Empties the SitesList lists that getView reads before the feed is parsed again.
			CommentClass.clearComments();
			link = "http://webservice.example/webservices/ratemypic/getData.php?db_table=comments&image=" + ImagId;
			parsing(link);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			typeurcomment.setText("");

			((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			// A fresh adapter is set because getView reads the static lists directly and keeps no
			// copy.
			list.setAdapter(new EfficientAdapter(getApplicationContext()));

			list.setDividerHeight(20);
			// Enables the button again after the click handler disabled it.
			SubmitComment.setEnabled(true);

		}

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(Comment.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

}
