/*
 * Displays search results for one listing category (Events, Rental, Personal or Jobs) fetched as
 * XML from a web service, and lets the user switch to the other three categories. onCreate reads
 * the "title" and "searchstring" extras, wires the buttons and starts LongOperation. That task
 * picks the query keys for the category, loads page 1 into parallel lists, fetches result counts
 * for all four categories, then labels the switch buttons and installs DemoAdapter, which pulls
 * page 2, 3 and so on as the list scrolls. A switch button swaps its category with the current one
 * and runs LongOperation2 to reload page 1. An item click opens a detail screen and reads every
 * list at the clicked position, so the lists must stay index-aligned.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.endless.EndlessAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SearchResult extends Activity {
	/**
	 * desc, title1, location, email and Filename are parallel lists: index i in each holds one
	 * field of the same result row, and item clicks read them by list position.
	 */
	private ArrayList<String> desc;
	private ArrayList<String> title1;
	private ArrayList<String> location;
	private ArrayList<String> searchdesc;
	/**
	 * Staging buffers for the next page. cacheInBackground fills them and appendCachedData merges
	 * them into the main lists.
	 */
	private ArrayList<String> searchtitle;
	private ArrayList<String> searchlocation;
	private ArrayList<String> email;
	private ArrayList<String> Filename;
	private ArrayList<String> searchemail;
	private ArrayList<String> searchFilename;
	private Button back;
	/**
	 * estart through age hold optional per-category fields. Each one is filled only when the
	 * parsed page carries a non-empty list for that field, so it can be shorter than desc.
	 */
	private ArrayList<String> estart;
	private ArrayList<String> eend;
	private ArrayList<String> Category;
	private ArrayList<String> Exp;
	private ArrayList<String> Lokingfor;
	private ArrayList<String> renter;
	private ArrayList<String> rentamt;
	private ArrayList<String> sqft;
	private ArrayList<String> gender;
	private ArrayList<String> seeking;
	private ArrayList<String> age;
	private Button dialogback;
	private TextView dialogtitle;

	/**
	 * Category name from the intent; it picks the background and the initial query keys.
	 */
	String title;
	String searchstring;
	private ImageView addimage;
	/**
	 * db_table key for the category now shown, e.g. "events&searchtag"; each request joins it with
	 * "=" and the encoded search text.
	 */
	String stringurl;
	ListView searchlist;
	int l;
	Button ChangeOne,Changetwo,Changethree;
	/**
	 * Count query keys for the three other categories, in the same order as the three switch
	 * buttons.
	 */
	String Firstcount,Secondcount,Thirdcount;
	ArrayList<String> addemail,addlocation,addtitle,adddesc,addFilename;
	private Dialog dialog1;
	/**
	 * Category names shown on the switch buttons; a click swaps one of them with the text of
	 * Title.
	 */
	String FirstButton,SecondButton,ThirdButton;
	TextView Title;
	/**
	 * Counts for the button categories. titlecount holds the count for the category in Title, and
	 * firstsearchcount holds that category's count query key.
	 */
	String stringFirstcount,stringSecondcount,stringThirdcount;
	String firstsearchcount,titlecount;
	/**
	 * Maps a category name to its list query key; a swap uses it to set stringurl for the new
	 * title.
	 */
	HashMap<String, String> linkitems=new HashMap<String, String>();

	// search text made safe for use inside a query string
	String encodedSearchstring() throws UnsupportedEncodingException {
		// String.valueOf turns a null searchstring into the text "null" before encoding, so encode
		// never receives null; "red car" becomes "red+car".
		return URLEncoder.encode(String.valueOf(searchstring), "UTF-8");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchall);
		ChangeOne=(Button)findViewById(R.id.first);
		Changetwo=(Button)findViewById(R.id.second);
		Changethree=(Button)findViewById(R.id.third);
		Title=(TextView)findViewById(R.id.head);
		// Callers must pass a "title" extra, because the equals checks below dereference it.
		title = getIntent().getStringExtra("title");
		LinearLayout l1=(LinearLayout)findViewById(R.id.itemslayout);
		searchstring=getIntent().getStringExtra("searchstring");
		// Keys must match the category names the buttons show, since clicks look up stringurl by
		// Title text.
		linkitems.put("Events","events&searchtag");
		linkitems.put("Rental","rent&searchtag");
		linkitems.put("Personal","personal&searchtag");
		linkitems.put("Jobs","jobs&searchtag");
		searchlist=(ListView)findViewById(R.id.searchitems);
		desc=new ArrayList<String>();
		title1=new ArrayList<String>();
		location=new ArrayList<String>();
		email=new ArrayList<String>();
		Filename=new ArrayList<String>();
		estart = new ArrayList<String>();
		Category = new ArrayList<String>();
		Exp = new ArrayList<String>();
		Lokingfor = new ArrayList<String>();
		eend = new ArrayList<String>();
		renter = new ArrayList<String>();
		rentamt=new ArrayList<String>();
		sqft=new ArrayList<String>();
		gender=new ArrayList<String>();
		seeking = new ArrayList<String>();
		age =new ArrayList<String>();
		adddesc=new ArrayList();
		addtitle=new ArrayList();
		addlocation=new ArrayList();
		addemail=new ArrayList();
		addFilename=new ArrayList();
		// The dialog is built once here and reused; its back button only dismisses it.
		dialog1 = new Dialog(SearchResult.this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.showadd);
		dialogtitle=(TextView)dialog1.findViewById(R.id.head);
		addimage=(ImageView)dialog1.findViewById(R.id.addimage);
		dialogback=(Button)dialog1.findViewById(R.id.back);
		// All four category names set the same background, and any other title keeps the layout's
		// own.
		if(title.equals("Events"))
		{
			l1.setBackgroundResource(R.drawable.bg);
		}
		if(title.equals("Rental"))
		{
			l1.setBackgroundResource(R.drawable.bg);
		}
		if(title.equals("Personal"))
		{
			l1.setBackgroundResource(R.drawable.bg);
		}
		if(title.equals("Jobs"))
		{
			l1.setBackgroundResource(R.drawable.bg);
		}
		dialogback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog1.dismiss();
			}
		});
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		
		// Swaps this button's category with the current one. If Title is "Events" with titlecount
		// "12" and FirstButton is "Personal" with stringFirstcount "5", the button then shows
		// "Events:12", Title becomes "Personal", stringurl becomes "personal&searchtag",
		// titlecount becomes "5", and FirstButton/stringFirstcount become "Events"/"12".
		ChangeOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The old title and count are saved first, because the lines below overwrite them
				// before they are stored back on the button's fields.
				String temp=Title.getText().toString();
				String temp1=titlecount;
				ChangeOne.setText(Title.getText().toString()+":"+titlecount);
				Title.setText(FirstButton);
				// Title must hold a key of linkitems here, or stringurl becomes null and the
				// reload asks for a "null" table.
				stringurl=linkitems.get(Title.getText().toString());
				titlecount=stringFirstcount;
				FirstButton=temp;
				stringFirstcount=temp1;
				// AsyncTask instances run only once, so each click needs a new task.
				new LongOperation2().execute("");
			}
		});
		// Same swap as the first button, using SecondButton and stringSecondcount.
		Changetwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String temp=Title.getText().toString();
				String temp1=titlecount;
				Changetwo.setText(Title.getText().toString()+":"+titlecount);
				Title.setText(SecondButton);
				stringurl=linkitems.get(Title.getText().toString());
				titlecount=stringSecondcount;
				SecondButton=temp;
				stringSecondcount=temp1;
				new LongOperation2().execute("");
			}
		});
		// Same swap as the first button, using ThirdButton and stringThirdcount.
		Changethree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String temp=Title.getText().toString();
				String temp1=titlecount;
				Changethree.setText(Title.getText().toString()+":"+titlecount);
				Title.setText(ThirdButton);
				stringurl=linkitems.get(Title.getText().toString());
				titlecount=stringThirdcount;
				ThirdButton=temp;
				stringThirdcount=temp1;
				new LongOperation2().execute("");
			}
		});
		// Title is set before loading starts; clicks branch on Title text rather than the title
		// field, so after a swap they follow the category now shown.
		Title.setText(getIntent().getStringExtra("title"));
		new LongOperation().execute("");
		// arg2 is the clicked position, used as the index into every parallel list. A lookup past
		// the end of a shorter optional list throws and is caught below, so that click opens
		// nothing.
		searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {

				// Request codes 0 to 3 tell the four detail screens apart. Rental is compared
				// ignoring case, and the other three are compared exactly.
				if (Title.getText().toString().equals("Events")) {
					Intent i = new Intent(SearchResult.this, EventShow.class);
					i.putExtra("title", title1.get(arg2));
					i.putExtra("desc", desc.get(arg2));
					i.putExtra("location", location.get(arg2));
					i.putExtra("email", email.get(arg2));
					i.putExtra("Filename", Filename.get(arg2));
					i.putExtra("stdt", estart.get(arg2));
					i.putExtra("eddt", eend.get(arg2));
					startActivityForResult(i, 0);
				}
				if (Title.getText().toString().equalsIgnoreCase("Rental")) {
					Intent i = new Intent(SearchResult.this, RentShow.class);
					i.putExtra("title", title1.get(arg2));
					i.putExtra("desc", desc.get(arg2));
					i.putExtra("location", location.get(arg2));
					i.putExtra("email", email.get(arg2));
					i.putExtra("Filename", Filename.get(arg2));
					i.putExtra("amount", rentamt.get(arg2));
					i.putExtra("sqrft", sqft.get(arg2));
					i.putExtra("cat", Category.get(arg2));
					startActivityForResult(i, 1);
				}
				if (Title.getText().toString().equals("Personal")) {
					Intent i = new Intent(SearchResult.this, PersonalShow.class);
					i.putExtra("title", title1.get(arg2));
					i.putExtra("desc", desc.get(arg2));
					i.putExtra("location", location.get(arg2));
					i.putExtra("email", email.get(arg2));
					i.putExtra("Filename", Filename.get(arg2));
					i.putExtra("age", age.get(arg2));
					startActivityForResult(i, 2);
				}
				if (Title.getText().toString().equals("Jobs")) {
					Intent i = new Intent(SearchResult.this, JobsShow.class);
					i.putExtra("title", title1.get(arg2));
					i.putExtra("desc", desc.get(arg2));
					i.putExtra("location", location.get(arg2));
					i.putExtra("email", email.get(arg2));
					i.putExtra("Filename", Filename.get(arg2));
					i.putExtra("lokfor", Lokingfor.get(arg2));
					i.putExtra("exp", Exp.get(arg2));
					startActivityForResult(i, 3);
				}
				} catch (Exception e) {
					e.printStackTrace();
					}
			}
		});
		
	}

	/**
	 * Reloads page 1 for the current stringurl after a category swap. Unlike LongOperation, it
	 * fetches no counts and leaves the button labels alone.
	 */
	private class LongOperation2 extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private String done;
		private SitesList1 sitesList;
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// New list objects replace the old ones rather than clearing them; the adapter
				// built in onPostExecute wraps these new objects.
				desc=new ArrayList<String>();
				title1=new ArrayList<String>();
				location=new ArrayList<String>();
				email=new ArrayList<String>();
				Filename=new ArrayList<String>();
				estart = new ArrayList<String>();
				Category = new ArrayList<String>();
				Exp = new ArrayList<String>();
				Lokingfor = new ArrayList<String>();
				eend = new ArrayList<String>();
				renter = new ArrayList<String>();
				rentamt=new ArrayList<String>();
				sqft=new ArrayList<String>();
				gender=new ArrayList<String>();
				seeking = new ArrayList<String>();
				age =new ArrayList<String>();
				// get a SAXParser from the SAXPArserFactory

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr = sp.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ stringurl + "=" + encodedSearchstring()
								+ "&page=1");

				System.out.println(sourceUrl);

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler();
				xr.setContentHandler(myXMLHandler);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr.parse(new InputSource(sourceUrl.openStream()));
				sitesList = myXMLHandler.sitesList;
				// desc's size drives the loop, so title, location, email and Filename are read as
				// if they were at least that long. Each optional field is copied only when the
				// page supplied it.
				for (int i = 0; i < sitesList.getdesc().size(); i++) {
					desc.add(sitesList.getdesc().get(i));
					title1.add(sitesList.gettitle().get(i));
					location.add(sitesList.getlocation().get(i));
					email.add(sitesList.getemail().get(i));
					Filename.add(sitesList.getFilename().get(i));
					if (sitesList.getestart().size() > 0) {
						estart.add(sitesList.getestart().get(i));
					}
					if (sitesList.geteend().size() > 0) {
						eend.add(sitesList.geteend().get(i));
					}
					if (sitesList.getCategory().size() > 0) {
						Category.add(sitesList.getCategory().get(i));
					}
					if (sitesList.getExp().size() > 0) {
						Exp.add(sitesList.getExp().get(i));
					}
					if (sitesList.getLokingfor().size() > 0) {
						Lokingfor.add(sitesList.getLokingfor().get(i));
					}
					if (sitesList.getrenter().size() > 0) {
						renter.add(sitesList.getrenter().get(i));
					}
					if (sitesList.getrentamt().size() > 0) {
						rentamt.add(sitesList.getrentamt().get(i));
					}
					if (sitesList.getsqft().size() > 0) {
						sqft.add(sitesList.getsqft().get(i));
					}
					if (sitesList.getgender().size() > 0) {
						gender.add(sitesList.getgender().get(i));
					}
					if (sitesList.getseeking().size() > 0) {
						seeking.add(sitesList.getseeking().get(i));
					}
					if (sitesList.getage().size() > 0) {
						age.add(sitesList.getage().get(i));
					}
				}
				

				// The result value is unused; success or failure is signalled through done.
				return null;

			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				e.printStackTrace();
				// Marks the failure that onPostExecute checks after dismissing the progress
				// dialog.
				done = "e";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
				// The progress dialog closes in both outcomes, before the check.
				dialog.dismiss();
			if (done!="e") {
				// A fresh adapter restarts paging at page 2, since its page counter starts there.
				searchlist.setAdapter(new DemoAdapter(email));
				
			} else {
				Toast.makeText(SearchResult.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground; onPostExecute dismisses this dialog.
			dialog = new ProgressDialog(SearchResult.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	/**
	 * Wraps LazyAdapter2 over Filename, title1 and desc, and lets EndlessAdapter show a pending
	 * row at the end of the list. When more rows are wanted, EndlessAdapter calls
	 * cacheInBackground off the UI thread, then appendCachedData.
	 */
	class DemoAdapter extends EndlessAdapter {
		private URL sourceUrl;
		private Bitmap bm;
		private RotateAnimation rotate=null;
		SitesList1 sitesList;
		/**
		 * Next page to request; it starts at 2 because the load tasks already fetched page 1.
		 */
		int t=2;
		DemoAdapter(ArrayList<String> list) {
			// The lists go in by reference and appendCachedData adds to the same fields, so new
			// rows appear as long as those fields still point to these lists.
			super(new LazyAdapter2(SearchResult.this,Filename, title1,
					desc,title));

			// A full turn around the view's centre, lasting 600 ms and repeating without end,
			// played on the throbber of the pending row.
			rotate=new RotateAnimation(0f, 360f,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(600);
			rotate.setRepeatMode(Animation.RESTART);
			rotate.setRepeatCount(Animation.INFINITE);
		}

		@Override
		protected View getPendingView(ViewGroup parent) {
			// Builds the row shown while the next page loads. It is neither focusable nor
			// clickable, so it cannot be selected as a result.
			View row=getLayoutInflater().inflate(R.layout.row, null);

			row.findViewById(android.R.id.text1);

			View child=row.findViewById(R.id.throbber);

			child.setVisibility(View.VISIBLE);

			child.startAnimation(rotate);

			row.setFocusable(false);

			row.setClickable(false);

			return(row);
		}

		@Override
		protected boolean cacheInBackground() {
			try {
				// Buffers are reset on each call so appendCachedData adds only the latest page.
				searchdesc=new ArrayList<String>();
				searchtitle=new ArrayList<String>();
				searchlocation=new ArrayList<String>();
				searchemail=new ArrayList<String>();
				searchFilename=new ArrayList<String>();
				// get a SAXParser from the SAXPArserFactory

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr = sp.getXMLReader();

				// create a URL object pointing to location of the XML
				sourceUrl = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ stringurl + "=" + encodedSearchstring()
								+ "&page="+t);

				System.out.println(sourceUrl);
				// t advances as soon as the URL is built: the first call asks for page=2 and
				// leaves t at 3 for the next call.
				t++;
				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler();
				xr.setContentHandler(myXMLHandler);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr.parse(new InputSource(sourceUrl.openStream()));
				sitesList = myXMLHandler.sitesList;
				int n=1;
				for (int i = 0; i < sitesList.getdesc().size(); i++) {
					searchdesc.add(sitesList.getdesc().get(i));
					searchtitle.add(sitesList.gettitle().get(i));
					searchlocation.add(sitesList.getlocation().get(i));
					searchemail.add(sitesList.getemail().get(i));
					searchFilename.add(sitesList.getFilename().get(i));
					// Optional fields go straight into the shared lists here, while the five main
					// fields wait in the staging buffers until appendCachedData runs.
					if (sitesList.getestart().size() > 0) {
						estart.add(sitesList.getestart().get(i));
					}
					if (sitesList.getCategory().size() > 0) {
						Category.add(sitesList.getCategory().get(i));
					}
					if (sitesList.getExp().size() > 0) {
						Exp.add(sitesList.getExp().get(i));
					}
					if (sitesList.getLokingfor().size() > 0) {
						Lokingfor.add(sitesList.getLokingfor().get(i));
					}
					if (sitesList.geteend().size() > 0) {
						eend.add(sitesList.geteend().get(i));
					}
					if (sitesList.getrenter().size() > 0) {
						renter.add(sitesList.getrenter().get(i));
					}
					if (sitesList.getrentamt().size() > 0) {
						rentamt.add(sitesList.getrentamt().get(i));
					}
					if (sitesList.getsqft().size() > 0) {
						sqft.add(sitesList.getsqft().get(i));
					}
					if (sitesList.getgender().size() > 0) {
						gender.add(sitesList.getgender().get(i));
					}
					if (sitesList.getseeking().size() > 0) {
						seeking.add(sitesList.getseeking().get(i));
					}
					if (sitesList.getage().size() > 0) {
						age.add(sitesList.getage().get(i));
					}
					n++;

				}

			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				e.printStackTrace();
				// Returning false tells EndlessAdapter there is no more data, so any network or
				// parse error ends the paging.
				return false;
			}
			// True only while the fetched page had at least one row, so an empty page stops
			// further loading.
			return(sitesList.getdesc().size()>0);
		}

		@Override
		protected void appendCachedData() {
			// Runs after a successful cacheInBackground and adds the staged rows to the lists the
			// wrapped adapter shows, keeping the five main lists aligned.
			desc.addAll(searchdesc);
			title1.addAll(searchtitle);
			location.addAll(searchlocation);
			email.addAll(searchemail);
			Filename.addAll(searchFilename);
		}
		/**
		 * Returns a random index in [0, addemail.size()); Random.nextInt throws
		 * IllegalArgumentException when addemail is empty.
		 */
		int getpos() {
			Random rand = new Random();
			System.out.println(addemail.size());
			int num = rand.nextInt(addemail.size());
			return (num);
		}

	}
	/**
	 * Initial load. It sets the query keys and button names from title, fetches page 1, then runs
	 * four count requests before onPostExecute labels the buttons and installs the adapter.
	 */
	private class LongOperation extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private String done;
		private SitesList1 sitesList;
		
		@Override
		protected String doInBackground(String... params) {
			try {
				// For each title, this sets the list key and its own count key, plus the other
				// three categories' count keys and names in button order. Rental, for example,
				// gets buttons Events, Personal and Jobs with matching count keys; an unmatched
				// title leaves them all null.
				if (title.equals("Events"))
				{
					stringurl="events&searchtag";
					firstsearchcount="events&countsearchtag";
					Firstcount="personal&countsearchtag";
					Secondcount="rent&countsearchtag";
					Thirdcount="jobs&countsearchtag";
					FirstButton="Personal";
					SecondButton="Rental";
					ThirdButton="Jobs";
				}
				if (title.equals("Rental"))
				{
					stringurl="rent&searchtag";
					firstsearchcount="rent&countsearchtag";
					Firstcount="events&countsearchtag";
					Secondcount="personal&countsearchtag";
					Thirdcount="jobs&countsearchtag";
					FirstButton="Events";
					SecondButton="Personal";
					ThirdButton="Jobs";
				}
				if (title.equals("Personal"))
				{
					stringurl="personal&searchtag";
					firstsearchcount="personal&countsearchtag";
					Firstcount="jobs&countsearchtag";
					Secondcount="rent&countsearchtag";
					Thirdcount="events&countsearchtag";
					FirstButton="Jobs";
					SecondButton="Rental";
					ThirdButton="Events";
				}
				if (title.equals("Jobs"))
				{
					stringurl="jobs&searchtag";
					firstsearchcount="jobs&countsearchtag";
					Firstcount="personal&countsearchtag";
					Secondcount="rent&countsearchtag";
					Thirdcount="events&countsearchtag";
					FirstButton="Personal";
					SecondButton="Rental";
					ThirdButton="Events";
				}
				// get a SAXParser from the SAXPArserFactory

				SAXParserFactory spf = SAXParserFactory.newInstance();

				SAXParser sp = spf.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr = sp.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ stringurl+ "=" + encodedSearchstring()
								+ "&page=1");

				System.out.println(sourceUrl);

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler();
				xr.setContentHandler(myXMLHandler);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr.parse(new InputSource(sourceUrl.openStream()));
				sitesList = myXMLHandler.sitesList;
				// Appends to the lists created in onCreate; only LongOperation2 replaces them.
				for (int i = 0; i < sitesList.getdesc().size(); i++) {
					desc.add(sitesList.getdesc().get(i));
					title1.add(sitesList.gettitle().get(i));
					location.add(sitesList.getlocation().get(i));
					email.add(sitesList.getemail().get(i));
					Filename.add(sitesList.getFilename().get(i));
					if (sitesList.getestart().size() > 0) {
						estart.add(sitesList.getestart().get(i));
					}
					if (sitesList.geteend().size() > 0) {
						eend.add(sitesList.geteend().get(i));
					}
					if (sitesList.getCategory().size() > 0) {
						Category.add(sitesList.getCategory().get(i));
					}
					if (sitesList.getExp().size() > 0) {
						Exp.add(sitesList.getExp().get(i));
					}
					if (sitesList.getLokingfor().size() > 0) {
						Lokingfor.add(sitesList.getLokingfor().get(i));
					}
					if (sitesList.getrenter().size() > 0) {
						renter.add(sitesList.getrenter().get(i));
					}
					if (sitesList.getrentamt().size() > 0) {
						rentamt.add(sitesList.getrentamt().get(i));
					}
					if (sitesList.getsqft().size() > 0) {
						sqft.add(sitesList.getsqft().get(i));
					}
					if (sitesList.getgender().size() > 0) {
						gender.add(sitesList.getgender().get(i));
					}
					if (sitesList.getseeking().size() > 0) {
						seeking.add(sitesList.getseeking().get(i));
					}
					if (sitesList.getage().size() > 0) {
						age.add(sitesList.getage().get(i));
					}
					
				}
				// Each count request reads element 0 of getCount; if the response has no count,
				// get(0) throws and the whole load is treated as failed.
				SAXParserFactory spf1 = SAXParserFactory.newInstance();

				SAXParser sp1 = spf1.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr1 = sp1.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl1 = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ Firstcount + "=" + encodedSearchstring());

				System.out.println(sourceUrl1);

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler1 = new PinBoardXmlHandler();
				xr1.setContentHandler(myXMLHandler1);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr1.parse(new InputSource(sourceUrl1.openStream()));
				sitesList = myXMLHandler1.sitesList;
				System.out.println(sitesList.getCount());
						// Count for the first button's category.
						stringFirstcount=String.valueOf(sitesList.getCount().get(0));
						
				SAXParserFactory spf4 = SAXParserFactory.newInstance();

				SAXParser sp4 = spf4.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr4 = sp4.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl4 = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ firstsearchcount + "=" + encodedSearchstring());

				System.out.println(sourceUrl1);

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler4 = new PinBoardXmlHandler();
				xr4.setContentHandler(myXMLHandler4);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr4.parse(new InputSource(sourceUrl4.openStream()));
				sitesList = myXMLHandler4.sitesList;
				System.out.println(String.valueOf(sitesList.getCount().get(0)));
				// Count for the category in Title, shown on a button after a swap.
				titlecount=sitesList.getCount().get(0);
				SAXParserFactory spf2 = SAXParserFactory.newInstance();

				SAXParser sp2 = spf2.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr2 = sp2.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl2 = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ Secondcount + "=" + encodedSearchstring());

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler2 = new PinBoardXmlHandler();
				xr2.setContentHandler(myXMLHandler2);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr2.parse(new InputSource(sourceUrl2.openStream()));
				sitesList = myXMLHandler2.sitesList;
				System.out.println(String.valueOf(sitesList.getCount().get(0)));
						// Count for the second button's category.
						stringSecondcount=String.valueOf(sitesList.getCount().get(0));
				SAXParserFactory spf3 = SAXParserFactory.newInstance();

				SAXParser sp3 = spf3.newSAXParser();

				// get the XMLReader of the SAXParser we created
				XMLReader xr3 = sp3.getXMLReader();

				// create a URL object pointing to location of the XML
				URL sourceUrl3 = new URL(
						"http://api.example/webservices/ratemypic/getData.php?db_table="
								+ Thirdcount + "=" + encodedSearchstring());

				System.out.println(sourceUrl3);

				// create a XMlContent Handler and set it as ContentHandler of
				// XMLReader
				PinBoardXmlHandler myXMLHandler3 = new PinBoardXmlHandler();
				xr3.setContentHandler(myXMLHandler3);

				// parse the XML, that is fetch the contents from the specified
				// URL
				xr3.parse(new InputSource(sourceUrl3.openStream()));
				sitesList = myXMLHandler3.sitesList;
				System.out.println(sitesList.getCount());
						// Count for the third button's category.
						stringThirdcount=String.valueOf(sitesList.getCount().get(0));
				

			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				e.printStackTrace();
				// A failure in any of the five requests marks the whole load failed, so the
				// buttons keep their layout text and the list gets no adapter.
				done = "e";
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
				dialog.dismiss();
			if (done!="e") {
					// Labels read "Name:count", e.g. "Personal:5", the same format the swap
					// handlers write.
					ChangeOne.setText(FirstButton+":"+stringFirstcount);
					Changetwo.setText(SecondButton+":"+stringSecondcount);
					Changethree.setText(ThirdButton+":"+stringThirdcount);
					searchlist.setAdapter(new DemoAdapter(email));
				
			} else {
				Toast.makeText(SearchResult.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(SearchResult.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.show();
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	
}
