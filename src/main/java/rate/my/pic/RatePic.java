/*
 * Shows pictures one at a time from an XML feed for a chosen category, puts ad entries between
 * them as the user steps left and right, and sends ratings, favourite and fake tags and private
 * messages back to the server as HTTP GET requests. onCreate wires every button to onClick and
 * shows the category dialog; choosing Female or Male sets URL and nameIndex and runs
 * Longoperation, whose onPostExecute calls parseit to load the feed into nl and show the record at
 * count. Navigation, rating, tagging, messaging and info then all work on the shared fields nl,
 * nl2, e, count, count1, img and parser, so e and the KEY_ tag names must belong to the feed that
 * was parsed last. add and pic switch the KEY_ names between the ad feed and the picture feed.
 * parse_rate_vote_fav_fake decides what to do with the shared SitesList from nameIndex1, which
 * each caller sets just before the call.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Implements OnClickListener itself, so a single switch in onClick handles the buttons on the
 * screen and the buttons inside the DialogClass dialogs that are registered with this activity.
 */
public class RatePic extends Activity implements OnClickListener {

	// All static variables
	static String KEY_SONG = "Anita";
	/**
	 * These tag names are static and are rewritten by add and pic: the ad feed reads id, url and
	 * image, the picture feed reads id, category, uname, userid and filename. parser.getValue(e,
	 * ...) therefore returns the intended field only while the keys match the feed that e came
	 * from.
	 */
	static String KEY_ID = "id";
	static String KEY_TITLE = "category";
	static String KEY_ARTIST = "uname";
	static String KEY_DURATION = "userid";
	static String KEY_THUMB_URL = "filename";
	/**
	 * Set from MyXMLHandler.sitesList after each SAX request, and read straight away by the method
	 * that made the request.
	 */
	SitesList sitesList = null;
	/**
	 * This loader is used only to clear its cache in onCreate; pictures are shown through loder or
	 * through direct connections.
	 */
	public ImageLoader imageLoader;
	Context context;
	XMLParser parser;
	SharedPreferences pref;
	/**
	 * Singleton image loader from the library. It is initialised once in onCreate, and parseit
	 * uses it to fetch and show the first picture asynchronously.
	 */
	com.nostra13.universalimageloader.core.ImageLoader loder;
	MemoryCache mem;
	MenuItem Menu1;
	MenuItem Menu2;
	/**
	 * Holds the "/"-separated pieces of an ad's image value; add clears it and refills it for each
	 * ad.
	 */
	ArrayList<String> Result = new ArrayList<String>();
	URI uri;
	URL url;
	URLConnection conn;
	BufferedInputStream bis;
	/**
	 * Element for the record on screen. Every request that sends picid or userid reads it, so it
	 * has to be set before rating, tagging, messaging or showing info.
	 */
	Element e;
	/**
	 * Records of the picture feed; count indexes into this list.
	 */
	NodeList nl;
	String id;
	/**
	 * Records of the ad feed; count1 indexes into this list.
	 */
	NodeList nl2;
	Button Left, Tomenu, Rate1, Rate2, Rate3, Rate4, Rate5, Rate6, Rate7,
			Rate8, Rate9, Rate10, Right, Comment, FavButton, FakeBuuton,
			PmButton, BackButton, InfoButton, CloseInfo, CloseAdd,
			CloseLogIn, GoHome, PostMsg, closeMessage;
	/**
	 * Feed address used by the next parse. The category buttons set it, add and the navigation
	 * code swap it between the ad feed and the picture feed, and pic and parseit read it.
	 */
	String URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Male";
	TextView User;
	/**
	 * Connectivity is taken once in onCreate. Every network case in onClick tests this cached
	 * value and does not check again.
	 */
	boolean check;

	TextView Rating, Votes;
	/**
	 * Index of the current picture in nl. It moves by one on each picture step, and pic and
	 * parseit also move it when the record belongs to the logged-in user.
	 */
	int count = 0;
	/**
	 * Index of the next ad in nl2. add advances it only on a right step, and a left step lowers it
	 * before the ad is shown.
	 */
	int count1 = 0;
	int count2 = 0;
	/**
	 * Step counter whose parity decides what a step shows: even runs the ad branch and odd runs
	 * the picture branch. Example: from 0, Right shows an ad and sets img to 1, the next Right
	 * shows a picture and sets img to 2, and Left from 2 goes back to the ad.
	 */
	int img = 0;
	String URLis;
	String urlis;
	String query;
	LinearLayout Buttonlayout;
	String useid;
	ImageView Img, StarImg;
	AdView adView;
	ImageView adImage;
	/**
	 * Last average and vote count taken from the server. InfoParse reuses them for the info
	 * dialog.
	 */
	String rating, vote;
	TextView DOB, Location, RegistrationDate, CurrentRating, TotalVotes;
	String user;
	/**
	 * nameIndex is the category (0 female, 1 male). nameIndex1 picks the response branch in
	 * parse_rate_vote_fav_fake (1 average, 2 total votes, 3 tags, 11 message; 5 and 6 match no
	 * branch). nameIndex2 is the step direction for pic (1 left, 2 right). nameIndexadd is the
	 * direction for add. nameIndexfakefav (1 fav, 2 fake) selects the tag toast.
	 */
	int nameIndex = 0, nameIndex1 = 0, nameIndex2 = 0, nameIndexvote = 0,
			nameIndexadd = 0, nameIndexfakefav = 0;
	DialogClass dialogClass;
	String hash, passwrd;
	EditText Password, UserName;
	TextView UserNam;
	String match = "NO";

