/*
 * Shows the signed-in user's own picture and lets the user upload a new one. onCreate clears the
 * cache directory, sets up the dialogs and the image loader, reads the user name and id from
 * preferences, and starts a LongOperation. When buttonname is not "uploadimage", that task fetches
 * the image list into the static SitesList lists, copies the rows into this class's static lists
 * and sets pos to the row whose user id matches. onPostExecute then loads that file into
 * ProfilePic. When buttonname is "uploadimage", the task sends the chosen bitmap to the server
 * over FTP and records the new row; after a successful upload it starts the list load again.
 * Gallery and camera results become yourSelectedImage through onActivityResult.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ProfileDisplayClass extends Activity implements View.OnClickListener {
	/**
	 * URL comes from the "URL" intent extra and is read by parseimage; useid is compared against
	 * each row's user id to find pos.
	 */
	String URL, user, passwrd, useid, UserIdis,
			query, urlis, aa;
	private String outputText;
	private String imagestring;
	/**
	 * Chooses LongOperation's branch: "uploadimage" uploads the picked image, and any other value
	 * reloads the image list.
	 */
	private String buttonname = "";
	Context context;

	ImageLoader loder;
	Button FavButton, MessageDisplay, BackButton, GoHome, CommentButton,
			ChangePic, Album, EditProfile, MyPin;
	SharedPreferences pref;
	/**
	 * These static lists are filled in step by index, so Id.get(pos) and FileName.get(pos)
	 * describe the same image row.
	 */
	static ArrayList<String> Id = new ArrayList<String>();
	static ArrayList<String> UserId = new ArrayList<String>();
	static ArrayList<String> FileName = new ArrayList<String>();

	static ArrayList<String> username = new ArrayList<String>();
	private Uri selectedImage;
	URL url;
	URLConnection conn;
	private final String PATH = "/data/data/rate.my.pic/";
	BufferedInputStream bis;
	URI uri;
	DialogClass dialogClass;
	private Bitmap yourSelectedImage = null;
	ImageView ProfilePic;
	/**
	 * Index of the user's own image in the lists; it stays null when no row has matched, so the
	 * comment button shows a toast and no file name is built.
	 */
	Integer pos;
	ProgressDialog dialog;
	String URLImage = "http://api.example/webservices/ratemypic/getData.php?db_table=image";
	SharedPreferences.Editor edit;
	SitesList sitesList = null;
	Integer Gender;
	String bb;
	/**
	 * Set only by uploadImage from the FTP store result; it decides whether the insert request is
	 * sent and whether the list is reloaded.
	 */
	private boolean imagSuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiledisplayscreen);

		// Everything under the cache directory is removed on each creation of this screen.
		File dir = getCacheDir();
		if (dir != null && dir.isDirectory()) {
			ConditionClass.deleteDir(dir);
		}
		context = this;
		dialogClass = new DialogClass(this);
		dialogClass.InItImageDialog(this);
		dialogClass.InItImageUpload(this);
		
		loder = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, configured here with default settings before
		// displayImage is used.
		loder.init(ImageLoaderConfiguration.createDefault(this));

		user = DialogClass.pref.getString(All_Content.userName, "");
		useid = DialogClass.pref.getString(All_Content.UserId, "");

		BackButton = (Button) findViewById(R.id.goBack);
		GoHome = (Button) findViewById(R.id.hombutton);
		MessageDisplay = (Button) findViewById(R.id.showmessage);
		CommentButton = (Button) findViewById(R.id.commentbutton);
		FavButton = (Button) findViewById(R.id.favbutton);
		ChangePic = (Button) findViewById(R.id.changepic);
		Album = (Button) findViewById(R.id.albumbutton);
		MyPin = (Button) findViewById(R.id.pinboardbutton);
		EditProfile = (Button) findViewById(R.id.editprofilebutton);
		MyPin = (Button) findViewById(R.id.pinbutton);
		ProfilePic = (ImageView) findViewById(R.id.profileimageView);
		URL = getIntent().getStringExtra("URL");
		// buttonname is still "" here, so this first run takes the list-loading branch.
		new LongOperation().execute("");
		MessageDisplay.setOnClickListener(this);
		CommentButton.setOnClickListener(this);
		FavButton.setOnClickListener(this);
		ChangePic.setOnClickListener(this);
		Album.setOnClickListener(this);
		EditProfile.setOnClickListener(this);
		GoHome.setOnClickListener(this);
		BackButton.setOnClickListener(this);
		MyPin.setOnClickListener(this);
		// The dialog buttons go through this activity's onClick, so their ids share the one switch
		// with the screen's buttons.
		dialogClass.UploadButton.setOnClickListener(this);;
		dialogClass.GetImage.setOnClickListener(this);
		dialogClass.Gallery.setOnClickListener(this);
		dialogClass.Camera.setOnClickListener(this);
		dialogClass.Close.setOnClickListener(this);
		dialogClass.goBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.goBackProfile:
			dialogClass.UploadImageDialog.dismiss();
			
			break;
		
		case R.id.selectimagebutton:
			dialogClass.Imagedialog.show();
			break;

		case R.id.uplaodimagebutton:
			{
				buttonname="uploadimage";
				// An upload starts only after the gallery or camera has produced a bitmap.
				if(yourSelectedImage!=null){
				new LongOperation().execute("");
				}else{
				    ConditionClass.Toastmethod(this,"Please select one image");
				}
			
			}
			break;

		case R.id.goBack:
			finish();
			break;
		case R.id.hombutton: {
			Intent o = new Intent(ProfileDisplayClass.this, HomeScreen.class);

			// The home screen is started after this activity finishes, so Back does not return
			// here.
			finish();
			startActivity(o);
		}
			break;
		case R.id.closebuttonimg:
			
			dialogClass.Imagedialog.dismiss();
			break;
			
		case R.id.gallerybutton:
		{
			
	Intent i = new Intent(
  	              Intent.ACTION_PICK,
  android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
  // Request code 1 marks a gallery pick for onActivityResult.
  startActivityForResult(i, 1);
  dialogClass.Imagedialog.dismiss();	
			
		}
			
			break;
			
		case R.id.camerabutton:
		{
			
			
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// Request code 0 marks a camera capture for onActivityResult.
			startActivityForResult(cameraIntent, 0);
			dialogClass.Imagedialog.dismiss();
			
			
		}
			break;
			
		case R.id.commentbutton:
		{

			Toast.makeText(this, "show message ", Toast.LENGTH_SHORT).show();
			// break leaves the switch early, so no comment screen opens without a matched image.
			if (pos == null) {
				ConditionClass.Toastmethod(this, "There is no image");
				break;
			}
			Intent h = new Intent(ProfileDisplayClass.this, CommentClass.class);
			System.out.println();
			h.putExtra("ImageId", Id.get(pos));
			h.putExtra("clas", 2);
			startActivity(h);
		}
			break;

		case R.id.showmessage:
			Toast.makeText(this, "show Message ", Toast.LENGTH_SHORT).show();
			Intent j = new Intent(ProfileDisplayClass.this, MessageList.class);
			startActivity(j);

			break;

		case R.id.favbutton:

			Toast.makeText(this, "show Favorites ", Toast.LENGTH_SHORT).show();
			Intent k = new Intent(ProfileDisplayClass.this, FavoriteClass.class);
			// FavoriteClass is opened with index 1 here and with index 2 from the album button.
			k.putExtra("index", 1);
			startActivity(k);
			break;

		case R.id.changepic:
			Toast.makeText(this, " MyPin Board ", Toast.LENGTH_SHORT).show();
			dialogClass.UploadImageDialog.show();
			break;

		case R.id.editprofilebutton:
			Toast.makeText(this, "Show Profile ", Toast.LENGTH_SHORT).show();
			Intent m = new Intent(ProfileDisplayClass.this,
					RegisterScreen.class);
			m.putExtra("name", "profile");
			startActivity(m);

			break;

		case R.id.albumbutton:
			Toast.makeText(this, "show Album ", Toast.LENGTH_SHORT).show();
			Intent l = new Intent(ProfileDisplayClass.this, FavoriteClass.class);
			l.putExtra("index", 2);
			startActivity(l);

			break;

		case R.id.pinbutton:
			Intent s = new Intent(ProfileDisplayClass.this, MyPinboard.class);
			startActivity(s);

			break;

		}

	}

	/**
	 * Parses the XML at URL with MyXMLHandler, then appends each parsed row's id, user id and file
	 * name to the static lists.
	 */
	private void parseimage(String userId) {
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Keep external entities of the remote document from being resolved
			try {
				// Turns off resolution of external general and parameter entities; if the reader
				// rejects either feature, the failure is only printed and parsing continues.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				System.out.println("XML feature not supported : " + e);
			}
			System.out.println("Link to parse    " + URL);
			URL sourceUrl = new URL(URL);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			// Parse failures are only printed; the copy loop below still runs on whatever the
			// static lists hold.
			System.out.println("XML Parsing Exception : " + e);
		}
		int count = 0;
		sitesList = MyXMLHandler.sitesList;

		// The loop is bounded by the size of the id list and reads the other lists at the same
		// index, so they must be at least as long.
		for (int i = 0; i < SitesList.getid().size(); i++) {
			System.out.println("value of i   " + i);
			Id.add(SitesList.getid().get(i));
			UserId.add(sitesList.getuserid().get(i));
			FileName.add(sitesList.getfilename().get(i));
			System.out.println("count " + count++);
			useid.compareTo(UserId.get(i));

		}
		System.out.println("value of bb is        " + bb);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 0 && resultCode == RESULT_OK ){

			// With no output location given, the camera returns a small bitmap in the "data"
			// extra.
			yourSelectedImage = (Bitmap) data.getExtras().get("data");
			dialogClass.PRofileImage.setImageBitmap(yourSelectedImage);
			dialogClass.PRofileImage.invalidate();
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The gallery returns a content Uri, which is opened through the ContentResolver and
			// decoded into a bitmap.
			selectedImage = data.getData();
			InputStream imageStream = null;
			try {
				imageStream = getContentResolver()
						.openInputStream(selectedImage);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// Transform it to a bitmap
			yourSelectedImage = BitmapFactory.decodeStream(imageStream);
			dialogClass.PRofileImage.setImageBitmap(yourSelectedImage);
			Log.v("The image is ", "" + yourSelectedImage);
		
			dialogClass.Imagedialog.dismiss();

		}
	 
	}
	
	/**
	 * Decodes a file scaled down to about the requested size; the first decode reads only the
	 * dimensions.
	 */
	private Bitmap ShrinkBitmap(String file, int width, int height) {

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, bmpFactoryOptions);

		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		// The larger ratio becomes the sample size, so both sides fit; for 2000x1500 into 500x500,
		// heightRatio is 3 and widthRatio is 4, giving 4. If both ratios are at most 1, the image
		// decodes at full size.
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, bmpFactoryOptions);
	}

	private void uploadImage() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		outputText = dateFormat.format(date);
		System.out.println(" uplaoding time is  " + outputText);
		// The remote name is "img", then the stored user name, then the current time as
		// yyyyMMddHHmmss, then ".jpg".
		imagestring = "img" + DialogClass.pref.getString(All_Content.userName, "")+ outputText + ".jpg";
		
		
		
		// Cleared before the attempt, so a failed connect or login leaves it false.
		imagSuccess = false;
		FTPClient con = new FTPClient();
		try {
			con.connect(All_Content.FtpHost);
			if (con.login("FTP_USERNAME", "FTP_PASSWORD")) {
				// In passive mode the client opens the data connection to the server.
				con.enterLocalPassiveMode();
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The bitmap is compressed to JPEG at quality 100 in memory; nothing is written to
				// local storage.
				yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				// Binary transfer type keeps the JPEG bytes unchanged in transit.
				con.setFileType(FTP.BINARY_FILE_TYPE);
				
				ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());                                       
				boolean result = con.storeFile("/"+imagestring, in);
				in.close();
				if (result) Log.v("upload result", "succeeded");
				imagSuccess=result;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try	 {

			// Logout and disconnect run whether or not the upload succeeded; failures here are
			// only printed.
			con.logout();
			con.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println(" Successful Upload ");
	}

	private class LongOperation extends AsyncTask<String, Void, String> {
		private String Url_UploadImage;

		@Override
		protected String doInBackground(String... urls) {
            
			if (!buttonname.equalsIgnoreCase("uploadimage")) {
				// Both the SitesList lists and this class's lists are cleared before parsing, so
				// repeated loads do not pile up rows.
				SitesList.id.clear();
				SitesList.username.clear();
				SitesList.filename.clear();
				SitesList.userid.clear();
				Id.clear();
				username.clear();
				FileName.clear();
				UserId.clear();
				
				Parsing_Class.parse_fun(URLImage);
				
				System.out.println("id list          "+SitesList.getid());
				System.out.println("id list          "+SitesList.userid);
				System.out.println("SitesList.filename       " +SitesList.filename);

				// Reads from the SitesList static lists once parse_fun returns.
				for ( int n=0;n<SitesList.getid().size();n++){
					Id.add(SitesList.id.get(n));
					username.add(SitesList.username.get(n));
					FileName.add(SitesList.filename.get(n));
					UserId.add(SitesList.userid.get(n));
				}
				// The loop does not stop at a match, so pos ends at the last matching row; for
				// user ids ["5","7","5"] and useid "5", pos becomes 2. With no match, pos keeps
				// its earlier value.
				for (int i = 0; i < SitesList.getid().size(); i++) {

					
					int cc = useid.compareTo(SitesList.userid.get(i));
					
					if (cc == 0) {
								pos = i;
			
					}
				}
			} else {
				uploadImage();
				// Gender is 1 for "male" and 0 otherwise, and is sent as the category parameter.
				if (DialogClass.pref.getString(All_Content.gender, "").equalsIgnoreCase("male")) {
					Gender = 1;
				} else {
					Gender = 0;
				}
				
				try {
					// The file name and user id are URL-encoded as UTF-8 before being placed in
					// the query string.
					Url_UploadImage = "http://api.example/webservices/ratemypic/putData.php?db_table=image&task=insert&filename="
							+ URLEncoder.encode(imagestring, "UTF-8") + "&userid="
							+ URLEncoder.encode(DialogClass.pref.getString(All_Content.UserId, ""), "UTF-8")
							+ "&category=" + Gender;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// a picture row only for a file the server stored
				if (imagSuccess)
					Parsing_Class.parse_fun(Url_UploadImage);
			}
			
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			System.out.println("pos is    "+pos);
			System.out.println("SitesList.filename       " +FileName);
			
				// When pos is null, urlis keeps its earlier value, which is null on the first run.
				if(pos!=null){
					urlis = All_Content.displayPic+FileName.get(pos);
			}
			
			System.out.println("LINK TO DISPLAY IMAGE         " + urlis);

			// The image loads asynchronously; the fade-in starts only when loading completes.
			loder.displayImage(urlis, ProfilePic,
					ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							Animation anim = AnimationUtils.loadAnimation(context,R.anim.fade_in);
							ProfilePic.setAnimation(anim);
							anim.start();
						}
					});
			// Closes the dialog that onPreExecute opened for this run.
			dialog.dismiss();
			// after an upload the list is loaded again, so the new picture is shown
			if (buttonname.equalsIgnoreCase("uploadimage") && imagSuccess) {
				// Clearing buttonname first makes the new task take the list-loading branch
				// instead of uploading the same image again.
				buttonname = "";
				new LongOperation().execute("");
			}

		}

		@Override
		protected void onPreExecute() {
			// Each run opens its own non-cancelable dialog, which blocks the screen until
			// onPostExecute dismisses it.
			dialog = new ProgressDialog(ProfileDisplayClass.this);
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
