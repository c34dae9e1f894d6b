/*
 * Category menu for a pin board. Personal, rental and jobs each open a dialog whose two choices
 * start ShowList with a "selected" extra made of the category name and a filter pair, while events
 * starts ShowList directly and add opens PinBoardChoice. The inner AsyncTask LongOperation2
 * downloads an ad feed and one category feed through PinBoardXmlHandler and merges them into
 * parallel lists, placing a random ad before every tenth entry. That task depends on selected
 * holding one of the category spellings before it runs.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PinBoardActivity extends Activity {

	private ListView categories;
	private TextView head;
	private Button back;
	Button select;
	LazyAdapter1 adapter;
	String selected;
	private Dialog dialog1,dialogjob;
	private Button Dialogback;
	Button Rentoffered;
	Button Rentalwanted;
	private Button rentback;
	private Button perback;
	private Button jobBack;
	Button add,personal,rental,jobs,events,mypin;
	Button mtw,wtm;
	Button mtm,wtw;
	private Button jobseeker,employer;
	/**
	 * Parallel lists: title, desc, location, email and Filename share one index per row, ads
	 * included; position holds the row indexes of the ads; the add lists hold the downloaded ad
	 * feed.
	 */
	ArrayList<String> title = new ArrayList<String>(),
			desc = new ArrayList<String>(),
			location = new ArrayList<String>(),
			email = new ArrayList<String>(),
			Filename = new ArrayList<String>(),
			addlocation = new ArrayList<String>(),
			addemail = new ArrayList<String>(),
			addtitle = new ArrayList<String>(),
			addFilename = new ArrayList<String>(),
			adddesc = new ArrayList<String>(),
			estart = new ArrayList<String>(),
			eend = new ArrayList<String>(),
			renter = new ArrayList<String>(),
			rentamt = new ArrayList<String>(),
			sqft = new ArrayList<String>(),
			gender = new ArrayList<String>(),
			seeking = new ArrayList<String>(),
			age = new ArrayList<String>(),
			position = new ArrayList<String>();
	/**
	 * Same spellings, with capitals, that the task compares selected against.
	 */
	String [] category={"Jobs","Events","Personal","Rent"};
	ArrayList<String> identity;
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);

		add=(Button) findViewById(R.id.add);
		personal=(Button)findViewById(R.id.person);
		rental=(Button) findViewById(R.id.rental);
		jobs=(Button) findViewById(R.id.jobs);
		events=(Button) findViewById(R.id.events);
		

		// Each dialog is built once here and only shown or dismissed by the listeners below.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.persondialog);
		mtw=(Button) dialog.findViewById(R.id.mtw);
		wtm=(Button) dialog.findViewById(R.id.wtm);
		perback = (Button) dialog.findViewById(R.id.perback);
		
		
		dialog1 = new Dialog(this);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.rentaldialog);
		Rentoffered = (Button) dialog1.findViewById(R.id.rentaloffer);
		Rentalwanted = (Button) dialog1.findViewById(R.id.rentwanted);
		rentback=(Button) dialog1.findViewById(R.id.rentback);
		
		
		dialogjob = new Dialog(this);
		dialogjob.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogjob.setContentView(R.layout.jobdialog);
		jobBack = (Button) dialogjob.findViewById(R.id.back);
		jobseeker=(Button) dialogjob.findViewById(R.id.jobseeker);
		employer = (Button) dialogjob.findViewById(R.id.emp);
		
		
		back = (Button) findViewById(R.id.back);


		
		jobBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialogjob.dismiss();

			}
		});
		
		jobseeker.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogjob.dismiss();
				Intent i=new Intent(PinBoardActivity.this,ShowList.class);
				// The jobseeker button sends "jobs&type=js" and the employer button sends
				// "jobs&type=emp".
				i.putExtra("selected","jobs"+"&type=js");
				startActivity(i);
			}
		});
	  
		employer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogjob.dismiss();
				Intent i=new Intent(PinBoardActivity.this,ShowList.class);
				i.putExtra("selected","jobs"+"&type=emp");
				startActivity(i);
			}
		});
		
		  perback.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
			    dialog.dismiss();

			   }
			  });
		 
		  rentback.setOnClickListener(new OnClickListener() {
			   public void onClick(View v) {
			    dialog1.dismiss();

			   }
			  });
		  
		
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();

			}
		});

		Rentoffered.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before leaving, so it is not still open when the user
				// comes back.
				dialog1.dismiss();
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, ShowList.class);
				i.putExtra("selected", "rent"+"&renter=RO");
				startActivity(i);
			}
		});
		
		
		Rentalwanted.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, ShowList.class);
				i.putExtra("selected", "rent"+"&renter=RW");
				startActivity(i);
			}
		});
		
		

		mtw.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, ShowList.class);
				i.putExtra("selected", "personal"+"&seeking=W");
				startActivity(i);
			}
		});
		
		wtm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, ShowList.class);
				i.putExtra("selected", "personal"+"&seeking=M");
				startActivity(i);
			}
		});


		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, PinBoardChoice.class);
				startActivity(i);

			}
		});


		personal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The personal button only opens the choice dialog; ShowList starts from mtw or
				// wtm.
				dialog.show();					

			}
		});
		
		rental.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.show();					

			}
		});
		
		jobs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogjob.show();					

			}
		});
		
		events.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent i = new Intent(
						rate.my.pic.PinBoardActivity.this, ShowList.class);
				// Events has no sub-choice, so the extra is the bare category name.
				i.putExtra("selected", "events");
				startActivity(i);
			}
		});
}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Loads the ad feed and the category feed off the UI thread, shows a progress dialog meanwhile
	 * and a toast when loading failed.
	 */
	private class LongOperation2 extends AsyncTask<String, Void, String> {
		/**
		 * Its own progress dialog, separate from the activity's dialog field.
		 */
		private ProgressDialog dialog;
		SitesList1 sitesList;
		String done;
		URL sourceUrl;

		@Override
		protected String doInBackground(String... params) {

			try {

				URL sourceUrl1 = null;
				SAXParserFactory spf1 = SAXParserFactory.newInstance();
				SAXParser sp1 = spf1.newSAXParser();
				XMLReader xr1 = sp1.getXMLReader();
				sourceUrl1 = new URL(
						"http://service.example/webservices/ratemypic/getData.php?db_table=addsn");
				PinBoardXmlHandler myXMLHandler1 = new PinBoardXmlHandler();
				xr1.setContentHandler(myXMLHandler1);
				xr1.parse(new InputSource(sourceUrl1.openStream()));
				// The handler stores its result in a static field, which is read only after parse
				// returns.
				sitesList = PinBoardXmlHandler.sitesList;
				addtitle.addAll(sitesList.gettitle());
				addemail.addAll(sitesList.getemail());
				addFilename.addAll(sitesList.getFilename());
								
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				// Exact, case-sensitive matches; with any other value sourceUrl keeps its previous
				// value, and if that is null the openStream call throws and the catch sets the
				// error flag.
				if (selected.equals("Events"))
					sourceUrl = new URL(
							"http://service.example/webservices/ratemypic/getData.php?db_table=events");
				if (selected.equals("Rent"))
					sourceUrl = new URL(
							"http://service.example/webservices/ratemypic/getData.php?db_table=rent");
				if (selected.equals("Personal"))
					sourceUrl = new URL(
							"http://service.example/webservices/ratemypic/getData.php?db_table=personal");
				if (selected.equals("Jobs"))
					sourceUrl = new URL(
							"http://service.example/webservices/ratemypic/getData.php?db_table=jobs");
				PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler();
				xr.setContentHandler(myXMLHandler);
				xr.parse(new InputSource(sourceUrl.openStream()));
				sitesList = PinBoardXmlHandler.sitesList;	
				int n=1;
				for(int i=0;i<sitesList.getdesc().size();i++){
					// every tenth entry is preceded by a randomly picked ad
					if(i%10==0&&i!=0){
						int l=getpos();
					// title, email, Filename and location get the ad row too; the optional lists
					// hold only the category's own entries.
					title.add(addtitle.get(l));
					location.add("");
					// Records the row the ad takes, which is desc's size before its blank entry:
					// at i=10, desc holds 10 rows, so the ad is row 10 and entry 10 is row 11; at
					// i=20 the ad is row 21.
					position.add(String.valueOf(desc.size()));
					email.add(addemail.get(l));
					Filename.add(addFilename.get(l));	
					desc.add("");}
					// The title, location, email and Filename lists must each have at least as
					// many items as desc, since they are read at the same index.
					desc.add(sitesList.getdesc().get(i));
					title.add(sitesList.gettitle().get(i));
					location.add(sitesList.getlocation().get(i));
					email.add(sitesList.getemail().get(i));
					Filename.add(sitesList.getFilename().get(i));
					// The optional fields are appended only when the category's answer has them.
					if(sitesList.getestart().size()>0){
						estart.add(sitesList.getestart().get(i));
					}
					if(sitesList.geteend().size()>0){
						eend.add(sitesList.geteend().get(i));
					}
					if(sitesList.getrenter().size()>0){
						renter.add(sitesList.getrenter().get(i));
					}
					
					if(sitesList.getrentamt().size()>0){
						rentamt.add(sitesList.getrentamt().get(i));
					}
					if(sitesList.getsqft().size()>0){
						sqft.add(sitesList.getsqft().get(i));
					}
					if(sitesList.getgender().size()>0){
						gender.add(sitesList.getgender().get(i));
					}
					if(sitesList.getseeking().size()>0){
						seeking.add(sitesList.getseeking().get(i));
					}
					if(sitesList.getage().size()>0){
						age.add(sitesList.getage().get(i));
					}
					
					n=n+1;
				}
				System.out.println(desc+"\n"+title);
				System.out.println(location + "\n" + email+"\n"+Filename);
			} catch (Exception e) {
				// Any failure in either download, parse or merge lands here and marks the run
				// failed through done.
				System.out.println("XML Pasing Excpetion = " + e);
				e.printStackTrace();
				done = "e";
			}

			// The result is always null; onPostExecute relies on done instead.
			return null;
		}

		/**
		 * Picks a random ad index from 0 to size-1. With no ads, nextInt throws, and the outer
		 * catch ends the load with the lists partly filled and the error flag set.
		 */
		private int getpos() {
			Random rand=new Random();
			System.out.println(addemail.size());
			int num=rand.nextInt(addemail.size());
			
			return num;
	}

		@Override
		protected void onPostExecute(String result) {
			// Closes the progress dialog that onPreExecute opened.
			dialog.dismiss();
			// Both sides are the literal "e", and Java interns string literals, so this reference
			// comparison matches after the catch has run.
			if (done == "e") {
				Toast.makeText(PinBoardActivity.this,
						"Please check your internet connection",
						Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up while loading.
			dialog = new ProgressDialog(PinBoardActivity.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.show();
		}

		/**
		 * The task never publishes progress.
		 */
		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}
}
