/*
 * Shows a paged list of listings for the category passed in the "selected" intent extra, with a
 * random picture ad popping up in a dialog as pages load. onCreate builds the views and the ad
 * dialog, then starts LongOperation2. LongOperation2 fetches the ad list into the add* lists and
 * page 1 into the main lists, then attaches DemoAdapter, which fetches later pages as the user
 * scrolls to the end. All these lists are parallel: index i in desc, title, location, email and
 * Filename describes one entry, and a tap uses that index to open a category-specific detail
 * activity. The search bar hands its text to SearchResult.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commonsware.cwac.endless.EndlessAdapter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;


public class ShowList extends Activity 
{

	/**
	 * One fetched page held by DemoAdapter between cacheInBackground on the worker thread and
	 * appendCachedData on the UI thread; replaced with new lists on every fetch.
	 */
	private ArrayList<String> searchdesc;
	private ArrayList<String> searchtitle;
	private ArrayList<String> searchemail;
	private ArrayList<String> searchlocation;
	private ArrayList<String> searchFilename;
	private ArrayList<String> searchdesc1;
	private ArrayList<String> searchtitle1;
	private ArrayList<String> searchlocation1;
	private ArrayList<String> searchemail1;
	private ArrayList<String> searchFilename1;
	/**
	 * Exp, Lokingfor and Category grow only when a page carries those fields, so they stay
	 * index-aligned with desc only if the server sends them for every entry; job and rental taps
	 * read them.
	 */
	private ArrayList<String> Exp;
	private ArrayList<String> Lokingfor;
	private boolean haveitems=false;
	private ArrayList<String> Category;
	EditText searchedittext;
	Button searchbutton;	
	Button dialogback;
	/**
	 * Per-entry extra fields, appended under the same rule as Exp: a field is added only when the
	 * parsed page has a non-empty list for it.
	 */
	ArrayList<String> estart;
	ArrayList<String> renter;
	ArrayList<String> rentamt;
	ArrayList<String> sqft;
	ArrayList<String> gender;
	ArrayList<String> seeking;
	ArrayList<String> eend;
	ArrayList<String> age;
	ArrayList<String> position;
	private RotateAnimation rotate;		
	Animation fade1,fade2;

	private  String selected;
	/**
	 * Index of the ad chosen by getpos in cacheInBackground, read again in appendCachedData for
	 * the dialog title, so both must run for the same page.
	 */
	int l;
	ImageView  addimage;
	TextView head;
	Button searchit;
	private Button back;

	RelativeLayout rellayout;
	/**
	 * Main list data, handed to the LazyAdapter1 that DemoAdapter wraps; the item-click handler
	 * indexes these by list position.
	 */
	ArrayList<String> desc,identity;
	ArrayList<String> title,searchidentity;
	/**
	 * Ad data, filled once by LongOperation2 before any page after the first is fetched; getpos
	 * draws its index from the size of addemail.
	 */
	ArrayList<String> addFilename,addtitle,addlocation,addemail;
	ArrayList<String> Filename;
	ArrayList<String> email;
	ArrayList<String> location,searchgender,searchseeking,searchage,searchrenter,searchrentamt;
	ArrayList<String> searcheend,searchestart,searchsqft,searchposition;
	ArrayList<String> adddesc;
	URL sourceUrl;
	/**
	 * Next page number for DemoAdapter; starts at 2 because LongOperation2 already loaded page 1,
	 * and it is incremented once per fetch attempt whatever the outcome.
	 */
	int t=2;
    public ImageLoader imageLoader1;

    ListView showlist;
    private Dialog dialog1;
    TextView dialogtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showlist);
		
		RelativeLayout l1=(RelativeLayout)findViewById(R.id.itemslayout);	
		 searchit=(Button)findViewById(R.id.searchit);
		 rellayout=(RelativeLayout)findViewById(R.id.relativelayout);

		// Spins a full turn around the view's centre every 600 ms, restarting forever.
		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
		rotate.setDuration(600);
		rotate.setRepeatMode(Animation.RESTART);
		rotate.setRepeatCount(Animation.INFINITE);

			
			searchedittext=(EditText)findViewById(R.id.searchedittext);		
			searchdesc = new ArrayList<String>();
			searchtitle = new ArrayList<String>();
			searchlocation = new ArrayList<String>();
			searchemail= new ArrayList<String>();
			searchFilename = new ArrayList<String>();
			
			searchdesc1 = new ArrayList<String>();
			searchtitle1= new ArrayList<String>();
			searchlocation1= new ArrayList<String>();
			searchemail1 = new ArrayList<String>();
			searchFilename1 = new ArrayList<String>();

			Category = new ArrayList<String>();
			Exp = new ArrayList<String>();
			Lokingfor = new ArrayList<String>();

		    showlist = (ListView) findViewById(R.id.items);

			desc = new ArrayList<String>();
			title = new ArrayList<String>();
			location= new ArrayList<String>();
			email = new ArrayList<String>();
			Filename = new ArrayList<String>();
			estart = new ArrayList<String>();
			eend= new ArrayList<String>();		
			renter = new ArrayList<String>();
			rentamt= new ArrayList<String>();
			sqft = new ArrayList<String>();
			gender = new ArrayList<String>();
			seeking = new ArrayList<String>();
			age = new ArrayList<String>();
			
			adddesc = new ArrayList<String>();
			addtitle= new ArrayList<String>();
			addlocation= new ArrayList<String>();
			addemail = new ArrayList<String>();
			addFilename = new ArrayList<String>();
			
		
			position = new ArrayList<String>();
			
			head = (TextView)findViewById(R.id.head);
			searchbutton=(Button)findViewById(R.id.search);
			// One dialog is built here and reused for every ad; its title and image views are
			// looked up once so appendCachedData can just fill them.
			dialog1=new Dialog(ShowList.this);
			dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog1.setContentView(R.layout.showadd);
			dialogtitle=(TextView)dialog1.findViewById(R.id.head);
			
			addimage = (ImageView)dialog1.findViewById(R.id.addimage);
			dialogback=(Button)dialog1.findViewById(R.id.back);
			

			// The "selected" extra is both the header choice and the db_table value in every page
			// request; it must be present, since it is dereferenced with equals below.
			Intent i=getIntent();
			selected=i.getStringExtra("selected");
			// This adapter is never attached to the list; it is used only for its imageLoader's
			// clearCache call.
			LazyAdapter1 lazyAdapter=new LazyAdapter1(ShowList.this, Filename,title,desc,selected);
			lazyAdapter.imageLoader.clearCache();
			fade1=AnimationUtils.loadAnimation(this, R.anim.anim);
			fade2=AnimationUtils.loadAnimation(this, R.anim.fadein);	

			// Exact string matches choose the header text; a value outside these groups keeps the
			// layout's default header.
			if(selected.equals("events")){
				head.setText("Events");				
				l1.setBackgroundResource(R.drawable.bg);
			}
		
			if(selected.equals("rent&renter=RO") || selected.equals("rent&renter=RW")){			
				head.setText("Rental");
				l1.setBackgroundResource(R.drawable.bg);
			}

			if(selected.equals("personal&seeking=W") || selected.equals("personal&seeking=M")){			
				head.setText("Personal");
				l1.setBackgroundResource(R.drawable.bg);
			}
			if(selected.equals("jobs&type=emp") || selected.equals("jobs&type=js")){			
				head.setText("Jobs");
				l1.setBackgroundResource(R.drawable.bg);
			}
			
			// Loading starts here, but the list gets no adapter until LongOperation2 finishes
			// successfully.
			new LongOperation2().execute("");
			// Reveals the search bar with the fade1 animation and hides the button that opened it.
			searchbutton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				rellayout.setVisibility(View.VISIBLE);	
				searchedittext.startAnimation(fade1);
				searchbutton.setVisibility(View.GONE);
			}
		});
			
			searchit.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

					searchedittext.startAnimation(fade2);		
					rellayout.setVisibility(View.GONE);	
					searchbutton.setVisibility(View.VISIBLE);
					
					// Only non-blank input starts SearchResult; the untrimmed text is sent, with
					// the current header text as its title.
					if(searchedittext.getText().toString().trim().length()>0){
					Intent i=new Intent(ShowList.this,SearchResult.class);
					i.putExtra("searchstring", searchedittext.getText().toString());
					i.putExtra("title", head.getText().toString());
				
					startActivityForResult(i, 1);
					}
					
				}
			});

			dialogback.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog1.dismiss();	
					
				}
			});
		
			back = (Button)findViewById(R.id.back);
		
			back.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
    
					finish();
				}
			});
			
			addimage.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {

				}
			});

			// Removes divider lines but keeps 15 pixels of spacing between rows.
			showlist.setDivider(null);
			showlist.setDividerHeight(15);
			showlist.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

					// arg2 is the tapped position in the parallel lists; the category picks the
					// detail activity and a request code from 0 to 3. Any exception, such as an
					// index past the end of an extra-field list that a page did not fill, is
					// printed and the tap does nothing.
					try{
					if(selected.equals("events")){
					Intent k=new Intent(ShowList.this,EventShow.class);				
					k.putExtra("title", title.get(arg2));
					k.putExtra("desc",desc.get(arg2));
					k.putExtra("location",location.get(arg2));
					k.putExtra("email",email.get(arg2));
					k.putExtra("Filename",Filename.get(arg2));
				
					k.putExtra("stdt",estart.get(arg2));
					k.putExtra("eddt",eend.get(arg2));

					startActivityForResult(k, 0);
					}
					
				
					// Rental entries also carry the amount, square footage and category at the
					// same index.
					if(selected.equals("rent&renter=RO") || selected.equals("rent&renter=RW")){
						Intent k=new Intent(ShowList.this,RentShow.class);				
						k.putExtra("title", title.get(arg2));
						k.putExtra("desc",desc.get(arg2));
						k.putExtra("location",location.get(arg2));
						k.putExtra("email",email.get(arg2));
						k.putExtra("Filename",Filename.get(arg2));

						k.putExtra("amount",rentamt.get(arg2));
						k.putExtra("sqrft",sqft.get(arg2));
						k.putExtra("cat",Category.get(arg2));

						startActivityForResult(k, 1);
						}
					
					
					// Personal entries also carry the age at the same index.
					if(selected.equals("personal&seeking=W") || selected.equals("personal&seeking=M")){
						Intent k=new Intent(ShowList.this,PersonalShow.class);				
						k.putExtra("title", title.get(arg2));
						k.putExtra("desc",desc.get(arg2));
						k.putExtra("location",location.get(arg2));
						k.putExtra("email",email.get(arg2));
						k.putExtra("Filename",Filename.get(arg2));
						k.putExtra("age",age.get(arg2));

						startActivityForResult(k, 2);
						}
					
					
					// Job entries also carry the looking-for and experience values at the same
					// index.
					if(selected.equals("jobs&type=emp") || selected.equals("jobs&type=js")){
						Intent k=new Intent(ShowList.this,JobsShow.class);				
						k.putExtra("title", title.get(arg2));
						k.putExtra("desc",desc.get(arg2));
						k.putExtra("location",location.get(arg2));
						k.putExtra("email",email.get(arg2));
						k.putExtra("Filename",Filename.get(arg2));

						k.putExtra("lokfor",Lokingfor.get(arg2));
						k.putExtra("exp",Exp.get(arg2));				

						startActivityForResult(k, 3);
						}
					
					}catch(Exception e){
						e.printStackTrace();				
					}
				}			
			});			
	}

	/**
	 * Wraps a LazyAdapter1 over the shared main lists. EndlessAdapter shows getPendingView at the
	 * list end, calls cacheInBackground off the UI thread to fetch page t, and then calls
	 * appendCachedData on the UI thread to move the page into the shared lists.
	 */
	class DemoAdapter extends EndlessAdapter {
		private Bitmap bm;
		private RotateAnimation rotate=null;
	
		SitesList1 sitesList;
		DemoAdapter(ArrayList<String> list1) {
			super(new LazyAdapter1(ShowList.this	, Filename, title,desc,selected));

			rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
			rotate.setDuration(600);
			rotate.setRepeatMode(Animation.RESTART);
			rotate.setRepeatCount(Animation.INFINITE);
			
		}

		@Override
		protected View getPendingView(ViewGroup parent) {
			// The loading row reuses the row layout with its throbber spinning, and is made
			// neither focusable nor clickable.
			View row=getLayoutInflater().inflate(R.layout.row, null);

			View child=row.findViewById(android.R.id.text1);

			child=row.findViewById(R.id.throbber);
			child.setVisibility(View.VISIBLE);
			child.startAnimation(rotate);
			row.setFocusable(false);
			row.setClickable(false);

			return(row);
		}
		
		@Override
		protected boolean cacheInBackground() {

			try {
				// Fresh lists on each call, so a page never carries entries over from the previous
				// fetch.
				searchdesc = new ArrayList<String>();
				searchtitle = new ArrayList<String>();
				searchlocation = new ArrayList<String>();
				searchemail= new ArrayList<String>();
				searchFilename = new ArrayList<String>();
			    /* Get a SAXParser from the SAXPArserFactory. */
			    SAXParserFactory spf = SAXParserFactory.newInstance(); 
			    SAXParser sp = spf.newSAXParser(); 
			    /* Get the XMLReader of the SAXParser we created. */
			    XMLReader xr = sp.getXMLReader();
			    /* Create a new ContentHandler and apply it to the XML-Reader*/
			    sourceUrl = new URL("http://service.example/webservices/ratemypic/getData.php?db_table="+selected+"&page="+t);
			    System.out.println(sourceUrl);
			    t++;
				PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler(); 
				xr.setContentHandler(myXMLHandler);
				xr.parse(new InputSource(sourceUrl.openStream()));
				// The handler publishes its result through the static
				// PinBoardXmlHandler.sitesList, read back once the parse returns.
				sitesList=PinBoardXmlHandler.sitesList;
				
				// The loop length comes from the desc list, so the other four lists must be at
				// least as long.
				for (int i = 0; i < sitesList.getdesc().size(); i++) {
					searchdesc.add(sitesList.getdesc().get(i));
					searchtitle.add(sitesList.gettitle().get(i));
					searchlocation.add(sitesList.getlocation().get(i));
					searchemail.add(sitesList.getemail().get(i));
					searchFilename.add(sitesList.getFilename().get(i));
				}
				// Pick a random ad to show in the dialog
				l=getpos();
				addtitle.get(l);
				addemail.get(l);
				System.out.println(addFilename.get(l));
				// The image download has its own catch so that a failed picture still lets the
				// page count as loaded.
				try{
					final URL url = new URL("http://service.example/webservices/ratemypic/rmpandroid/"+addFilename.get(l));
					HttpURLConnection conn= (HttpURLConnection)url.openConnection();   
					// Waits up to 30 seconds each for the connection and for the data.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);              
					InputStream is = conn.getInputStream();
					bm=BitmapFactory.decodeStream(is); 
					is.close();
					conn.disconnect();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				e.printStackTrace();
				return false;
			}
			
			// A page with entries returns true so EndlessAdapter asks for more; an empty page
			// returns false and loading ends.
			return (sitesList.getdesc().size()>0);
		}

		@Override
		protected void appendCachedData() {
			// the page's entries are kept whether or not its ad picture came
			desc.addAll(searchdesc);
			title.addAll(searchtitle);
			location.addAll(searchlocation);
			email.addAll(searchemail);
			Filename.addAll(searchFilename);
			// the page's extra fields are appended here, on the UI thread, with its entries
			for (int i = 0; i < sitesList.getdesc().size(); i++) {
				// Reads the sitesList field left by the last cacheInBackground; each extra field
				// is appended only when the page sent a non-empty list for it.
				if(sitesList.getestart().size()>0)
					estart.add(sitesList.getestart().get(i));
				if(sitesList.getCategory().size()>0)
					Category.add(sitesList.getCategory().get(i));
				if(sitesList.getExp().size()>0)
					Exp.add(sitesList.getExp().get(i));
				if(sitesList.getLokingfor().size()>0)
					Lokingfor.add(sitesList.getLokingfor().get(i));
				if(sitesList.geteend().size()>0)
					eend.add(sitesList.geteend().get(i));
				if(sitesList.getrenter().size()>0)
					renter.add(sitesList.getrenter().get(i));
				if(sitesList.getrentamt().size()>0)
					rentamt.add(sitesList.getrentamt().get(i));
				if(sitesList.getsqft().size()>0)
					sqft.add(sitesList.getsqft().get(i));
				if(sitesList.getgender().size()>0)
					gender.add(sitesList.getgender().get(i));
				if(sitesList.getseeking().size()>0)
					seeking.add(sitesList.getseeking().get(i));
				if(sitesList.getage().size()>0)
					age.add(sitesList.getage().get(i));
			}
			// The dialog appears only when some bitmap has been decoded; its title comes from
			// addtitle at index l.
			if(bm!=null){
			dialogtitle.setText(addtitle.get(l));
			addimage.setImageBitmap(bm);
			dialog1.show();
			}
		}

		/**
		 * Returns a uniform index from 0 up to addemail.size() minus one; for example, five ads
		 * give 0 to 4.
		 */
		int getpos(){
			Random rand=new Random();
			System.out.println(addemail.size());
			int num=rand.nextInt(addemail.size());
			return num;			
		}
	}	
	
	/**
	 * The first load runs before the list has an adapter: it fetches the ads, then page 1 of the
	 * selected table, writing straight into the shared lists. onPostExecute then either attaches
	 * DemoAdapter or shows a toast.
	 */
	private class LongOperation2 extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		private LazyAdapter1 adapter;
		String done;
		SitesList1 sitesList;
		URL sourceUrl;
		@Override
		protected String doInBackground(String... params) {

			
				// One try covers both fetches, so a failure while loading the ads also skips page
				// 1 and marks done as "e".
				try {					
					SAXParserFactory spf1 = SAXParserFactory.newInstance(); 
				    SAXParser sp1 = spf1.newSAXParser(); 
				    XMLReader xr1 = sp1.getXMLReader();
				    URL sourceUrl1 = new URL("http://service.example/webservices/ratemypic/getData.php?db_table=addsn");
					PinBoardXmlHandler myXMLHandler1 = new PinBoardXmlHandler(); 
					xr1.setContentHandler(myXMLHandler1);
					xr1.parse(new InputSource(sourceUrl1.openStream()));
					// The static sitesList is read after each parse, so the page-1 parse below
					// replaces the ad result.
					sitesList=PinBoardXmlHandler.sitesList;
					addtitle.addAll(sitesList.gettitle());
					addemail.addAll(sitesList.getemail());
					addFilename.addAll(sitesList.getFilename());
				    /* Get a SAXParser from the SAXPArserFactory. */
					SAXParserFactory spf = SAXParserFactory.newInstance(); 
				    SAXParser sp = spf.newSAXParser(); 

				    /* Get the XMLReader of the SAXParser we created. */
				    XMLReader xr = sp.getXMLReader();
				    /* Create a new ContentHandler and apply it to the XML-Reader*/					
				    sourceUrl = new URL("http://service.example/webservices/ratemypic/getData.php?db_table="+selected+"&page=1");
					PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler(); 
					xr.setContentHandler(myXMLHandler);
					xr.parse(new InputSource(sourceUrl.openStream()));			           
					sitesList=PinBoardXmlHandler.sitesList;
					// Page 1 follows the same extra-field rules as appendCachedData, but writes
					// directly from the worker thread while the list has no adapter yet.
					for (int i = 0; i < sitesList.getdesc().size(); i++) {
						desc.add(sitesList.getdesc().get(i));
						title.add(sitesList.gettitle().get(i));
						location.add(sitesList.getlocation().get(i));
						email.add(sitesList.getemail().get(i));
						Filename.add(sitesList.getFilename().get(i));
						if(sitesList.getestart().size()>0)
						estart.add(sitesList.getestart().get(i));
						if(sitesList.geteend().size()>0)
						eend.add(sitesList.geteend().get(i));
						if(sitesList.getrenter().size()>0)
						renter.add(sitesList.getrenter().get(i));
						if(sitesList.getrentamt().size()>0)
						rentamt.add(sitesList.getrentamt().get(i));
						if(sitesList.getCategory().size()>0)
							Category.add(sitesList.getCategory().get(i));
						if(sitesList.getExp().size()>0)
							Exp.add(sitesList.getExp().get(i));
						if(sitesList.getLokingfor().size()>0)
							Lokingfor.add(sitesList.getLokingfor().get(i));
						if(sitesList.getsqft().size()>0)
						sqft.add(sitesList.getsqft().get(i));
						if(sitesList.getgender().size()>0)
						gender.add(sitesList.getgender().get(i));
						if(sitesList.getseeking().size()>0)
						seeking.add(sitesList.getseeking().get(i));
						if(sitesList.getage().size()>0)
						age.add(sitesList.getage().get(i));
					}	
				
			
				System.out.println(desc+"\n"+title);
				System.out.println(location+"\n"+email+"\n"+Filename);
				
				} catch (Exception e) { System.out.println("XML Pasing Excpetion = " + e);
						e.printStackTrace();
						done="e";
						}

			
			// The result is always null; success or failure is carried by the done field instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// Closes the progress dialog opened in onPreExecute whatever the outcome.
			dialog.dismiss();	
			
			// The reference comparison matches because done can only hold the same interned
			// literal "e" or null.
			if(done!="e"){
				
			// DemoAdapter is attached only after a successful first load; its first fetch requests
			// page 2.
			showlist.setAdapter(new DemoAdapter(email));
			}
			else
				         Toast.makeText(ShowList.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

		}

		@Override
		protected void onPreExecute() 
		{
			
			// An indeterminate progress dialog blocks the screen while doInBackground runs.
			dialog = new ProgressDialog(ShowList.this);
             dialog.setMessage("Please wait while processing");
              dialog.setIndeterminate(true);
              dialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) 
		{
		}

		int getpos(){
			Random rand=new Random();
			System.out.println(addemail.size());
			int num=rand.nextInt(addemail.size());
			return num;			
		}
	}
}
