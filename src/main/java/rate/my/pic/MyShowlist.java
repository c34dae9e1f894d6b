/*
 * Shows the signed-in user's own listings for one category (events, rental, personal or jobs),
 * chosen by the "selected" intent extra, and lets the user edit or delete them. Each record is
 * spread across parallel string lists that share one index per record. onResume replaces these
 * lists and runs LongOperation2, which parses the user's records from the server's XML, fills the
 * lists and sets a LazyAdapter1 built from them. A tap opens the editor for the category, passing
 * that row's values. A long press opens a confirm dialog that stores the row in nit and runs
 * LongOperation, which asks the server to remove the record, drops that index from every list,
 * deletes its .jpg over FTP and rebuilds the adapter.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTPClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MyShowlist extends Activity 
{
	ListView showlist;
	/**
	 * selected is the category key that picks the header, the editor and the server table; uid is
	 * appended to both the load and the delete request.
	 */
	String selected,uid,user,passwrd,Emailis;
	/**
	 * Row chosen for deletion; Dialog's confirm button sets it just before LongOperation starts,
	 * and doInBackground reads it from this shared field.
	 */
	int nit;
	 SharedPreferences pref ;
	 SharedPreferences.Editor edit;
	 /**
	  * Progress dialog used by LongOperation; LongOperation2 declares its own field with the same
	  * name, which hides this one inside that class.
	  */
	 ProgressDialog dialog;
	/**
	 * Parallel lists: index i in each one describes the same record. desc, title, location, email,
	 * Filename and id get one entry per record; each other list is filled only when the server
	 * sends values for that field, so it stays empty for categories that lack it.
	 */
	private ArrayList<String> desc,title,location,email,Filename,estart,eend,renter,rentamt,sqft,seeking,gender,id,age,Lokingfor,Category,Exp;
	private AlertDialog AlertDialog;
	private TextView head;
	private Button back,searchbutton;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showlist);
		
		// Missing keys come back as empty strings, so uid can be "" when it goes into the request
		// URLs.
		pref = getSharedPreferences("myPrefs",MODE_PRIVATE);
		edit = pref.edit();
		user = pref.getString("USERNAME","");//  name
		passwrd = pref.getString("PASSWORD","");// password
		uid = pref.getString("USERID","");// user id
		Emailis = pref.getString("EMAIL","");// EMAIL ID
		System.out.println("the user name  is    "+user);
		System.out.println("the uid  is      "+uid);
		System.out.println("the Emailis  is      "+Emailis);
		
		showlist = (ListView) findViewById(R.id.items);
		RelativeLayout l1 = (RelativeLayout) findViewById(R.id.itemslayout) ;
		head = (TextView) findViewById(R.id.head);
		searchbutton = (Button) findViewById(R.id.search);
		searchbutton.setVisibility(View.GONE);
		
		// onResume always runs after onCreate and swaps in new lists, so these ones are replaced
		// before anything fills them.
		desc =  new ArrayList<String>();
		title =  new ArrayList<String>();
		location =  new ArrayList<String>();
		email =  new ArrayList<String>();
		Filename =  new ArrayList<String>();
		estart =  new ArrayList<String>();
		eend =  new ArrayList<String>();
		renter =  new ArrayList<String>();
		rentamt =  new ArrayList<String>();
		sqft =  new ArrayList<String>();
		gender =  new ArrayList<String>();
		seeking =  new ArrayList<String>();
		id =  new ArrayList<String>();
		age =  new ArrayList<String>();
		Category =  new ArrayList<String>();
		Exp =  new ArrayList<String>();
		Lokingfor =  new ArrayList<String>();
		
		// Every branch below and both tasks call equals on this value, so the starting intent must
		// carry the "selected" extra or onCreate throws NullPointerException here.
		selected = getIntent().getStringExtra("selected");
			
		// The four checks are separate ifs, but the keys differ, so at most one matches; rental
		// has two keys (RO, RW) and personal has two (W, M) that share one screen, and any other
		// key leaves the header and background unchanged.
		if(selected.equals("events"))
		{	
			head.setText("Events");
			l1.setBackgroundResource(R.drawable.bg);
		}if(selected.equals("rent&renter=RO")   ||   selected.equals("rent&renter=RW") )
		{
			head.setText("Rental");
			l1.setBackgroundResource(R.drawable.bg);
		}if(selected.equals("personal&seeking=W")  ||   selected.equals("personal&seeking=M")  )
		{
			head.setText("Personal");
			l1.setBackgroundResource(R.drawable.bg);
		}if(selected.equals("jobs"))
		{
			head.setText("Jobs");
			l1.setBackgroundResource(R.drawable.bg);
		}
		
		// With no divider drawable, the height of 15 acts as a blank gap between rows.
		showlist.setDivider(null);
		showlist.setDividerHeight(15);
		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				MyShowlist.this.finish();
			}
		});
		
		 // arg2 is the row position, which also indexes the parallel lists because the adapter is
		 // built from the same Filename, title and desc lists; request codes 0 to 3 tell the
		 // editors apart, and the list is reloaded when an editor closes because onResume runs
		 // again.
		 showlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
				{
					// If a list this category needs is empty, get throws
					// IndexOutOfBoundsException; it is only printed, so no editor opens.
					try
					{
						if(selected.equals("events"))
						{		    	            	
			            	Intent i = new Intent(MyShowlist.this,EventEdit.class);	
			            	i.putExtra("title",title.get(arg2));
			            	i.putExtra("desc",desc.get(arg2));
			            	i.putExtra("location",location.get(arg2));
			            	i.putExtra("email",email.get(arg2));
			            	i.putExtra("Filename",Filename.get(arg2));
			            	i.putExtra("stdt",estart.get(arg2));
			            	i.putExtra("eddt",eend.get(arg2));
			            	i.putExtra("id",id.get(arg2));
			            						        	
			    			startActivityForResult(i,0);
						}
						if(selected.equals("rent&renter=RO")   ||   selected.equals("rent&renter=RW"))
						{	
	                		Intent i = new Intent(MyShowlist.this,RentEdit.class);	
	                		
	                		i.putExtra("title",title.get(arg2));
	                		i.putExtra("desc",desc.get(arg2));
	                		i.putExtra("location",location.get(arg2));
	                		i.putExtra("email",email.get(arg2));
	                		i.putExtra("Filename",Filename.get(arg2));
	                		i.putExtra("amount",rentamt.get(arg2));
	                		i.putExtra("sqrft",sqft.get(arg2));
	                		i.putExtra("rent",renter.get(arg2));
	                		i.putExtra("id",id.get(arg2));
	                		i.putExtra("cat",Category.get(arg2));			                		
	                				   
	                				   startActivityForResult(i,1);
			            }
						if(selected.equals("personal&seeking=W")  ||   selected.equals("personal&seeking=M"))
						{					    									
							Intent i = new Intent(MyShowlist.this,PersonalEdit.class);	
			            	
							i.putExtra("title",title.get(arg2));
							i.putExtra("desc",desc.get(arg2));
							i.putExtra("location",location.get(arg2));
							i.putExtra("email",email.get(arg2));
							i.putExtra("Filename",Filename.get(arg2));		
							i.putExtra("age",age.get(arg2));
							i.putExtra("gender",gender.get(arg2));
							i.putExtra("seeking",seeking.get(arg2));
							i.putExtra("id",id.get(arg2));	
							
							startActivityForResult(i,2);
						}
						if(selected.equals("jobs"))
						{					    									
							Intent i = new Intent(MyShowlist.this,JobsEdit.class);	
			            	
							i.putExtra("title",title.get(arg2));
							i.putExtra("desc",desc.get(arg2));
							i.putExtra("location",location.get(arg2));
							i.putExtra("email",email.get(arg2));
							i.putExtra("Filename",Filename.get(arg2));		
							i.putExtra("id",id.get(arg2));
							i.putExtra("lokfor",Lokingfor.get(arg2));	
							i.putExtra("exp",Exp.get(arg2));
							
							
							startActivityForResult(i,3);
						}			                							
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					
				}
			});
		// 	to delete the list of records
		 showlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		 {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3)
						{
								// Returning true consumes the long press, so the item click
								// listener does not also fire for the same touch.
								Dialog(arg2);
								return true;
							}
		    });
		
	}
	// this is for dialog box that to be show 
	public void Dialog(int n )
	{
		// Copied into a final local so the anonymous button listener can capture it.
		final int i = n;
		 AlertDialog=new AlertDialog.Builder(this)
	    .setTitle("Do you want to delete this item")
	    .setMessage("")
	    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() 
	    {
	        public void onClick(DialogInterface dialog, int which)
	        {
	         
	            Log.d("AlertDialog", "Positive");

				// For example, a long press on the third row gives nit = 2, so the delete URL uses
				// id.get(2) and the lists later drop index 2.
				nit = i;
				new LongOperation().execute("");
				
	        }
	    })
	   
	    .setNeutralButton("Cancle", new DialogInterface.OnClickListener() 
	    {
	        // Cancel only logs; the dialog closes and nothing changes.
	        public void onClick(DialogInterface dialog, int which)
	        {
	           
	            Log.d("AlertDialog", "Negative");
	        }
	    })
	    .show();
	}
