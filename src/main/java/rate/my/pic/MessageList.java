/*
 * Shows the signed-in user's private messages and lets them reply to one. onCreate reads the
 * stored credentials, starts LongOperation and builds two dialogs: one shows a tapped message with
 * Reply, the other holds a text box and Post button. LongOperation downloads the message XML on a
 * background thread through parse_message, which copies the parsed SitesList columns into the
 * static lists that EfficientAdapter reads by row index. Tapping a row stores its index in
 * position, and onClick uses it to pick the receiver from SenderId before parse_post_message sends
 * the reply and toasts the outcome.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MessageList extends Activity implements OnClickListener
{
	ProgressDialog dialog;
	ListView Messaglist;

	SitesList sitesList = null;
	Dialog MessageD,MessageDialog;
	/**
	 * Parallel lists filled together by parse_message, so index i in each describes the same
	 * message; being static, they outlive this activity instance.
	 */
	static ArrayList<String> Id = new ArrayList<String>();
	static ArrayList<String> Message = new ArrayList<String>();
	static ArrayList<String> FileName = new ArrayList<String>();
	static ArrayList<String> UserName = new ArrayList<String>();
	static ArrayList<String> SenderId = new ArrayList<String>();
	Button Home, GoBack,PostMsg, Close,Reply,closeMessage;
	TextView Mesg, Head;
	LinearLayout Comment;
	private final String PATH = "/data/data/rate.my.pic/";
	boolean check;
	EditText MesgBox;
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	String useid, user, passwrd, UserIdis, query, Url,URLis;
	BufferedInputStream bis;
	URL url;
	URLConnection conn;
	URI uri;
	/**
	 * Index of the last tapped row; onClick reads SenderId at this index when posting, so Post
	 * relies on a row having been tapped first.
	 */
	int position;
	/**
	 * Set to 11 just before parse_post_message runs so that it reports delivery status.
	 */
	int nameIndex1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentdemo);

		// Missing keys yield empty strings, in which case useid goes into the request as an empty
		// receiver id.
		pref = getSharedPreferences("myPrefs", MODE_PRIVATE);
		edit = pref.edit();
		user = pref.getString("USERNAME", "");
		passwrd = pref.getString("PASSWORD", "");
		useid = pref.getString("USERID", "");

		// onPreExecute runs at once on this thread, but onPostExecute is posted to the main
		// looper, so it cannot run before onCreate returns and Messaglist is assigned.
		new LongOperation().execute("");
		
		// MessageD shows one message with Close and Reply; MessageDialog below holds the reply box
		// and Post button.
		MessageD=new Dialog(this);
		MessageD.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MessageD.setContentView(R.layout.message);
		
		MessageDialog = new Dialog(this);

		MessageDialog
				.requestWindowFeature(Window.FEATURE_NO_TITLE);

		MessageDialog.setContentView(R.layout.messagedialog);

		Home = (Button) findViewById(R.id.hombutton);
		GoBack=(Button) findViewById(R.id.goBack);

		System.out.println("UserID is   " + useid);

		Messaglist = (ListView) findViewById(R.id.listView1);
		Comment = (LinearLayout) findViewById(R.id.commentonly);
		Head = (TextView) findViewById(R.id.header);
		
		// These views live in the dialog layouts, so they are found through the dialogs rather
		// than the activity.
		Mesg=(TextView) MessageD.findViewById(R.id.textViewmessage);
		Close=(Button) MessageD.findViewById(R.id.closebutton);
		Reply=(Button) MessageD.findViewById(R.id.buttonreply);
		
		Head.setText("Message");
		Comment.setVisibility(View.GONE);
		
		PostMsg=(Button) MessageDialog.findViewById(R.id.postbutton);
		// Both dialogs use the id closebutton; only closeMessage reaches this activity's onClick,
		// while Close gets its own listener that dismisses MessageD.
		closeMessage=(Button) MessageDialog.findViewById(R.id.closebutton);
		MesgBox=(EditText) MessageDialog.findViewById(R.id.msgtext);

		
		closeMessage.setOnClickListener(this);
		PostMsg.setOnClickListener(this);
		Reply.setOnClickListener(this);
		Messaglist.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

					MessageD.show();
					
					// pos indexes Message directly because adapter rows follow list order.
					Mesg.setText(Message.get(pos));
					
					position=pos;
				}
			});
		
		
		Close.setOnClickListener(new OnClickListener() {

			public void onClick(View v)
			{
				MessageD.dismiss();
			}
		});

		Home.setOnClickListener(new OnClickListener() {

			public void onClick(View v)
			{
				Intent int1 = new Intent(MessageList.this, HomeScreen.class);
				// finish runs before startActivity so this screen does not stay on the back stack
				// beneath HomeScreen.
				finish();
				startActivity(int1);

			}
		});

		GoBack.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				finish();

			}
		});

	}

	private class LongOperation extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			/*
			 * getData.php?db_table=pm&recieverid=<userid>
			 */
			Url = "http://webservice.example/webservices/ratemypic/getData.php?db_table=pm&recieverid="+useid;
			// Fills the static lists on the worker thread before onPostExecute reads them.
			parse_message(Url);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			// This is the dialog created in onPreExecute.
			dialog.dismiss();

			// The empty check uses SitesList.mesg, while the adapter sizes itself from FileName.
			if (SitesList.mesg.size() > 0) {
				Messaglist
						.setAdapter(new EfficientAdapter(getApplicationContext()));

			} else {
				ConditionClass.Toastmethod(MessageList.this,
						"There are no messages");

			}
		}

		@Override
		protected void onPreExecute() {

			// Not cancelable, so the user cannot dismiss it while the list is loading.
			dialog = new ProgressDialog(MessageList.this);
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
	 * Clears both SitesList's columns and this class's lists, parses the XML at link with a fresh
	 * MyXMLHandler, then copies each parsed row into the local lists. A parse exception is only
	 * printed, and the copy still runs on whatever the handler collected.
	 */
	private void parse_message(String link) {
		try {
			/** Handling XML */

			SitesList.getid().clear();
			// Cleared first so rows from an earlier load never mix with the new ones.
			SitesList.mesg.clear();
			SitesList.senderimage.clear();
			SitesList.username.clear();
			SitesList.senderid.clear();
			Message.clear();
			FileName.clear();
			UserName.clear();
			SenderId.clear();
			

			System.out.println("The link to followed is     " + link);
			/**
			 * Create a new instance of the SAX parser
			 */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/*
			 * Get the XMLReader of the SAXParser we created.
			 */
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the downloaded XML
			try {
				// Each feature is set separately; a parser that rejects one throws SAXException,
				// which is ignored so parsing still proceeds.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			/*
			 * Create a new ContentHandler and apply it to the XML-Reader
			 */
			URL sourceUrl = new URL(link);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);

			/*
			 * Parse the xml-data from our URL.
			 */
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {

			System.out.println("XML Pasing Excpetion = " + e);
		}

		// The handler's result is read through its static field whether or not parsing succeeded.
		sitesList = MyXMLHandler.sitesList;

		try {

			if (SitesList.getid().size() > 0) {

				// The loop is bounded by the id column; if another column is shorter, get throws,
				// the catch below ends copying, and rows already added stay.
				for (int i = 0; i < SitesList.getid().size(); i++) {

					System.out.println("value of i   " + i);

					Id.add(SitesList.getid().get(i));
					Message.add(sitesList.getmesg().get(i));
					FileName.add(sitesList.getsenderimage().get(i));
					UserName.add(SitesList.getUserName().get(i));
					SenderId.add(sitesList.getsenderid().get(i));

				}
			} else {
				System.out.println("NO VALUE  +    ");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one row per FileName entry from the messagelist layout, caching its views in a
	 * ViewHolder stored as the row's tag.
	 */
	public class EfficientAdapter extends BaseAdapter {

		String  aa, xyz;
		private InputStream inputStream;
		private BufferedInputStream bufferedInputStream;
		private LayoutInflater mInflater;
		ViewHolder holder;
		Bitmap myBitmap;
		public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
		Activity context = null;
		int Counter = 0;

		public EfficientAdapter(Context context) {

			mInflater = LayoutInflater.from(context);

		}

		public int getCount() {
			return FileName.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {

			return 0;

		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// A null convertView means a fresh row must be inflated; otherwise the recycled row's
			// holder comes from its tag.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.messagelist, null);

				holder = new ViewHolder();
				holder.username = (TextView) convertView
						.findViewById(R.id.usertext);
				holder.message = (TextView) convertView
						.findViewById(R.id.messagetext);
				holder.senderimage = (ImageView) convertView
						.findViewById(R.id.userimage);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			// The sender's image name is URL-encoded and appended to the image path, then fetched
			// over the network each time a row is bound.
			String imageName = FileName.get(position);

			bis = null;
			try {

				query = URLEncoder.encode(imageName, "utf-8");
				String urlis = "http://webservice.example/webservices/ratemypic/rmpandroid/"
						+ query;

				System.out.println("parsed urlis is   " + urlis);

				url = new URL(urlis);

				System.out.println("parsed url is   " + url);

				conn = url.openConnection();
				conn.connect();
				bis = new BufferedInputStream(conn.getInputStream());

			} catch (IOException e1) {
				e1.printStackTrace();
			}

			// The stream is decoded into a drawable before it is closed; bis stays null when the
			// connection failed.
			Drawable drawable = Drawable.createFromStream(bis, "src");

			try {
				if (bis != null)
					bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			holder.senderimage.setBackgroundDrawable(drawable);

			// UserName and Message are read at the same index as FileName, relying on the lists
			// staying parallel.
			holder.username.setText(UserName.get(position));
			holder.message.setText(Message.get(position));
			
			return convertView;
		}

		class ViewHolder {
			TextView message, username;
			ImageView senderimage;
		}
	}

	/**
	 * Handles the three buttons registered with this activity: the reply dialog's close, Reply and
	 * Post.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.closebutton:
			MessageDialog.dismiss();
			break;

		case R.id.buttonreply:
			
			MessageD.dismiss();
			// Swaps the message view for the reply box; MesgBox is not cleared, so earlier text
			// remains.
			MessageDialog.show();
			break;

		case R.id.postbutton:
			// Connectivity is checked before any request is built.
			check = isOnline();
			if (check == true) {

				
				String message;
				try {
					// Encoding keeps spaces and ampersands from breaking the query, e.g. "hi &
					// bye" becomes "hi+%26+bye".
					message = URLEncoder.encode(MesgBox.getText().toString(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					// The fallback only escapes spaces as %20.
					message = MesgBox.getText().toString().replace(" ", "%20");
				}
				/*
				 * putData.php?db_table=pm&senderid=<senderid>&recieverid=<recieverid>&message=<message>
				 */
				URLis ="http://webservice.example/webservices/ratemypic/putData.php?db_table=pm&senderid="+useid+"&recieverid="+SenderId.get(position)+"&message="+message;
				nameIndex1 = 11;
				// Cleared so a status left by an earlier post is not read as this one's.
				SitesList.done.clear();
				// Runs on the calling thread; the dialog is dismissed only after the response has
				// been handled.
				parse_post_message(URLis);
				MessageDialog.dismiss();
				
			} else {
				Toast.makeText(this, "No internet ", Toast.LENGTH_SHORT).show();

			}
			break;

		default:
			break;
		}

	}

	/**
	 * True only when an active network exists and is connected or connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnectedOrConnecting();
	}

	/**
	 * Uses the same parsing steps as parse_message but clears nothing; the outcome is read from
	 * SitesList.done.
	 */
	private void parse_post_message(String link) {

		System.out.println("URL IN    +  "+ nameIndex1+ "    parse_post_message   \n    "+ link);

		try {
			/** Handling XML */

			/**
			 * Create a new instance of the SAX parser
			 */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/*
			 * Get the XMLReader of the SAXParser we created.
			 */
			XMLReader xr = sp.getXMLReader();
			// Do not resolve external entities from the downloaded XML
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			/*
			 * Create a new ContentHandler and apply it to the XML-Reader
			 */
			URL sourceUrl = new URL(link);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);

			/*
			 * Parse the xml-data from our URL.
			 */
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {

			System.out.println("XML Pasing Excpetion = " + e);
		}

		sitesList = MyXMLHandler.sitesList;

		try {

			// 11 marks a posted private message
			if (nameIndex1 == 11) {
				// delivered only when the server answers done yes
				if (SitesList.done.size() > 0 && SitesList.done.get(0).equalsIgnoreCase("yes"))
					Toast.makeText(this, "Message Dilivered", Toast.LENGTH_SHORT)
							.show();
				else
					Toast.makeText(this, "Message not delivered", Toast.LENGTH_SHORT)
							.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	 /**
	  * Back just finishes this activity, the same as GoBack.
	  */
	 public void onBackPressed()
	    {
		 finish();
	    }
}