	/**
	 * Progress dialog created in Longoperation.onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog dialog;

	SharedPreferences.Editor edit;

	/**
	 * Builds the dialogs, the ad, the image loaders and the preference access, then wires the
	 * buttons. No feed is loaded here: the first load starts only when the user picks a category
	 * in the dialog, which is shown only when online.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ratepic);

		// The Female, Male, Tomenu, PostMsg and other dialog fields are read further down in this
		// method, after these setup calls.
		dialogClass = new DialogClass(this);
		dialogClass.InItdialog();
		dialogClass.InItInfo();
		dialogClass.InItMessageDialog();
		dialogClass.InItLoginDialog();

		// This single result decides for the rest of the activity whether network actions run or
		// show a no-connection message.
		check = ConditionClass.isOnline(this);
		context = this;
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

		loder = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		loder.init(ImageLoaderConfiguration.createDefault(this));

		// Online, the category dialog appears. Offline, a non-cancelable alert appears and its
		// only button leaves for HomeScreen.
		if (check) {
			dialogClass.dialog.show();

		} else if (!check) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					" THERE IS NO INTERNET CONNNECTION HERE ")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent i = new Intent(RatePic.this,
											HomeScreen.class);

									// With CLEAR_TOP, any HomeScreen instance already in the task
									// is brought forward and the activities above it are removed,
									// so the home screen is not stacked a second time.
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									
									finish();
									startActivity(i);

								}
							}).show();

		}

		imageLoader = new ImageLoader(getApplicationContext());

		TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
		// The device id is sent as the device parameter with votes and tags, so the server can
		// match a vote to this handset.
		id = telephonyManager.getDeviceId();

		// Clears the cache of the app's own loader before any picture is shown.
		imageLoader.clearCache();

		// Private preferences file holding the login saved elsewhere in the app; edit is kept for
		// writing to it.
		pref = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		edit = pref.edit();

		// Reads the login fields with the All_Content keys. The fav and fake cases read them again
		// with the literal keys USERNAME, PASSWORD and USERID.
		user = pref.getString(All_Content.userName, "");
		useid = pref.getString(All_Content.UserId, "");
		passwrd = pref.getString("PASSWORD", "");

		// Selects the female feed, records nameIndex 0 so later steps reload the same category,
		// and starts the load that ends in parseit.
		dialogClass.Female.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
				nameIndex = 0;
				new Longoperation().execute();

				dialogClass.dialog.dismiss();

			}
		});
		dialogClass.Male.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Male";
				nameIndex = 1;
				// The argument is ignored, because doInBackground returns null without reading its
				// parameters.
				new Longoperation().execute("");

				dialogClass.dialog.dismiss();

			}
		});

		// Buttons and views of the main layout, fetched after setContentView so that findViewById
		// can find them.
		Left = (Button) findViewById(R.id.leftbutton);
		Right = (Button) findViewById(R.id.rightbutton);
		Comment = (Button) findViewById(R.id.commentbutton);
		FavButton = (Button) findViewById(R.id.favimage);
		FakeBuuton = (Button) findViewById(R.id.fakeimage);
		PmButton = (Button) findViewById(R.id.pmbutton);
		InfoButton = (Button) findViewById(R.id.infobutton);

		BackButton = (Button) findViewById(R.id.goBack);

		Rate1 = (Button) findViewById(R.id.one);
		Rate2 = (Button) findViewById(R.id.two);
		Rate3 = (Button) findViewById(R.id.three);
		Rate4 = (Button) findViewById(R.id.four);
		Rate5 = (Button) findViewById(R.id.five);
		Rate6 = (Button) findViewById(R.id.six);
		Rate7 = (Button) findViewById(R.id.seven);
		Rate8 = (Button) findViewById(R.id.eight);
		Rate9 = (Button) findViewById(R.id.nine);
		Rate10 = (Button) findViewById(R.id.ten);
		GoHome = (Button) findViewById(R.id.hombutton);

		Img = (ImageView) findViewById(R.id.image);
		StarImg = (ImageView) findViewById(R.id.starimage);
		// Views that live in the dialogs are copied into fields so that onClick and InfoParse can
		// reach them directly.
		Tomenu = dialogClass.Tomenu;
		PostMsg = dialogClass.PostMsg;
		CloseInfo = dialogClass.CloseInfo;
		closeMessage = dialogClass.closeMessage;
		CloseLogIn = dialogClass.CloseLogIn;
		UserNam = dialogClass.UserNam;
		Location = dialogClass.Location;
		RegistrationDate = dialogClass.RegistrationDate;
		TotalVotes = dialogClass.TotalVotes;
		CurrentRating = dialogClass.CurrentRating;
		DOB = dialogClass.DOB;
		Rating = (TextView) findViewById(R.id.ratingis);
		Votes = (TextView) findViewById(R.id.votesare);
		User = (TextView) findViewById(R.id.user);
		Buttonlayout = (LinearLayout) findViewById(R.id.ratelayout);

		// Everything is registered with this activity, so each press arrives in onClick and is
		// sorted by view id.
		Left.setOnClickListener(this);
		Right.setOnClickListener(this);
		Comment.setOnClickListener(this);
		FavButton.setOnClickListener(this);
		FakeBuuton.setOnClickListener(this);
		Tomenu.setOnClickListener(this);
		Rate1.setOnClickListener(this);
		Rate2.setOnClickListener(this);
		Rate3.setOnClickListener(this);
		Rate4.setOnClickListener(this);
		Rate5.setOnClickListener(this);
		Rate6.setOnClickListener(this);
		Rate7.setOnClickListener(this);
		Rate8.setOnClickListener(this);
		Rate9.setOnClickListener(this);
		Rate10.setOnClickListener(this);
		// The Login and Cancel buttons of the login dialog are registered here, but onClick has no
		// case for their ids, so pressing them does nothing here.
		dialogClass.Login.setOnClickListener(this);
		dialogClass.Cancel.setOnClickListener(this);
		dialogClass.Fp.setOnClickListener(this);
		PmButton.setOnClickListener(this);
		PostMsg.setOnClickListener(this);
		GoHome.setOnClickListener(this);

		BackButton.setOnClickListener(this);
		InfoButton.setOnClickListener(this);
		CloseInfo.setOnClickListener(this);
		closeMessage.setOnClickListener(this);
		CloseLogIn.setOnClickListener(this);

	}

	/**
	 * Dispatches on the view id. Cases that contact the server first test the cached check flag,
	 * and when it is false they show a toast or the no-connection alert.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.goBack:
			finish();
			break;

		// Finishes this activity and then opens HomeScreen, so Back from the home screen does not
		// come back here.
		case R.id.hombutton:
			Intent o = new Intent(RatePic.this, HomeScreen.class);
			finish();
			startActivity(o);
			break;

		// Opens HomeScreen without finishing, so this activity stays on the back stack under it.
		case R.id.goBacktomain:

			Intent y = new Intent(RatePic.this, HomeScreen.class);

			startActivity(y);

			break;
		case R.id.closebutton:

			dialogClass.MessageDialog.dismiss();

			break;
		case R.id.closelogin:
			dialogClass.LoginDialog.dismiss();
			break;
		// Forgot-password screen, opened only when online.
		case R.id.fpbutton:

			if (check) {
				Intent x = null;
				x = new Intent(RatePic.this, ForgetPassword.class);
				startActivity(x);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();

			break;
		// The message is URL-encoded so spaces and "&" cannot break the query. The receiver is the
		// userid of e, read through KEY_DURATION, which names userid only while the picture keys
		// are active. If encoding fails, the case ends without sending anything.
		case R.id.postbutton:

			if (check) {
				String textMsg = dialogClass.MesgBox.getText().toString();
				try {
					textMsg = URLEncoder.encode(textMsg, "utf-8");
				} catch (IOException x) {
					x.printStackTrace();
					break;
				}

				URLis = "http://ratings.example/webservices/ratemypic/putData.php?db_table=pm&senderid="
						+ useid
						+ "&recieverid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&message=" + textMsg;

				// nameIndex1 11 makes parse_rate_vote_fav_fake show the delivered toast once the
				// request returns, whatever the response contains. The dialog is closed
				// afterwards.
				nameIndex1 = 11;
				parse_rate_vote_fav_fake(URLis);

				dialogClass.MessageDialog.dismiss();

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();

			break;
		// Opens the Comment screen with the current picture id and clas 1 only when both the
		// stored name and the stored password are non-empty. Otherwise it shows a login toast.
		case R.id.commentbutton:
			;
			if (check) {

				if (user.length() == 0 || passwrd.length() == 0) {
					Toast.makeText(RatePic.this,
							" You need to log in to comment ",
							Toast.LENGTH_SHORT).show();

				} else if (user.length() <= 0 && passwrd.length() <= 0) {

				} else {
					Intent i = new Intent(RatePic.this, Comment.class);
					i.putExtra("ImageId", parser.getValue(e, KEY_ID));
					i.putExtra("clas", 1);
					startActivity(i);
				}
			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();

			break;
		case R.id.closeinfobutton:
			dialogClass.InfoDialog.dismiss();
			break;
		// Opens the message dialog only for a logged-in user. Its post button then sends the text
		// through the postbutton case.
		case R.id.pmbutton:
			if (check) {

				if (user.length() == 0 || passwrd.length() == 0) {
					Toast.makeText(
							RatePic.this,
							" You need to log in to  send personal message to the user  ",
							Toast.LENGTH_SHORT).show();

				} else if (user.length() <= 0 && passwrd.length() <= 0) {

				} else {

					dialogClass.MessageDialog.show();

				}
			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Reads the credentials again from preferences, so a login made after onCreate counts.
		// nameIndexfakefav is set before the login test, so the tag response knows the press came
		// from the fav button.
		case R.id.favimage:

			user = pref.getString("USERNAME", "");
			passwrd = pref.getString("PASSWORD", "");
			useid = pref.getString("USERID", "");
			if (check) {

				nameIndexfakefav = 1;
				if (user.length() == 0 || passwrd.length() == 0) {
					Toast.makeText(RatePic.this,
							" You need to log in to  set the image fav  ",
							Toast.LENGTH_SHORT).show();

				} else if (user.length() <= 0 && passwrd.length() <= 0) {
					Toast.makeText(RatePic.this, "No internet ",
							Toast.LENGTH_SHORT).show();
				} else {
					// Two requests in order: the put records the fav tag for this user, device and
					// picture, and the following get with nameIndex1 3 reads the stored fav and
					// fake flags back to set both button images and the toast.
					nameIndex1 = 5;
					URLis = "http://ratings.example/webservices/ratemypic/putData.php?db_table=tags&field=fav"
							+ "&userid="
							+ useid
							+ "&picid="
							+ parser.getValue(e, KEY_ID)
							+ "&device=" + id;

					parse_rate_vote_fav_fake(URLis);
					URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=tags"
							+ "&userid="
							+ useid
							+ "&picid="
							+ parser.getValue(e, KEY_ID);
					nameIndex1 = 3;
					parse_rate_vote_fav_fake(URLis);

				}
			}

			break;

		// Same flow as the fav case, with field=fake and nameIndexfakefav 2, so the response toast
		// reports the fake state.
		case R.id.fakeimage:

			user = pref.getString("USERNAME", "");
			passwrd = pref.getString("PASSWORD", "");
			useid = pref.getString("USERID", "");
			if (check) {

				nameIndexfakefav = 2;
				if (user.length() == 0 || passwrd.length() == 0) {
					Toast.makeText(RatePic.this,
							" You need to log in to  vote the image fake ",
							Toast.LENGTH_SHORT).show();
				} else if (user.length() <= 0 && passwrd.length() <= 0) {

				} else {

					nameIndex1 = 6;
					URLis = "http://ratings.example/webservices/ratemypic/putData.php?db_table=tags&field=fake"
							+ "&userid="
							+ useid
							+ "&picid="
							+ parser.getValue(e, KEY_ID)
							+ "&device=" + id;

					parse_rate_vote_fav_fake(URLis);
					URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=tags"
							+ "&userid="
							+ useid
							+ "&picid="
							+ parser.getValue(e, KEY_ID);
					nameIndex1 = 3;
					parse_rate_vote_fav_fake(URLis);

				}
			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// InfoParse runs synchronously and fills the dialog's text views before the dialog is
		// shown.
		case R.id.infobutton:
			if (check) {

				InfoParse();
				dialogClass.InfoDialog.show();

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Steps back. Example: after two Rights (img 2, count 1, count1 1), Left lowers img to 1
		// and count1 to 0 and shows ad 0. The next Left is odd, so it lowers count to 0 and img to
		// 0 and shows picture 0. A further Left finds count 0, shows the toasts and finishes. Any
		// exception is only printed.
		case R.id.leftbutton:
			if (check) {
				try {

					if (count == 0) {
						Toast.makeText(RatePic.this, " No image ",
								Toast.LENGTH_SHORT).show();
					}
					// An empty picture feed closes the activity.
					if (nl.getLength() == 0) {
						Toast.makeText(RatePic.this, " No image ",
								Toast.LENGTH_SHORT).show();
						finish();
					}
					if (count > 0) {

						// All ten rating buttons are reset, because the next item has no rating
						// chosen yet.
						Rate1.setBackgroundResource(R.drawable.unfav);
						Rate2.setBackgroundResource(R.drawable.unfav);
						Rate3.setBackgroundResource(R.drawable.unfav);
						Rate4.setBackgroundResource(R.drawable.unfav);
						Rate5.setBackgroundResource(R.drawable.unfav);
						Rate6.setBackgroundResource(R.drawable.unfav);
						Rate7.setBackgroundResource(R.drawable.unfav);
						Rate8.setBackgroundResource(R.drawable.unfav);
						Rate9.setBackgroundResource(R.drawable.unfav);
						Rate10.setBackgroundResource(R.drawable.unfav);

						if (img % 2 == 0) {

							System.out
									.println("  in  if  add of   left   button      "
											+ img);
							// Even step going left: img always moves, but an ad is reloaded only
							// while count1 is above 0. At 0, the screen stays as it is.
							img--;
							if (count1 > 0) {
								count1--;
								KEY_SONG = "Anita"; // parent node
								KEY_ID = "id";
								KEY_TITLE = "url";
								KEY_ARTIST = "url";
								KEY_DURATION = "url";
								KEY_THUMB_URL = "image";
								nameIndexadd = 1;
								// The ad feed is parsed again on every ad step, so nl2 reflects
								// the server's current list.
								URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=adds";

								parser = new XMLParser();
								String xml = parser.getXmlFromUrl(URL); // getting
																		// XML
																		// from
																		// URL
								Document doc = parser.getDomElement(xml); // getting
																			// DOM
																			// element

								nl2 = doc.getElementsByTagName(KEY_SONG);

								// If count1 still points inside the ad list, add shows that ad.
								// Otherwise the step falls back to the previous picture, with
								// count lowered and the category feed restored.
								if (count1 < nl2.getLength()) {
									add();
								} else {
									count--;
									nameIndex2 = 1;
									if (nameIndex == 0) {
										URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
									}
									if (nameIndex == 1) {
										URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=male";
									}
									pic(); // left button add
								}
							}

						} else if (img % 2 != 0) {
							// Odd step going left: one picture back, with pic told through
							// nameIndex2 1 to skip the user's own picture downwards.
							count--;
							img--;
							nameIndex2 = 1;
							pic(); // left button image

						}
					} else {
						// Reached when count is 0 or below. The activity closes instead of
						// stepping further.
						Toast.makeText(RatePic.this, " No more images ",
								Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!check) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						" THERE IS NO INTERNET CONNNECTION HERE ")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent i = new Intent(RatePic.this,
												HomeScreen.class);

										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										
										finish();
										startActivity(i);

									}
								}).show();

			}
			break;

		// Steps forward unless the feed is empty or count already equals the number of records.
		// Each step resets the rating buttons and then takes either the ad branch or the picture
		// branch by img's parity.
		case R.id.rightbutton:
			if (check) {
				System.out.println(" righ button-------->   " + count);
				if (nl.getLength() == 0) {
					Toast.makeText(RatePic.this, " No more images ",
							Toast.LENGTH_SHORT).show();

				} else if (count == nl.getLength()) {

					Toast.makeText(RatePic.this, " No more images ",
							Toast.LENGTH_SHORT).show();

				} else if (nl.getLength() > 0) {
					if (count < nl.getLength()) {
						Rate1.setBackgroundResource(R.drawable.unfav);
						Rate2.setBackgroundResource(R.drawable.unfav);
						Rate3.setBackgroundResource(R.drawable.unfav);
						Rate4.setBackgroundResource(R.drawable.unfav);
						Rate5.setBackgroundResource(R.drawable.unfav);
						Rate6.setBackgroundResource(R.drawable.unfav);
						Rate7.setBackgroundResource(R.drawable.unfav);
						Rate8.setBackgroundResource(R.drawable.unfav);
						Rate9.setBackgroundResource(R.drawable.unfav);
						Rate10.setBackgroundResource(R.drawable.unfav);
						// even steps show an ad, odd steps a picture
						if (img % 2 == 0) {
							System.out
									.println("  in  if   of   rigth   button      "
											+ img);
							// nameIndexadd 2 makes add raise count1 after showing an ad, so the
							// next ad step to the right shows the following ad.
							nameIndexadd = 2;
							System.out
									.println("value of image in rigth button      "
											+ img);
							img++;

							KEY_SONG = "Anita"; // parent node
							KEY_ID = "id";
							KEY_TITLE = "url";
							KEY_ARTIST = "url";
							KEY_DURATION = "url";
							KEY_THUMB_URL = "image";
							URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=adds";
							parser = new XMLParser();
							String xml = parser.getXmlFromUrl(URL); // getting
																	// XML from
																	// URL
							Document doc = parser.getDomElement(xml); // getting
																		// DOM
																		// element

							nl2 = doc.getElementsByTagName(KEY_SONG);

							// Fetches the image named by the current e under the key now in effect
							// and sets it as the background. add, when it runs, replaces that
							// background with the ad.
							String value = parser.getValue(e, KEY_THUMB_URL); // get
																				// thumb
																				// image
																				// url
							try {
								query = URLEncoder.encode(value, "utf-8");

								String urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/"
										+ query;
								url = new URL(urlis);
								conn = url.openConnection();

								conn.connect();
								bis = new BufferedInputStream(
										conn.getInputStream());
							} catch (IOException e) {

								e.printStackTrace();
							}
							Drawable d = Drawable.createFromStream(bis, "src");
							Img.setBackgroundDrawable(d);
							// e is moved to the ad record at count1 before add or pic reads it.
							e = (Element) nl2.item(count1);
							// With an empty ad feed neither branch runs, so this step only
							// advances img, and the next Right shows a picture.
							if (nl2.getLength() > 0) {
								if (count1 < nl2.getLength()) {
									add();

								} else {
									// When every ad has been shown, the step restores the category
									// feed and shows the next picture instead.
									if (nameIndex == 0) {
										URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
									}
									if (nameIndex == 1) {
										URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=male";
									}
									count++;

									nameIndex2 = 2;
									pic(); // right button add

								}
							}

						} else if (img % 2 != 0) {
							// Odd step going right: one picture forward, with nameIndex2 2 so pic
							// skips the user's own picture upwards.
							count++;
							img++;
							nameIndex2 = 2;

							pic(); // right button image

						}
					} else {

						if (count == nl.getLength()) {
							Toast.makeText(RatePic.this, "no more images   ",
									Toast.LENGTH_SHORT).show();
						}

					}
				} else
					System.out.println("no more images  ");

			} else if (!check) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(
						" THERE IS NO INTERNET CONNNECTION HERE ")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Intent i = new Intent(RatePic.this,
												HomeScreen.class);

										i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										
										finish();
										startActivity(i);

									}
								}).show();

			}
			break;

		// Rating n lights buttons 1 to n with the fav image and the others with unfav.
		// ParseVote(n) then sends the vote, and the average and total are fetched again with
		// nameIndex1 1 and 2 so the labels show the server's figures. Every rating case repeats
		// this order.
		case R.id.one:
			if (check) {
				Rate1.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.unfav);
				Rate3.setBackgroundResource(R.drawable.unfav);
				Rate4.setBackgroundResource(R.drawable.unfav);
				Rate5.setBackgroundResource(R.drawable.unfav);
				Rate6.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				// The vote is sent before the two reads, so they are requested only after this
				// vote went out.
				ParseVote(1);
				nameIndex1 = 1;

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);
				// The total-votes request carries the owner's userid from e as well as the device
				// and picture ids.
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();

			break;

		// Two stars: button 2 and button 1 lit, 3 to 10 cleared, then the same vote-and-refresh
		// sequence with 2.
		case R.id.two:

			if (check) {
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.unfav);
				Rate4.setBackgroundResource(R.drawable.unfav);
				Rate5.setBackgroundResource(R.drawable.unfav);
				Rate6.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(2);
				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;
		// Three stars, same sequence with ParseVote(3).
		case R.id.three:

			if (check) {
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.unfav);
				Rate5.setBackgroundResource(R.drawable.unfav);
				Rate6.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(3);
				nameIndex1 = 1;

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Four stars, same sequence with ParseVote(4).
		case R.id.four:
			if (check) {
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate5.setBackgroundResource(R.drawable.unfav);
				Rate6.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(4);
				nameIndex1 = 1;

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;
		// Five stars, same sequence with ParseVote(5).
		case R.id.five:

			if (check) {
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate6.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);

				ParseVote(5);
				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Six stars, same sequence with ParseVote(6).
		case R.id.six:
			if (check) {
				Rate6.setBackgroundResource(R.drawable.fav);
				Rate7.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);

				ParseVote(6);
				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Seven stars, same sequence with ParseVote(7).
		case R.id.seven:
			if (check) {
				Rate7.setBackgroundResource(R.drawable.fav);
				Rate8.setBackgroundResource(R.drawable.unfav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate6.setBackgroundResource(R.drawable.fav);
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(7);
				nameIndex1 = 1;

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Eight stars, same sequence with ParseVote(8).
		case R.id.eight:
			if (check) {
				Rate8.setBackgroundResource(R.drawable.fav);
				Rate9.setBackgroundResource(R.drawable.unfav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate7.setBackgroundResource(R.drawable.fav);
				Rate6.setBackgroundResource(R.drawable.fav);
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(8);

				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Nine stars, with only button 10 cleared.
		case R.id.nine:
			if (check) {
				Rate9.setBackgroundResource(R.drawable.fav);
				Rate10.setBackgroundResource(R.drawable.unfav);
				Rate8.setBackgroundResource(R.drawable.fav);
				Rate7.setBackgroundResource(R.drawable.fav);
				Rate6.setBackgroundResource(R.drawable.fav);
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(9);

				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		// Ten stars: every button lit, then ParseVote(10) and the two refresh requests.
		case R.id.ten:
			if (check) {
				Rate10.setBackgroundResource(R.drawable.fav);
				Rate9.setBackgroundResource(R.drawable.fav);
				Rate8.setBackgroundResource(R.drawable.fav);
				Rate7.setBackgroundResource(R.drawable.fav);
				Rate6.setBackgroundResource(R.drawable.fav);
				Rate5.setBackgroundResource(R.drawable.fav);
				Rate4.setBackgroundResource(R.drawable.fav);
				Rate3.setBackgroundResource(R.drawable.fav);
				Rate2.setBackgroundResource(R.drawable.fav);
				Rate1.setBackgroundResource(R.drawable.fav);
				ParseVote(10);

				nameIndex1 = 1;
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);

				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

			} else
				Toast.makeText(RatePic.this, "No internet ", Toast.LENGTH_SHORT)
						.show();
			break;

		}

	}

	/**
	 * First load after a category is chosen. It parses the feed into nl, takes the record at
	 * count, shows its owner name and image, and then sends three status requests for average
	 * rating, vote total and this user's tags.
	 */
	private void parseit(String u) {

		parser = new XMLParser();
		String xml = parser.getXmlFromUrl(u); // getting XML from URL
		Document doc = parser.getDomElement(xml); // getting DOM element

		nl = doc.getElementsByTagName(KEY_SONG);
		if (nl.getLength() > 0) {

			e = (Element) nl.item(count);

			// compareTo returns non-zero exactly when the strings differ, so this branch handles
			// records whose userid is not the logged-in user's. With no login saved, useid is
			// empty and every record with a non-empty userid lands here.
			if (useid.compareTo(parser.getValue(e, KEY_DURATION)) != 0) {

				e = (Element) nl.item(count);
				// username
				User.setText(" " + parser.getValue(e, KEY_ARTIST));

				String value = parser.getValue(e, KEY_THUMB_URL);

				try {
					query = URLEncoder.encode(value, "utf-8");

					urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/"
							+ query;
					url = new URL(urlis);

				} catch (IOException e) {
					e.printStackTrace();

				}

				// displayImage returns at once and loads in the background. The listener runs when
				// the bitmap arrives and starts the fade-in on Img.
				loder.displayImage(urlis, Img,
						ConditionClass.OptionMethod(),
						new SimpleImageLoadingListener() {
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								Animation anim = AnimationUtils.loadAnimation(
										context, R.anim.fade_in);
								Img.setAnimation(anim);
								anim.start();
							}

						});

			} else if (useid.equals(parser.getValue(e, KEY_DURATION))) {

				// count++ is a post-increment: e is the record at the old count, and only count
				// moves on. Example: count 0 shows record 0 and leaves count at 1.
				e = (Element) nl.item(count++);
				// username
				User.setText(" " + parser.getValue(e, KEY_ARTIST));

				String value = parser.getValue(e, KEY_THUMB_URL);

				try {
					query = URLEncoder.encode(value, "utf-8");

					String urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/"
							+ query;
					url = new URL(urlis);
					conn = url.openConnection();

					conn.connect();
					bis = new BufferedInputStream(conn.getInputStream());
				} catch (IOException e) {

					e.printStackTrace();
				}

				// createFromStream decodes the stream opened above and the result becomes Img's
				// background.
				Drawable d = Drawable.createFromStream(bis, "src");
				Img.setBackgroundDrawable(d);
			}

			// The three requests run one after another, each with nameIndex1 set just before it,
			// because parse_rate_vote_fav_fake reads that field to choose which view the response
			// updates.
			nameIndex1 = 1;
			URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
					+ id + "&picid=" + parser.getValue(e, KEY_ID);

			parse_rate_vote_fav_fake(URLis);

			URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
					+ id
					+ "&userid="
					+ parser.getValue(e, KEY_DURATION)
					+ "&picid="
					+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
			nameIndex1 = 2;
			parse_rate_vote_fav_fake(URLis);

			URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=tags"
					+ "&userid="
					+ useid
					+ "&picid="
					+ parser.getValue(e, KEY_ID);
			nameIndex1 = 3;
			parse_rate_vote_fav_fake(URLis);

		}
	}

	/**
	 * SAX-parses the response of a GET request through MyXMLHandler, then acts on
	 * MyXMLHandler.sitesList according to nameIndex1. A failed parse is only printed, and the
	 * method still reads MyXMLHandler.sitesList afterwards.
	 */
	private void parse_rate_vote_fav_fake(String string) {

		try {

			/** Handling XML */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/** Send URL to parse XML Tags */
			URL sourceUrl = new URL(string);

			/** Create handler to handle XML Tags ( extends DefaultHandler ) */
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}

		/** Get result from MyXMLHandler SitesList Object */
		sitesList = MyXMLHandler.sitesList;

		try {
			if (nameIndex1 == 11) {
				Toast.makeText(this, "Message Dilivered", Toast.LENGTH_SHORT)
						.show();
			}
			// Only the first average entry is used, trimmed of surrounding whitespace. An empty
			// list leaves the label unchanged and prints a line.
			if (nameIndex1 == 1) {
				if (sitesList.getaverage().size() > 0) {
					rating = sitesList.getaverage().get(0).trim();
					Rating.setText("Rating  " + rating);

				} else {
					System.out.println("NO VALUE  nameIndex1   +    "
							+ nameIndex1);
				}
			} else if (nameIndex1 == 2) {
				if (sitesList.getrate().size() > 0) {
					vote = sitesList.getrate().get(0).trim();
					Votes.setText("Votes  " + vote);
				} else {
					System.out.println("NO VALUE  +  nameIndex1   "
							+ nameIndex1);
				}

			} else if (nameIndex1 == 3) {

				// The first fav and fake entries are parsed as integers: 0 sets the unselected
				// image and 1 the selected one, while any other number leaves that button as it
				// is. A toast appears only when nameIndexfakefav names the button that was
				// pressed.
				if (sitesList.getfav().size() > 0) {

					String fav = sitesList.getfav().get(0).trim();
					// If the fake list is empty, this get throws before either button changes, and
					// the catch below prints the exception.
					String fake = sitesList.getfake().get(0).trim();

					// A non-numeric value throws NumberFormatException, which is caught below,
					// leaving the buttons as they were.
					if (Integer.parseInt(fav) == 0) {

						FavButton
								.setBackgroundResource(R.drawable.unselfav);

						if (nameIndexfakefav == 1) {

							Toast.makeText(RatePic.this,
									"You have selected this imageunfav ",
									Toast.LENGTH_SHORT).show();

						}

					} else if (Integer.parseInt(fav) == 1) {

						FavButton.setBackgroundResource(R.drawable.selectfav);

						if (nameIndexfakefav == 1) {
							Toast.makeText(RatePic.this,
									"You have selected this imagefav ",
									Toast.LENGTH_SHORT).show();
						}

					}
					if (Integer.parseInt(fake) == 0) {

						FakeBuuton
								.setBackgroundResource(R.drawable.unselectfake);
						if (nameIndexfakefav == 2)
							Toast.makeText(RatePic.this,
									"You have selected this imagenot fake ",
									Toast.LENGTH_SHORT).show();
					} else if (Integer.parseInt(fake) == 1) {

						FakeBuuton
								.setBackgroundResource(R.drawable.selectedfake);
						if (nameIndexfakefav == 2)
							Toast.makeText(RatePic.this,
									"You have selected this imagefake ",
									Toast.LENGTH_SHORT).show();
					}

				} else {
					// No tag record for this user and picture means neither fav nor fake, so both
					// buttons are shown unselected.
					FavButton.setBackgroundResource(R.drawable.unselfav);
					FakeBuuton.setBackgroundResource(R.drawable.unselectfake);

				}
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores a rating of i for the picture at count. It first asks the server for an existing vote
	 * and then sends case=update when the returned device id matches this device, or case=insert
	 * when no device id is returned. When a different device id is returned, nothing is sent.
	 */
	private void ParseVote(int i) {

		int rate1 = i;

		// e is taken again from nl at count, so the vote goes to the picture on screen with the
		// picture keys in effect.
		e = (Element) nl.item(count);
		Toast.makeText(RatePic.this, "Rating button clicked ", Toast.LENGTH_SHORT)
				.show();
		// Get XML
		try {

			/** Handling XML */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/** Send URL to parse XML Tags */
			URL sourceUrl = new URL(
					"http://ratings.example/webservices/ratemypic/getData.php?db_table=voting"
							+ "&device="
							+ id
							+ "&userid="
							+ parser.getValue(e, KEY_DURATION)
							+ "&picid="
							+ parser.getValue(e, KEY_ID));

			/** Create handler to handle XML Tags ( extends DefaultHandler ) */
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}

		/** Get result from MyXMLHandler SitesList Object */
		sitesList = MyXMLHandler.sitesList;

		// Only the first returned device id is compared, and compareToIgnoreCase ignores letter
		// case, so ids that differ only in case count as this device.
		if (sitesList.getdeviceid().size() != 0) {
			String result = sitesList.getdeviceid().get(0).trim();
			if (id.compareToIgnoreCase(result) == 0) {

				// UPDATE
				try {

					/** Handling XML */
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					/** Send URL to parse XML Tags */
					URL sourceUrl = new URL(
							"http://ratings.example/webservices/ratemypic/putData.php?db_table=voting"
									+ "&device="
									+ id
									+ "&userid="
									+ parser.getValue(e, KEY_DURATION)
									+ "&picid="
									+ parser.getValue(e, KEY_ID)
									+ "&rate=" + rate1 + "&case=update");
					// The toast is shown before the update request is sent, so it appears even if
					// the request then fails.
					Toast.makeText(RatePic.this,
							" You rated image with " + rate1 + "points",
							Toast.LENGTH_SHORT).show();
					;

					/** Create handler to handle XML Tags ( extends DefaultHandler ) */
					MyXMLHandler myXMLHandler = new MyXMLHandler();
					xr.setContentHandler(myXMLHandler);
					xr.parse(new InputSource(sourceUrl.openStream()));

				} catch (Exception e) {
					System.out.println("XML Pasing Excpetion = " + e);
				}

			}
		} else {

			// Insert
			try {

				/** Handling XML */
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				/** Send URL to parse XML Tags */
				URL sourceUrl = new URL(
						"http://ratings.example/webservices/ratemypic/putData.php?db_table=voting"
								+ "&device="
								+ id
								+ "&userid="
								+ parser.getValue(e, KEY_DURATION)
								+ "&picid="
								+ parser.getValue(e, KEY_ID) + "&rate=" + rate1
								+ "&case=insert");
				Toast.makeText(RatePic.this,
						" You rated image with " + rate1 + "points",
						Toast.LENGTH_SHORT).show();
				;

				/** Create handler to handle XML Tags ( extends DefaultHandler ) */
				MyXMLHandler myXMLHandler = new MyXMLHandler();
				xr.setContentHandler(myXMLHandler);
				xr.parse(new InputSource(sourceUrl.openStream()));

			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
			}

		}

	}

	/**
	 * Shows the ad at count1. It hides the picture labels and the rating row, switches the keys to
	 * the ad tags, reloads the ad feed, sets the ad image, and makes Img open AddView with the
	 * ad's link. Any exception is printed and the screen stays partly updated.
	 */
	private void add() {
		// Img is enabled so the click listener set below can fire; pic disables it again.
		Img.setEnabled(true);
		try {

			User.setVisibility(View.GONE);
			Votes.setVisibility(View.GONE);
			Rating.setVisibility(View.GONE);
			PmButton.setVisibility(View.GONE);
			InfoButton.setVisibility(View.GONE);
			Comment.setVisibility(View.GONE);
			FakeBuuton.setVisibility(View.GONE);
			FavButton.setVisibility(View.GONE);
			StarImg.setVisibility(View.GONE);
			Buttonlayout.setVisibility(View.GONE);
			KEY_SONG = "Anita"; // parent node
			KEY_ID = "id";
			KEY_TITLE = "url";
			KEY_ARTIST = "url";
			KEY_DURATION = "url";
			KEY_THUMB_URL = "image";
			URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=adds";
			parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element

			nl2 = doc.getElementsByTagName(KEY_SONG);

			e = (Element) nl2.item(count1);
			User.setText(" " + parser.getValue(e, KEY_ARTIST));

			Result.clear();
			String q = parser.getValue(e, KEY_THUMB_URL);
			// The image value is split on "/" and only the second piece is used as the file name
			// under the adds folder. Example: "x/y.png" gives the pieces x and y.png, so
			// adds/y.png is requested. A value with fewer than two pieces makes get(1) throw, and
			// the outer catch handles it.
			StringTokenizer st = new StringTokenizer(q, "/");

			while (st.hasMoreTokens()) {
				String Desc = st.nextToken();
				Result.add(Desc);

			}
			try {
				query = "";
				query = URLEncoder.encode(Result.get(1), "utf-8");

				String urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/adds/"
						+ query;
				url = new URL(urlis);
				conn = url.openConnection();

				conn.connect();
				bis = new BufferedInputStream(conn.getInputStream());
			} catch (IOException x) {

				x.printStackTrace();
			}
			Drawable d = Drawable.createFromStream(bis, "src");
			Img.setBackgroundDrawable(d);
			// link is final so the listener below can capture it. KEY_ARTIST names the url tag
			// while the ad keys are active.
			final String link = parser.getValue(e, KEY_ARTIST);

			// A new listener replaces the previous one on every ad, so a click always opens the
			// link of the ad last shown.
			Img.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent ln = new Intent(RatePic.this, AddView.class);
					ln.putExtra("Link", link);
					startActivity(ln);

				}
			});
			// count1 moves on only for right steps. The left path has already lowered count1
			// before calling.
			if (nameIndexadd == 2)
				count1++;
			// URL is reset to the category feed, and nl is reloaded so the next picture step and
			// onClick's bounds checks work on picture records. KEY_SONG names the same record tag
			// in both key sets.
			if (nameIndex == 0) {
				URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
			}
			if (nameIndex == 1) {
				URL = "http://ratings.example/webservices/ratemypic/getData.php?db_table=image&cat=male";
			}

			parser = new XMLParser();
			xml = parser.getXmlFromUrl(URL); // getting XML from URL
			doc = parser.getDomElement(xml); // getting DOM element

			nl = doc.getElementsByTagName(KEY_SONG);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Shows the picture at count after an ad or a picture step. It restores the picture controls
	 * and keys, reparses URL into nl, moves count one further in the step direction if the record
	 * is the user's own, shows the image, and refreshes rating, votes and tags.
	 */
	private void pic() {
		// Disabling Img keeps the ad click listener set by add from firing while a picture is
		// shown.
		Img.setEnabled(false);
		try {

			User.setVisibility(View.VISIBLE);
			Votes.setVisibility(View.VISIBLE);
			Rating.setVisibility(View.VISIBLE);
			PmButton.setVisibility(View.VISIBLE);
			InfoButton.setVisibility(View.VISIBLE);
			Comment.setVisibility(View.VISIBLE);
			FakeBuuton.setVisibility(View.VISIBLE);
			FavButton.setVisibility(View.VISIBLE);
			StarImg.setVisibility(View.VISIBLE);
			Buttonlayout.setVisibility(View.VISIBLE);
			KEY_SONG = "Anita"; // parent node
			KEY_ID = "id";
			KEY_TITLE = "category";
			KEY_ARTIST = "uname";
			KEY_DURATION = "userid";
			KEY_THUMB_URL = "filename";

			parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element

			nl = doc.getElementsByTagName(KEY_SONG);

			// Only the two direction values set by onClick lead to a picture being shown; any
			// other nameIndex2 value leaves the screen as it is.
			if (nameIndex2 == 1 || nameIndex2 == 2) {

				e = (Element) nl.item(count);

				if (useid.compareTo(parser.getValue(e, KEY_DURATION)) != 0) {
					e = (Element) nl.item(count);
					// username
					User.setText(" " + parser.getValue(e, KEY_ARTIST));

					// The image fetched here from the adds folder is replaced by the image set
					// after this if/else, which runs for both outcomes.
					String q = parser.getValue(e, KEY_THUMB_URL);

					try {
						query = "";
						query = URLEncoder.encode(q, "utf-8");

						String urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/adds/"
								+ query;
						url = new URL(urlis);
						conn = url.openConnection();

						conn.connect();
						bis = new BufferedInputStream(conn.getInputStream());
					} catch (IOException x) {

						x.printStackTrace();
					}
					Drawable d = Drawable.createFromStream(bis, "src");
					Img.setBackgroundDrawable(d);

				} else if (useid.compareTo(parser.getValue(e, KEY_DURATION)) == 0) {

					// skip the user's own picture in the current direction
					if (nameIndex2 == 1) {
						count--;
					} else if (nameIndex2 == 2) {
						count++;
					}

				}

				e = (Element) nl.item(count);
				// username
				User.setText(" " + parser.getValue(e, KEY_ARTIST));

				String value = parser.getValue(e, KEY_THUMB_URL);

				try {
					query = URLEncoder.encode(value, "utf-8");

					String urlis = "http://ratings.example/webservices/ratemypic/rmpandroid/"
							+ query;
					url = new URL(urlis);
					conn = url.openConnection();

					conn.connect();
					bis = new BufferedInputStream(conn.getInputStream());
				} catch (IOException e) {

					e.printStackTrace();
				}

				Drawable d = Drawable.createFromStream(bis, "src");
				Img.setBackgroundDrawable(d);

				// As in parseit, nameIndex1 is set before each of the three requests so that each
				// response updates the right view.
				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="
						+ id + "&picid=" + parser.getValue(e, KEY_ID);
				nameIndex1 = 1;
				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=voting&device="
						+ id
						+ "&userid="
						+ parser.getValue(e, KEY_DURATION)
						+ "&picid="
						+ parser.getValue(e, KEY_ID) + "&action=totalvotes";
				nameIndex1 = 2;
				parse_rate_vote_fav_fake(URLis);

				URLis = "http://ratings.example/webservices/ratemypic/getData.php?db_table=tags"
						+ "&userid="
						+ useid
						+ "&picid="
						+ parser.getValue(e, KEY_ID);
				nameIndex1 = 3;
				parse_rate_vote_fav_fake(URLis);

			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Fetches profile data for the owner of e and fills the info dialog. The total votes and
	 * current rating shown there are the values kept from the last status requests, not from this
	 * response.
	 */
	private void InfoParse() {

		try {

			/** Handling XML */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			/** Send URL to parse XML Tags */
			URL sourceUrl = new URL(
					"http://ratings.example/webservices/ratemypic/getData.php?db_table=users&task=getinfo&userid="
							+ parser.getValue(e, KEY_DURATION));

			/** Create handler to handle XML Tags ( extends DefaultHandler ) */
			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}

		/** Get result from MyXMLHandler SitesList Object */
		sitesList = MyXMLHandler.sitesList;

		try {
			// All four values are read before any setText, so if any list is empty the exception
			// leaves every dialog field unchanged.
			String UName = SitesList.getUserName().get(0).trim();
			String Country = sitesList.getcountry().get(0).trim();
			String Dob = sitesList.getdob().get(0).trim();
			String Reg = sitesList.getregdate().get(0).trim();

			UserNam.setText(UName);
			Location.setText(Country);
			RegistrationDate.setText(Reg);
			TotalVotes.setText(vote);
			CurrentRating.setText(rating);
			DOB.setText(Dob);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back closes this activity, the same as the goBack button.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Opens the URL, decodes the stream into a Drawable and returns it. On IOException it prints
	 * the trace and returns null.
	 */
	public Drawable getRemoteImage(URL url) {

		Drawable myImage = null;
		try {
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			BufferedInputStream bufferinstream = new BufferedInputStream(
					inputStream);
			myImage = Drawable.createFromStream(bufferinstream, "src");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myImage;
	}

	/**
	 * Wraps the first feed load in a progress dialog: onPreExecute shows it, doInBackground
	 * returns null at once, and onPostExecute runs parseit and then dismisses it.
	 */
	class Longoperation extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... params) {
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// parseit sets views and shows toasts, which only the UI thread may do
			parseit(URL);
			// Dismissed only after parseit returns, so the dialog covers the whole first load.
			dialog.dismiss();
		}

		protected void onPreExecute() {
			// Indeterminate and not cancelable, so the user cannot touch the screen until the load
			// ends. It uses the activity context stored in onCreate.
			dialog = new ProgressDialog(context);
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();
			super.onPreExecute(); // Runs in the UI thread before doInBackground
		}

	}

}