/*
 * 	DELETE ACTIVITY
 * */
	private class LongOperation extends AsyncTask<String, Void, String> 
	{	
		/**
		 * Reply values are read from the static sitesList that MyXMLHandler1 exposes after
		 * parsing.
		 */
		private SitesList2 sitesList;
		private String done;
		private URL sourceUrl;
		@Override
		protected String doInBackground(String... params)
		{				
	   		try
	    	{	    		
	    		SAXParserFactory spf = SAXParserFactory.newInstance();
	    		SAXParser sp = spf.newSAXParser();
	    		XMLReader xr = sp.getXMLReader();
	    		 	    		
	    		if(selected.equals("events"))
	    		{
		    		// All four URLs differ only in db_table. If selected matches no branch,
		    		// sourceUrl stays null, openStream throws, and the catch below marks the run
		    		// as failed.
		    		sourceUrl = new URL("http://api.example/webservices/ratemypic/putData.php?db_table=events&task=remove&id="+id.get(nit)+"&userid="+ uid);		    				    		
	    		}
	    		if(selected.equals("rent&renter=RO")   ||   selected.equals("rent&renter=RW"))
	    		{
	    			  sourceUrl = new URL("http://api.example/webservices/ratemypic/putData.php?db_table=rent&task=remove&id="+id.get(nit)+"&userid="+ uid);
	           }
	    		if(selected.equals("personal&seeking=W")  ||   selected.equals("personal&seeking=M")  )
				{
					 sourceUrl = new URL("http://api.example/webservices/ratemypic/putData.php?db_table=personal&task=remove&id="+id.get(nit)+"&userid="+ uid);
				}
	    		if(selected.equals("jobs"))
	    		{
	    			  sourceUrl = new URL("http://api.example/webservices/ratemypic/putData.php?db_table=jobs&task=remove&id="+id.get(nit)+"&userid="+ uid);
	           }
	    		MyXMLHandler1 myXMLHandler = new MyXMLHandler1();
	    		xr.setContentHandler(myXMLHandler);
	    		xr.parse(new InputSource(sourceUrl.openStream()));		    		
	    	  
	    		// The result comes from a static field of the handler class, not from the handler
	    		// instance created above.
	    		sitesList = MyXMLHandler1.sitesList;	
	    		if(sitesList.getinsert() != null)
	    		{
		    		if(sitesList.getinsert().equals("YES"))
		    		{		    			
		    			// An empty string marks success for onPostExecute; any other reply sets
		    			// "e".
		    			done = "";
		    			// file name of the deleted record, read before the lists shift
		    			String removedFile = Filename.get(nit);
		    			// Removing the same index from every list keeps them aligned: with five
		    			// records and nit = 2, the old index 3 becomes index 2 in every list.
		    			desc.remove(nit);
		    			title.remove(nit);
		    			location.remove(nit);
		    			email.remove(nit);
		    			Filename.remove(nit);
			    		id.remove(nit);
			    		
		    			// Only the lists this category filled are non-empty, and those have one
		    			// entry per record, so remove(nit) stays in range; the empty ones are
		    			// skipped.
		    			if(estart.size() >0)
		    			{	estart.remove(nit);		    			
		    			}
		    			if(eend.size() >0)
		    			{	eend.remove(nit);		    			
		    			}
		    			if(renter.size() >0)
		    			{	renter.remove(nit);		    			
		    			}
		    			if(Category.size() >0)
		    			{	Category.remove(nit);		    			
		    			}
		    			if(Exp.size() >0)
		    			{	Exp.remove(nit);		    			
		    			}
		    			if(Lokingfor.size() >0)
		    			{	Lokingfor.remove(nit);		    			
		    			}
		    			if(rentamt.size() >0)
		    			{	rentamt.remove(nit);		    			
		    			}
		    			if(sqft.size() >0)
		    			{	sqft.remove(nit);		    			
		    			}
		    			if(gender.size() >0)
		    			{	gender.remove(nit);		    			
		    			}
		    			if(seeking.size() >0)
		    			{	seeking.remove(nit);		    			
		    			}
		    			if(age.size() >0)
		    			{	age.remove(nit);		    			
		    			}
				    			
		    			// Only names containing ".jpg" start the FTP delete, and the name itself
		    			// is used as the path on the server.
		    			if(removedFile.contains(".jpg"))
		    			{

		    			// delete the uploaded image from the FTP server
		    			FTPClient con=new FTPClient();
	            	      try
	            	      {
	            	         // Connect, login and delete failures are only printed; the record is
	            	         // already gone from the lists and done stays "", so the screen still
	            	         // shows the row as deleted.
	            	         con.connect(All_Content.FtpHost);

	            	         if (con.login("FTP_USERNAME", "FTP_PASSWORD"))
	            	         {
	            	                 con.deleteFile(removedFile);
	            			   }
	            	      }
	            	      catch(Exception e)
	            	      {
	            	         e.printStackTrace();
	            	      }
	            	      try
	            	      {
	            	    	  
	            	        // Logout and disconnect run even when the connection failed; their
	            	        // IOException is printed and ignored.
	            	        con.logout();
	            	        con.disconnect();
	            	      }
	            	      catch (IOException e) 
	            	      {
	            	        e.printStackTrace();
	            	      }
		    			}	
		    		}		    		
		    		else
		    		{
		    			// A reply without "YES", or with no insert value at all, counts as a
		    			// failure.
		    			done = "e";
		    		}
	    		}
	    		else
	    		{
	    			done = "e";
	    		}
	    	}catch (Exception e) 
	    	    {
	    	        System.out.println("XML Pasing Excpetion = " + e);
	    	        e.printStackTrace();
	    	        done = "e";
	    	    }
			// The return value is unused; the outcome reaches onPostExecute through the done
			// field.
			return null;
						
			
		}
			
			
			@Override
			protected void onPostExecute(String result)
			{	
				// onPreExecute stored this dialog in the activity field, so it exists by the time
				// this runs on the UI thread.
				dialog.dismiss();
				if(done != "e")
				{
					// A new adapter over the shortened lists makes the deleted row disappear.
					showlist.setAdapter(new LazyAdapter1(MyShowlist.this,Filename,title,desc,selected));
				}
				else
				{
					// Every failure, including a server that refused the delete, shows this same
					// connection message.
					Toast.makeText(MyShowlist.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onPreExecute() 
			{
				// Runs on the UI thread before doInBackground starts.
				dialog = new ProgressDialog(MyShowlist.this);
				dialog.setMessage("Please wait while processing");
				dialog.setIndeterminate(true);
				dialog.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}

	}
	/**
	 * Runs on first display and whenever the activity returns to the front, such as after an
	 * editor finishes, so the list reloads each time; fresh lists stop records from being appended
	 * twice.
	 */
	@Override
	protected void onResume()
	{

		desc =  new ArrayList<String>();
		title =  new ArrayList<String>();
		location =  new ArrayList<String>();
		email =  new ArrayList<String>();
		Filename =  new ArrayList<String>();
		estart =  new ArrayList<String>();
		eend =  new ArrayList<String>();
		renter =  new ArrayList<String>();
		rentamt =  new ArrayList<String>();
		sqft =  new ArrayList<String>();
		gender =  new ArrayList<String>();
		seeking =  new ArrayList<String>();
		id =  new ArrayList<String>();
		age =  new ArrayList<String>();
		Category =  new ArrayList<String>();
		Exp =  new ArrayList<String>();
		Lokingfor =  new ArrayList<String>();
		
		// Starts the load into the lists created just above; a tap before it finishes finds them
		// empty, and the catch in the click listener absorbs the resulting exception.
		new LongOperation2().execute("");
		
		super.onResume();
	}
	
		
		
		
		/*
		 * To get the list of records based on the user
		 * */
		private class LongOperation2 extends AsyncTask<String, Void, String>
		{	
			SitesList1 sitesList;
			String done;
			URL sourceUrl;
			private LazyAdapter1 adapter;
			/**
			 * Hides the activity's dialog field, so this task shows and dismisses its own progress
			 * dialog.
			 */
			private ProgressDialog dialog;
			@Override
			protected String doInBackground(String... params) 
			{
			   		try
			    	{			    		    		
			    		SAXParserFactory spf = SAXParserFactory.newInstance();
			    		SAXParser sp = spf.newSAXParser();
			    		XMLReader xr = sp.getXMLReader();
			    		if(selected.equals("events"))
			    		{
				    		sourceUrl = new URL("http://api.example/webservices/ratemypic/getData.php?db_table=events&user="+ uid);		    				    		
			    		}if(selected.equals("rent&renter=RO")   ||   selected.equals("rent&renter=RW"))
			    		{
			    			  sourceUrl = new URL("http://api.example/webservices/ratemypic/getData.php?db_table=rent&user="+ uid );
			    		}
			    		if(selected.equals("personal&seeking=W")  ||   selected.equals("personal&seeking=M")  )
						{
							 sourceUrl = new URL("http://api.example/webservices/ratemypic/getData.php?db_table=personal&user="+ uid );
						}	
			    		if(selected.equals("jobs"))
			    		{
			    			  sourceUrl = new URL("http://api.example/webservices/ratemypic/getData.php?db_table=jobs&user="+ uid );
			    		}	
			    		// Results come from the static sitesList of PinBoardXmlHandler once parse
			    		// returns.
			    		PinBoardXmlHandler myXMLHandler = new PinBoardXmlHandler();
			    		xr.setContentHandler(myXMLHandler);
			    		xr.parse(new InputSource(sourceUrl.openStream()));		    		
			    	  
			    		sitesList = PinBoardXmlHandler.sitesList;	
				        // The record count comes from the desc list. For each index the six main
				        // fields are always copied, and each optional field only if the server
				        // sent any values for it; for example, an events reply with three records
				        // gives estart and eend three entries each and leaves the rental lists
				        // empty.
				        for(int i =0; i<sitesList.getdesc().size(); i++)
			    		{
			    			desc.add(sitesList.getdesc().get(i));
			    			title.add(sitesList.gettitle().get(i));
			    			location.add(sitesList.getlocation().get(i));
			    			email.add(sitesList.getemail().get(i));
			    			Filename.add(sitesList.getFilename().get(i));
			    			id.add(sitesList.getId().get(i));
			    			if(sitesList.getestart().size() > 0)
			    			{
								 estart.add(sitesList.getestart().get(i));
		    		}if(sitesList.geteend().size() > 0)
			    			{
								 eend.add(sitesList.geteend().get(i));
		    		}if(sitesList.getCategory().size() > 0)
			    			{
								Category.add(sitesList.getCategory().get(i));
		    		}if(sitesList.getExp().size() > 0)
			    			{
								Exp.add(sitesList.getExp().get(i));
		    		}if(sitesList.getLokingfor().size() > 0)
			    			{
								Lokingfor.add(sitesList.getLokingfor().get(i));
		    		}if(sitesList.getrenter().size() > 0)
			    			{
								renter.add(sitesList.getrenter().get(i));
		    		}if(sitesList.getrentamt().size() > 0)
			    			{
								rentamt.add( sitesList.getrentamt().get(i));
		    		}if(sitesList.getsqft().size() > 0)
			    			{
								 sqft.add( sitesList.getsqft().get(i));
		    		}if(sitesList.getgender().size() > 0)
			    			{
								gender.add( sitesList.getgender().get(i));
		    		}if(sitesList.getseeking().size() > 0)
			    			{
								 seeking.add(sitesList.getseeking().get(i));
		    		}
			    			if(sitesList.getage().size() > 0)
			    			{
								age.add(sitesList.getage().get(i));
		    		}
			    		}
				        // Dumps the parsed lists to standard output.
				        System.out.println( id +"\n");
				        System.out.println( desc +"\n"+ title);
				        System.out.println( location +"\n"+ email +"\n"+ Filename);

			    	}catch (Exception e) 
			    	    {
			    	        System.out.println("XML Pasing Excpetion = " + e);
			    	        e.printStackTrace();
			    	        // done is set only here; after a successful run it stays null, which
			    	        // onPostExecute treats as success.
			    	        done = "e";
			    	    }
						
				return null;
			}
				
				
				@Override
				protected void onPostExecute(String result)
				{	
					// Dismisses this task's own dialog, not the activity's field.
					dialog.dismiss();
					if(done != "e")
					{
						// The adapter receives only Filename, title, desc and the category key;
						// the other lists are read only by the click listener and the delete task.
						showlist.setAdapter(new LazyAdapter1(MyShowlist.this,Filename,title,desc,selected));
					}
					else
					{
						Toast.makeText(MyShowlist.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected void onPreExecute() 
				{
					// Shown before the network call and dismissed in onPostExecute whether the
					// load succeeded or failed.
					dialog = new ProgressDialog(MyShowlist.this);
					dialog.setMessage("Please wait while processing");
					dialog.setIndeterminate(true);
					dialog.show();
				}

				@Override
				protected void onProgressUpdate(Void... values) {

				}

		}
}
