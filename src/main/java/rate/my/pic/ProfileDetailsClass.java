/*
 * Lets a user pick a profile photo and a set of interests, then registers the account with web
 * services and uploads the photo over FTP. onCreate builds the dialogs from DialogClass, and
 * setUpView routes every button, including those in the dialogs, to onClick. Checkbox states are
 * turned into seven comma-joined strings (Mu, Mo, Bk, Tv, Fd, Tf, Tn) by selectIntrest, or by
 * GetParseInteeset when stored interests are restored. The upload button starts AsyncTask_Profile,
 * which calls SignupMethod and then uploadImage on a worker thread. Those methods share the static
 * SitesList lists filled by Parsing_Class, plus the SignUp and imagSuccess flags that
 * onPostExecute reads to pick its outcome.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class ProfileDetailsClass extends Activity implements View.OnClickListener{

	/**
	 * Shows whichever bitmap came back from the camera or gallery in onActivityResult.
	 */
	private ImageView PRofileImage;
	Button SelectOption,goBack,Interset;
	Button Upload;
	
	
	SharedPreferences pref;
	SharedPreferences.Editor edit;
	/**
	 * Request code for the gallery pick; the camera uses request code 0, and onActivityResult
	 * tells the two apart by these codes.
	 */
	private static final int SELECT_PICTURE = 1;
	
	/**
	 * ClassName selects the path in the background task ("profile" means an existing profile whose
	 * interests are fetched and updated); UrlName is the sign-up request URL passed in by the
	 * caller.
	 */
	String UserName,Password,Userid,useid,user,passwrd,ClassName,UrlName;
	SitesList sitesList=null;
	String pwd;
	/**
	 * Each holds the first stored value of one interest category from the server reply; they stay
	 * null until GetParseInteeset finds a value.
	 */
	String turnon,turnof,favfood,favbook,tvshow,movie,music;
	String TurnOn,TurnOf,Food,Book,TvShow,Movie,Music;
	String nwScore_P1,nwScore_P2,nwScore_P3,nwScore_P4,nwScore_P5,nwScore_P6,nwScore_P7;
	TextView tvHint;
	/**
	 * User id sent with every request; it starts from shared preferences and is replaced by the id
	 * in the sign-up or sign-in reply when one is present.
	 */
	String resultid;
	String Url_Intrest,Urlis;
	int Gender;
	String Male="male",Female="female";
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it covers the whole background
	 * run.
	 */
	ProgressDialog dialog;
	/**
	 * Interest record id taken from the fetched interests and appended to the interest request; it
	 * is null unless GetParseInteeset found one.
	 */
	String userId,id;
	EditText IntrestText;
	String Result="NO"; 
	Boolean check=false;
	private Uri selectedImage;
	private String selectedImagePath;
	/**
	 * Bitmap from the camera or gallery; the upload button refuses to start while it is null, and
	 * uploadImage compresses it to JPEG.
	 */
	private Bitmap yourSelectedImage = null;
	/**
	 * imagestring is fixed once in onCreate, so the FTP file name and the file name in the image
	 * record request always match.
	 */
	String outputText;  String imagestring;
	int nameIndex = 0;String[] ListMusic,ListMovie,ListBook,ListTv,ListFood,ListTurnOf,ListTurnOn;
	/**
	 * These seven lists hold the split tokens of each interest category, which are used to tick
	 * the matching checkboxes. The setinterset button clears them first.
	 */
	private ArrayList<String> MusicList = new ArrayList<String>();
	private ArrayList<String> MovieList = new ArrayList<String>();
	private ArrayList<String> BookList= new ArrayList<String>();
	
	private ArrayList<String> TvList= new ArrayList<String>();
	private ArrayList<String> FoodList= new ArrayList<String>();
	private ArrayList<String> TOfList= new ArrayList<String>();
	private ArrayList<String> TonList= new ArrayList<String>();
	
	/**
	 * Comma-joined selections per category, with spaces encoded as %20 so they can be pasted into
	 * query strings; all seven empty means no hobby was chosen.
	 */
	String Mu="",Mo="",Bk="",Tv="",Fd="",Tf="",Tn="";
	DialogClass dialogClass;
	/**
	 * Both flags are written by the background worker and read in onPostExecute after it finishes.
	 */
	boolean imagSuccess = false;boolean SignUp=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profiledetailscreen);
	
		//Create current Time
		Date date = new Date() ;
		// The pattern yields a 14-digit timestamp, so the file name has the form "img" plus 14
		// digits plus ".jpg".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");  
		outputText = dateFormat.format(date);
		System.out.println(" uplaoding time is  " +outputText);
		imagestring = "img"+outputText+".jpg";
		

		
		
		dialogClass=new DialogClass(ProfileDetailsClass.this);
		dialogClass.InItImageDialog(ProfileDetailsClass.this);
		dialogClass.InItIntrestDialog(ProfileDetailsClass.this);

		// Falls back to an empty string when no user id has been stored yet.
		resultid=DialogClass.pref.getString(All_Content.UserId,"");

		// ClassName must be supplied by the caller, because the background task calls
		// equalsIgnoreCase on it.
		ClassName=getIntent().getStringExtra("classname");
		UrlName=getIntent().getStringExtra("link");
		UserName=getIntent().getStringExtra("username");
		pwd=getIntent().getStringExtra("pwd");

		System.out.println("ClassName        "+ClassName);

		System.out.println("UrlName          "+UrlName);

		System.out.println("UrlName          "+UserName);

		setUpView();
	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.selectimagebutton:
			dialogClass.Imagedialog.show();
			break;

		case R.id.picint:
			
			dialogClass.InterestDialog.show();
			break;
		
		case R.id.uplaodimagebutton:
			// The seven strings change only through selectIntrest or GetParseInteeset, so the
			// interest dialog must have been applied before an upload can start.
			if(Mo.length()==0&&Mu.length()==0&&Fd.length()==0&&Bk.length()==0&&Tv.length()==0&&Tf.length()==0&&Tn.length()==0)
			{
				ConditionClass.Toastmethod(ProfileDetailsClass.this, "Please select at least one hobby ");
			}
			else 
			{
				if(yourSelectedImage!=null)
				{
					// The argument is ignored; doInBackground reads everything it needs from
					// fields.
					new AsyncTask_Profile().execute("");
					

				}
				else
				{
					ConditionClass.Toastmethod(ProfileDetailsClass.this, "Please select one image");
				}
			
			}
		
			break;
		
		case R.id.goBack:
			finish();
			break;
			
			
		
		case R.id.closebuttonimg:
			dialogClass.Imagedialog.dismiss();
			break;
			
		case R.id.gallerybutton:
			// The picked image's content URI comes back in onActivityResult under SELECT_PICTURE.
			Intent i = new Intent(
	                Intent.ACTION_PICK,
	                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	        startActivityForResult(i, SELECT_PICTURE);
		
			dialogClass.Imagedialog.dismiss();
			break;
			
		case R.id.camerabutton:
			// Request code 0 marks the camera; the capture activity returns a thumbnail bitmap in
			// the "data" extra.
			Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(cameraIntent, 0);
            dialogClass.Imagedialog.dismiss();
			break;	
			
			
		case R.id.closeint:
			
			dialogClass.InterestDialog.dismiss();
			break;	
		case R.id.setinterset:
			// The lists are emptied before selectIntrest runs, so entries from an earlier restore
			// or selection do not pile up.
			MusicList.clear();
			MovieList.clear();
			BookList.clear();
			TvList.clear();
			FoodList.clear();
			TOfList.clear();
			TonList.clear();

			selectIntrest();
			break;	
		default:
			break;
		}
		
	}
	/**
	 * Rebuilds each category string from scratch in a fixed checkbox order. Every item except the
	 * last one in a category carries a trailing comma, so Indian and Folk give "Indian,Folk,"
	 * while Classic and Western give "Classic,Western". Multi-word items go through replace, so
	 * "BollyWood New," becomes "BollyWood%20New,". The trim call leaves these literals unchanged
	 * because none has leading or trailing spaces.
	 */
	private void selectIntrest()  {
		
		Mu="";
		if(dialogClass.MuIndian.isChecked())
		{
			Mu="Indian,";	
		}

		if(dialogClass.MuClassic.isChecked())
		{
			Mu+="Classic,";	
		}

		if(dialogClass.MuFolk.isChecked())
		{
			Mu+="Folk,";	
		}
		if(dialogClass.MuWest.isChecked())
		{
			Mu+="Western";	
		}

		Mo="";
		if(dialogClass.MoAnim.isChecked())
		{
			MovieList.add("Animated");	
			Mo="Animated,";
		}
		if(dialogClass.MoBollyNew.isChecked())
		{
			String input="BollyWood New,"; 
			input = input.trim().replace(" ", "%20");
			Mo+=input;
		}
		if(dialogClass.MoBollyOld.isChecked())
		{
			String input="BollyWood Old,"; 
			input = input.trim().replace(" ", "%20");
			Mo+=input;	
		}
		if(dialogClass.MoHollyNew.isChecked())
		{
			String input="HollyWood New,"; 
			input = input.trim().replace(" ", "%20");
			Mo+=input;	
		}
		if(dialogClass.MoHollyOld.isChecked())
		{
			String input="HollyWood Old"; 
			input = input.trim().replace(" ", "%20");
			Mo+=input;	
		}


		Bk="";
		if(dialogClass.BookArt.isChecked())
		{
			Bk="Art,";
		}

		if(dialogClass.BookAutoBio.isChecked())
		{
			String input="Auto BioGraphy,"; 
			input = input.trim().replace(" ", "%20");
			Bk+=input;	
		}
		if(dialogClass.BookFic.isChecked())
		{
			Bk+="Fiction,";	
		}
		if(dialogClass.BookNonFic.isChecked())
		{
			String input="Non Fiction,"; 
			input = input.trim().replace(" ", "%20");
			Bk+=input;	
		}
		if(dialogClass.BookHis.isChecked())
		{
			BookList.add("Hsitory,");	
			Bk+="Hsitory,";	
		}
		if(dialogClass.BookloStory.isChecked())
		{
			String input="Love Story,"; 
			input = input.trim().replace(" ", "%20");
			Bk+=input;	
		}
		if(dialogClass.BookRes.isChecked())
		{
			BookList.add("Research");	
			Bk+="Research,";	
		}

		Tv="";
		if(dialogClass.TvCartoon.isChecked())	
		{
			TvList.add("Cartoon");	
			Tv="Cartoon,";
		}
		if(dialogClass.TvFashion.isChecked())
		{
			TvList.add("Fashion");				
			Tv+="Fashion,";
		}
		if(dialogClass.TvNews.isChecked())
		{
			TvList.add("News");					
			Tv+="News,";
		}
		if(dialogClass.TvSongs.isChecked())
		{
			Tv+="Songs,";
		}
		if(dialogClass.TvSop.isChecked())
		{
			String input="Daliy Soap"; 
			input = input.trim().replace(" ", "%20");
			Tv+=input;	

		}

		Fd="";
		if(dialogClass.FoodChinese.isChecked())
		{
			Fd="Chinese,";	
		}

		if(dialogClass.FoodContinental.isChecked())
		{
			Fd+="Continental,";	
		}
		if(dialogClass.FoodFrench.isChecked())
		{
			Fd+="French,";	
		}
		if(dialogClass.FoodIndian.isChecked())
		{
			Fd+="Indian,";
		}
		if(dialogClass.FoodItalian.isChecked())
		{
			FoodList.add("Italian");				
			Fd+="Italian,";
		}
		if(dialogClass.FoodJapnese.isChecked())
		{
			FoodList.add("Japnese");					
			Fd+="Japnese,";
		}
		if(dialogClass.FoodSea.isChecked())
		{

			FoodList.add("SeaFood");						
			Fd+="SeaFood,";
		}
		if(dialogClass.FoodThai.isChecked())
		{
			FoodList.add("Tha");
			Fd+="Thai";
		}

		Tf="";
		if(dialogClass.TOfBadhygine.isChecked())
		{
			String input="Bad Hygine,"; 
			input = input.trim().replace(" ", "%20");
			Tf=input;

		}
		if(dialogClass.TOfBadShape.isChecked())
		{

			String input="Bad Shape,"; 
			input = input.trim().replace(" ", "%20");
			Tf+=input;
		}
		if(dialogClass.TOfBadSize.isChecked())
		{

			String input="Bad Size,"; 
			input = input.trim().replace(" ", "%20");
			Tf+=input;

		}
		if(dialogClass.TOfDrink.isChecked())
		{

			Tf+="Drink,";
		}
		if(dialogClass.TOfFilthy.isChecked())
		{

			Tf+="Filthy,";
		}
		if(dialogClass.TOfSmoking.isChecked())
		{
			TOfList.add("Smoking");

			Tf+="Smoking,";
		}
		if(dialogClass.TOfTatto.isChecked())
		{
			TOfList.add("Tattos");						
			Tf+="Tattos";

		}


		Tn="";
		if(dialogClass.TOnChange.isChecked())
		{
			TonList.add("Change");		
			Tn="Change,";
		}
		if(dialogClass.TOnDisp.isChecked())
		{
			TonList.add("Discipline");						
			Tn+="Discipline,";
		}
		if(dialogClass.TOnFood.isChecked())
		{
			TonList.add("Food");					
			Tn+="Food,";
		}
		if(dialogClass.TOnSenstivity.isChecked())
		{
			TonList.add("Senstivity");				
			Tn+="Senstivity,";
		}

		if(dialogClass.TonDomNature.isChecked())
		{

			String input="Dominating Namture,"; 
			input = input.trim().replace(" ", "%20");
			TonList.add(input.trim());
			Tn+=input;

		}

		if(dialogClass.TOnSuccess.isChecked())
		{
			TonList.add("Success");					
			Tn+="Success,";
		}
		if(dialogClass.TOnShoping.isChecked())
		{
			TonList.add("Shoping");					
			Tn+="Shoping,";
		}


		if(dialogClass.TOnSpCloth.isChecked())
		{

			String input="Special Clothing"; 
			input = input.trim().replace(" ", "%20");
			TonList.add(input);				
			Tn+=input;	


		}
	
		
		System.out.println("FoodList    "+Fd);
		System.out.println("TvList    "+Tv);
		System.out.println("BookList    "+Bk);
		System.out.println("MovieList    "+Mo);
		System.out.println("MusicList    "+Mu);
		System.out.println("TOfList    "+Tf);
		System.out.println("TonList    "+Tn);

		// Categories are joined with no separator, so Mu "Folk," followed by Mo "Animated," shows
		// as "Folk,Animated,".
		IntrestText.setText(Mu+Mo+Fd+Bk+Tv+Tf+Tn);
		dialogClass.InterestDialog.dismiss();

	}

	/**
	 * Binds the layout views and makes this activity the click listener for them and for the
	 * dialog buttons; it relies on dialogClass already being initialised.
	 */
	private void setUpView() {
		Upload=(Button) findViewById(R.id.uplaodimagebutton);
		Interset=(Button) findViewById(R.id.picint);
		SelectOption=(Button) findViewById(R.id.selectimagebutton);
		goBack=(Button) findViewById(R.id.goBack);


		IntrestText=(EditText) findViewById(R.id.interesttext);
		PRofileImage=(ImageView) findViewById(R.id.profileimage);


		Upload.setOnClickListener(this);
		Interset.setOnClickListener(this);
		SelectOption.setOnClickListener(this);
		
		
		dialogClass.Gallery.setOnClickListener(this);
		dialogClass.Camera.setOnClickListener(this);
		dialogClass.SetI.setOnClickListener(this);
		
		dialogClass.Close.setOnClickListener(this);
		goBack.setOnClickListener(this);
	



	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

	

		if (requestCode == 0 && resultCode == RESULT_OK) {
			yourSelectedImage= (Bitmap) intent.getExtras().get("data");
			PRofileImage.setImageBitmap(yourSelectedImage);
			PRofileImage.invalidate();

		}
		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {

			selectedImage = intent.getData();
			InputStream imageStream = null;
			try {
				// If the URI cannot be opened, the stack trace is printed and decoding proceeds
				// with a null stream.
				imageStream =getContentResolver().openInputStream(selectedImage);
			} catch (FileNotFoundException e) {
				
				e.printStackTrace();
			}
			yourSelectedImage = BitmapFactory.decodeStream(imageStream);
			PRofileImage.setImageBitmap(yourSelectedImage);
			Log.v("The image is ", "" + yourSelectedImage);

			dialogClass.Imagedialog.dismiss();


		}
		
	}
	/**
	 * Connects, logs in, switches to passive mode and binary type, compresses the bitmap to JPEG
	 * at quality 100 in memory, and stores it at the server root under imagestring. imagSuccess
	 * receives storeFile's result; if login fails or an exception is thrown, it keeps its previous
	 * value, which is false unless set earlier.
	 */
	private void uploadImage()  
	{
		FTPClient con = new FTPClient();

		try 
		{
			con.connect(All_Content.FtpHost);
			if (con.login("FTP_USERNAME", "FTP_PASSWORD"))
			{
				// In passive mode the client opens the data connection itself, which works from
				// behind NAT on a device.
				con.enterLocalPassiveMode();

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				yourSelectedImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);

				// Binary mode keeps the JPEG bytes unchanged; ASCII mode could rewrite line-ending
				// bytes.
				con.setFileType(FTP.BINARY_FILE_TYPE);
				ByteArrayInputStream in = new ByteArrayInputStream(stream.toByteArray());
				boolean result = con.storeFile("/"+imagestring, in);
				in.close();
				if (result) Log.v("upload result", "succeeded");

				imagSuccess=result;
				
			}
		}	catch (Exception e) {
			
			e.printStackTrace();
		}	
		try 
		{
			// The logout and disconnect calls run even when the upload failed; an IOException
			// here, for example when there was never a connection, is only printed.
			con.logout();
			con.disconnect();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}


		System.out.println(" Successful Upload ");

	}
	/**
	 * Clears the shared SitesList lists so that the reply data comes only from this run, then
	 * calls the sign-up URL. If the first done entry is "yes", it signs in to get the id and
	 * gender and sends the image-record and interest requests. SignUp is set true after a "yes"
	 * sign-up reply, and set back to false when the final check finds done empty or its first
	 * entry not "yes".
	 */
	private void SignupMethod() {
		System.out.println("in sign up");
		SitesList.done.clear();
		SitesList.gender.clear();
		SitesList.id.clear();
		Parsing_Class.parse_fun(UrlName);
		if(SitesList.done.size()>0 && SitesList.done.get(0).equalsIgnoreCase("yes"))
		{
			// Only the user name goes through Uri.encode; the password is appended as it was
			// received.
			String Url="http://api.example/webservices/ratemypic/getData.php?db_table=users&task=signin&un="+Uri.encode(UserName)+"&pd="+pwd;
			SignUp=true;
			Parsing_Class.parse_fun(Url);
		}
		// Gender becomes 1 for male and 0 for female; any other value leaves it unchanged, which
		// defaults to 0.
		if(SitesList.gender.size()>0)
		{
		if(SitesList.gender.get(0).equalsIgnoreCase("male"))
		{
			Gender=1;
	
		}
		else if(SitesList.gender.get(0).equalsIgnoreCase("female"))
		{
			Gender=0;
		}
		}
		System.out.println("signup     "+SitesList.done.size());
		System.out.println("done     "+SitesList.done);
		System.out.println("done     "+SitesList.id);
		
		// Without an id in the replies, resultid keeps the value read from preferences in
		// onCreate.
		if(SitesList.id.size()>0)
			resultid=SitesList.id.get(0);
		
		
		System.out.println("resultid     "+resultid);
		if(SitesList.done.size()>0)
		{
		if(SitesList.done.get(0).equalsIgnoreCase("yes"))
		{
			if(ClassName.equalsIgnoreCase("profile"))
			{
				 // Registers the uploaded file name for this user, using the gender code as the
				 // category.
				 Url_Intrest="http://api.example/webservices/ratemypic/putData.php?db_table=image&task=insert&filename="+imagestring+"&userid="+resultid+"&category="+Gender;
				Parsing_Class.parse_fun(Url_Intrest);
				
			// The interest strings are appended raw; their spaces were already turned into %20
			// when they were built, and commas pass through as they are.
			Urlis="http://api.example/webservices/ratemypic/putData.php?db_table=interest&task=update&music="+Mu+"&movies="+Mo+"&tvshows="+Tv+""
					+"&favbook="+Bk+"&favfood="+Fd+"&turnoff="+Tf+"&turnon="+Tn+"&userid="+resultid+"&id="+id;

			Parsing_Class.parse_fun(Urlis);
			}
			else 
			{
				 Url_Intrest="http://api.example/webservices/ratemypic/putData.php?db_table=image&task=insert&filename="+imagestring+"&userid="+resultid+"&category="+Gender;
					Parsing_Class.parse_fun(Url_Intrest);

				
			 // Same request as the profile branch but without task=update.
			 Urlis="http://api.example/webservices/ratemypic/putData.php?db_table=interest&music="+Mu+"&movies="+Mo+"&tvshows="+Tv+""
						+"&favbook="+Bk+"&favfood="+Fd+"&turnoff="+Tf+"&turnon="+Tn+"&userid="+resultid+"&id="+id;
				
					Parsing_Class.parse_fun(Urlis);

			}
			System.out.println("the link followed  http://api.example/webservices/ratemypic/putData.php?db_table=image&filename="+imagestring+"&userid="+resultid+"&category="+Gender);

			
		}
		else
		{
			SignUp=false;
			
		}
		

	}
	else
	{
		SignUp=false;	
	}
	
	
	}
	/**
	 * Runs the registration sequence off the UI thread in a fixed order: restore stored interests
	 * (profile path only), then SignupMethod, then clear ClassName, then upload the image only if
	 * SignUp is true. Because ClassName is cleared, a second run in the same activity skips the
	 * restore and takes the non-profile branch.
	 */
	public class AsyncTask_Profile extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			if(ClassName.equalsIgnoreCase("profile"))
			{
				String Url="http://api.example/webservices/ratemypic/getData.php?db_table=interest&userid="+resultid;
				// The shared lists are cleared so GetParseInteeset reads only this request's
				// reply.
				SitesList.id.clear();
				SitesList.music.clear();
				SitesList.movies.clear();
				SitesList.tvshows.clear();
				SitesList.favbook.clear();
				SitesList.favfood.clear();
				SitesList.turnoff.clear();
				SitesList.turnon.clear();
				Parsing_Class.parse_fun(Url);
				// the check boxes and the text field are views, so the interests are restored on the UI thread
				final CountDownLatch restored = new CountDownLatch(1);
				runOnUiThread(new Runnable() {
					public void run() {
						GetParseInteeset();
						restored.countDown();
					}
				});
				try {
					// If the worker is interrupted, it prints the trace and continues without
					// waiting.
					restored.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			SignupMethod();
			ClassName="";
			if(SignUp)
			{
				uploadImage();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(ProfileDetailsClass.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();


		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if(SignUp==false)
			{
				ConditionClass.Toastmethod(ProfileDetailsClass.this, "User Name or Email address already used");
			}
			else if(imagSuccess==false)
			{
				ConditionClass.Toastmethod(ProfileDetailsClass.this, "Error in uplaoding image");
			}
			else if(imagSuccess==true)
			{
				Intent in=new Intent(ProfileDetailsClass.this, HomeScreen.class);
				ConditionClass.Toastmethod(ProfileDetailsClass.this, "Register Success");
				// If HomeScreen is already in the task, the activities above it are finished
				// instead of a new copy being stacked.
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
			}
			dialog.dismiss();

		 }

	}

	/*Parsing Work*/
	private void GetParseInteeset() {
		try
		{
			// Category values come from the parser's instance, while the record id is read through
			// SitesList's static getter.
			sitesList= MyXMLHandler.sitesList;
			if(SitesList.getid().size()>0)
				id=SitesList.getid().get(0);
			if(sitesList.getmusic().size()>0)
				music=sitesList.getmusic().get(0);
			if(sitesList.getmovies().size()>0)
				movie=sitesList.getmovies().get(0);
			if(sitesList.gettvshows().size()>0)
				tvshow=sitesList.gettvshows().get(0);
			if(sitesList.getfavbook().size()>0)
				favbook=sitesList.getfavbook().get(0);
			if(sitesList.getfavfood().size()>0)
				favfood=sitesList.getfavfood().get(0);
			if(sitesList.getturnoff().size()>0)
				turnof=sitesList.getturnoff().get(0);
			if(sitesList.getturnon().size()>0)
				turnon=sitesList.getturnon().get(0);
			System.out.println("music        "+music);
			System.out.println("movie        "+movie);
			System.out.println("tvshow        "+tvshow);
			System.out.println("favbook        "+favbook);
			System.out.println("favfood        "+favfood);
			System.out.println("turnof        "+turnof);
			System.out.println("turnon        "+turnon);
			IntrestText.setText(music+movie+tvshow+favbook+favfood+turnof+turnon);
			// A value such as "Indian,Folk" yields the tokens "Indian" and "Folk"; empty pieces
			// between adjacent commas are skipped by StringTokenizer.
			StringTokenizer result_music = new StringTokenizer(music,",");
			StringTokenizer result_movie = new StringTokenizer(movie,",");
			StringTokenizer result_tvshow = new StringTokenizer(tvshow,",");
			StringTokenizer result_favbook = new StringTokenizer(favbook,",");
			StringTokenizer result_favfood = new StringTokenizer(favfood,",");
			StringTokenizer result_turnof = new StringTokenizer(turnof,",");
			StringTokenizer result_turnon = new StringTokenizer(turnon,",");
			
			while(result_music.hasMoreTokens())
            { 
                    String Desc = result_music.nextToken();
                    MusicList.add(Desc);
                    
            } 
			while(result_movie.hasMoreTokens())
            { 
                    String Desc = result_movie.nextToken();
                    MovieList.add(Desc);
                    
            } 
			while(result_favbook.hasMoreTokens())
            { 
                    String Desc = result_favbook.nextToken();
                    BookList.add(Desc);
                    
            } 
			while(result_tvshow.hasMoreTokens())
            { 
                    String Desc = result_tvshow.nextToken();
                    TvList.add(Desc);
                    
            } 
			while(result_favfood.hasMoreTokens())
            { 
                    String Desc = result_favfood.nextToken();
                    FoodList.add(Desc);
                    
            } 
			while(result_turnof.hasMoreTokens())
            { 
                    String Desc = result_turnof.nextToken();
                    TOfList.add(Desc);
                    
            } 
			
			while(result_turnon.hasMoreTokens())
            { 
                    String Desc = result_turnon.nextToken();
                    TonList.add(Desc);
                    
            	} 
			
	
			
			System.out.println("FoodList    "+FoodList);
			System.out.println("TvList    "+TvList);
			System.out.println("BookList    "+BookList);
			System.out.println("MovieList    "+MovieList);
			System.out.println("MusicList    "+MusicList);
			System.out.println("TOfList    "+TOfList);
			System.out.println("TonList    "+TonList);
			
			while(result_turnon.hasMoreTokens())
            { 
                    String Desc = result_turnon.nextToken();
                    TonList.add(Desc);
                    
            	} 
			
	
			for(int i=0;i<MusicList.size();i++)
			{

				System.out.println("MusicList.get(i).trim()         \n"+MusicList.get(i).trim());

				// compareTo returning 0 is an exact, case-sensitive match, so "indian" would not
				// tick the box.
				if((MusicList.get(i).trim().compareTo("Indian"))==0)
				{


					dialogClass.MuIndian.setChecked(true);
				}
				if((MusicList.get(i).trim().compareTo("Classic"))==0)
				{
					dialogClass.MuClassic.setChecked(true);

				}
				if((MusicList.get(i).trim().compareTo("Folk"))==0)
				{
					dialogClass.MuFolk.setChecked(true);

				}
				if((MusicList.get(i).trim().compareTo("Western"))==0)
				{
					dialogClass.MuWest.setChecked(true);

				}
			}
			for(int i=0;i<MovieList.size();i++)
			{

				System.out.println("MovieList(i).trim()         \n"+MovieList.get(i).trim());

				
				if((MovieList.get(i).trim().compareTo("Animated"))==0)
				{
					dialogClass.MoAnim.setChecked(true);

				}
				if((MovieList.get(i).trim().compareTo("BollyWood New"))==0)
				{
					dialogClass.MoBollyNew.setChecked(true);

				}
				if((MovieList.get(i).trim().compareTo("BollyWood Old"))==0)
				{
					dialogClass.MoBollyOld.setChecked(true);

				}

				if((MovieList.get(i).trim().compareTo("HollyWood New"))==0)
				{
					dialogClass.MoHollyNew.setChecked(true);

				}
				if((MovieList.get(i).trim().compareTo("HollyWood Old"))==0)
				{
					dialogClass.MoHollyOld.setChecked(true);

				}
			}
			for(int i=0;i<BookList.size();i++)
			{

				System.out.println("BookList(i).trim()         \n"+BookList.get(i).trim());

				if((BookList.get(i).trim().compareTo("Art"))==0)
				{
					dialogClass.BookArt.setChecked(true);

				}

				if((BookList.get(i).trim().compareTo("Auto BioGraphy"))==0)
				{
					dialogClass.BookAutoBio.setChecked(true);

				}

				if((BookList.get(i).trim().compareTo("Fiction"))==0)
				{
					dialogClass.BookFic.setChecked(true);

				}
				if((BookList.get(i).trim().compareTo("Non Fiction"))==0)
				{
					dialogClass.BookNonFic.setChecked(true);

				}
				else if((BookList.get(i).trim().compareTo("Hsitory"))==0)
				{
					dialogClass.BookHis.setChecked(true);

				}

				if((BookList.get(i).trim().compareTo("Love Story"))==0)
				{
					dialogClass.BookloStory.setChecked(true);

				}

			}
			for(int i=0;i<TvList.size();i++)
			{

				System.out.println("TvList(i).trim()         \n"+TvList.get(i).trim());

				if((TvList.get(i).trim().compareTo("Cartoon"))==0)
				{
					dialogClass.TvCartoon.setChecked(true);

				}
				if((TvList.get(i).trim().compareTo("Fashion"))==0)
				{
					dialogClass.TvFashion.setChecked(true);

				}
				if((TvList.get(i).trim().compareTo("News"))==0)
				{
					dialogClass.TvNews.setChecked(true);

				}
				if((TvList.get(i).trim().compareTo("Songs"))==0)
				{
					dialogClass.TvSongs.setChecked(true);

				}
				if((TvList.get(i).trim().compareTo("Daliy Soap"))==0)
				{
					dialogClass.TvSop.setChecked(true);

				}

			}


			for(int i=0;i<FoodList.size();i++)
			{

				System.out.println("FoodList(i).trim()         \n"+FoodList.get(i).trim());

				if((FoodList.get(i).trim().compareTo("Chinese"))==0)
				{
					dialogClass.FoodChinese.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("Continental"))==0)
				{
					dialogClass.FoodContinental.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("French"))==0)
				{
					dialogClass.FoodFrench.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("Indian"))==0)
				{
					dialogClass.FoodIndian.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("Italian"))==0)
				{
					dialogClass.FoodItalian.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("Japnese"))==0)
				{
					dialogClass.FoodJapnese.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("SeaFood"))==0)
				{
					dialogClass.FoodSea.setChecked(true);

				}
				if((FoodList.get(i).trim().compareTo("Thai"))==0)
				{
					dialogClass.FoodThai.setChecked(true);

				}
			}
			for(int i=0;i<TOfList.size();i++)
			{

				System.out.println("TOfList(i).trim()         \n"+TOfList.get(i).trim());

				if((TOfList.get(i).trim().compareTo("Bad Hygine"))==0)
				{
					dialogClass.TOfBadhygine.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Bad Shape"))==0)
				{
					dialogClass.TOfBadShape.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Bad Size"))==0)
				{
					dialogClass.TOfBadSize.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Drink"))==0)
				{
					dialogClass.TOfDrink.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Filthy"))==0)
				{
					dialogClass.TOfFilthy.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Smoking"))==0)
				{
					dialogClass.TOfSmoking.setChecked(true);

				}
				if((TOfList.get(i).trim().compareTo("Tattos"))==0)
				{
					dialogClass.TOfTatto.setChecked(true);

				}
			}
			for(int i=0;i<TonList.size();i++)
			{

				System.out.println("TonList(i).trim()         \n"+TonList.get(i).trim());

				if((TonList.get(i).trim().compareTo("Change"))==0)
				{
					dialogClass.TOnChange.setChecked(true);

				}
				if((TonList.get(i).trim().compareTo("Discipline"))==0)
				{

					dialogClass.TOnDisp.setChecked(true);

				}
				if((TonList.get(i).trim().compareTo("Food"))==0)
				{
					dialogClass.TOnFood.setChecked(true);

				}
				if((TonList.get(i).trim().compareTo("Senstivity"))==0)
				{
					dialogClass.TOnSenstivity.setChecked(true);
				}
				if((TonList.get(i).trim().compareTo("Filthy"))==0)
				{
					dialogClass.TOfFilthy.setChecked(true);
				}
				if((TonList.get(i).trim().compareTo("Dominating Namture"))==0)
				{

					dialogClass.TonDomNature.setChecked(true);
				}

				if((TonList.get(i).trim().compareTo("Success"))==0)
				{
					dialogClass.TOnSuccess.setChecked(true);
				}
				if((TonList.get(i).trim().compareTo("Shoping"))==0)
				{
					dialogClass.TOnShoping.setChecked(true);
				}
				if((TonList.get(i).trim().compareTo("Special Clothing"))==0)
				{

					dialogClass.TOnSpCloth.setChecked(true);
				}

			}


			// Same construction as selectIntrest, rerun here because the boxes ticked above must
			// be reflected in the strings that SignupMethod sends next.
			Mu="";
			if(dialogClass.MuIndian.isChecked())
			{
				Mu="Indian,";	
			}

			if(dialogClass.MuClassic.isChecked())
			{
				Mu+="Classic,";	
			}

			if(dialogClass.MuFolk.isChecked())
			{
				Mu+="Folk,";	
			}
			if(dialogClass.MuWest.isChecked())
			{
				Mu+="Western";	
			}

			Mo="";
			if(dialogClass.MoAnim.isChecked())
			{
				MovieList.add("Animated");	
				Mo="Animated,";
			}
			if(dialogClass.MoBollyNew.isChecked())
			{
				String input="BollyWood New,"; 
				input = input.trim().replace(" ", "%20");
				Mo+=input;
			}
			if(dialogClass.MoBollyOld.isChecked())
			{
				String input="BollyWood Old,"; 
				input = input.trim().replace(" ", "%20");
				Mo+=input;	
			}
			if(dialogClass.MoHollyNew.isChecked())
			{
				String input="HollyWood New,"; 
				input = input.trim().replace(" ", "%20");
				Mo+=input;	
			}
			if(dialogClass.MoHollyOld.isChecked())
			{
				String input="HollyWood Old"; 
				input = input.trim().replace(" ", "%20");
				Mo+=input;	
			}


			Bk="";
			if(dialogClass.BookArt.isChecked())
			{
				Bk="Art,";
			}

			if(dialogClass.BookAutoBio.isChecked())
			{
				String input="Auto BioGraphy,"; 
				input = input.trim().replace(" ", "%20");
				Bk+=input;	
			}
			if(dialogClass.BookFic.isChecked())
			{
				Bk+="Fiction,";	
			}
			if(dialogClass.BookNonFic.isChecked())
			{
				String input="Non Fiction,"; 
				input = input.trim().replace(" ", "%20");
				Bk+=input;	
			}
			if(dialogClass.BookHis.isChecked())
			{
				BookList.add("Hsitory,");	
				Bk+="Hsitory,";	
			}
			if(dialogClass.BookloStory.isChecked())
			{
				String input="Love Story,"; 
				input = input.trim().replace(" ", "%20");
				Bk+=input;	
			}
			if(dialogClass.BookRes.isChecked())
			{
				BookList.add("Research");	
				Bk+="Research,";	
			}

			Tv="";
			if(dialogClass.TvCartoon.isChecked())	
			{
				TvList.add("Cartoon");	
				Tv="Cartoon,";
			}
			if(dialogClass.TvFashion.isChecked())
			{
				TvList.add("Fashion");				
				Tv+="Fashion,";
			}
			if(dialogClass.TvNews.isChecked())
			{
				TvList.add("News");					
				Tv+="News,";
			}
			if(dialogClass.TvSongs.isChecked())
			{
				Tv+="Songs,";
			}
			if(dialogClass.TvSop.isChecked())
			{
				String input="Daliy Soap"; 
				input = input.trim().replace(" ", "%20");
				Tv+=input;	

			}

			Fd="";
			if(dialogClass.FoodChinese.isChecked())
			{
				Fd="Chinese,";	
			}

			if(dialogClass.FoodContinental.isChecked())
			{
				Fd+="Continental,";	
			}
			if(dialogClass.FoodFrench.isChecked())
			{
				Fd+="French,";	
			}
			if(dialogClass.FoodIndian.isChecked())
			{
				Fd+="Indian,";
			}
			if(dialogClass.FoodItalian.isChecked())
			{
				FoodList.add("Italian");				
				Fd+="Italian,";
			}
			if(dialogClass.FoodJapnese.isChecked())
			{
				FoodList.add("Japnese");					
				Fd+="Japnese,";
			}
			if(dialogClass.FoodSea.isChecked())
			{

				FoodList.add("SeaFood");						
				Fd+="SeaFood,";
			}
			if(dialogClass.FoodThai.isChecked())
			{
				FoodList.add("Tha");
				Fd+="Thai";
			}

			Tf="";
			if(dialogClass.TOfBadhygine.isChecked())
			{
				String input="Bad Hygine,"; 
				input = input.trim().replace(" ", "%20");
				Tf=input;

			}
			if(dialogClass.TOfBadShape.isChecked())
			{

				String input="Bad Shape,"; 
				input = input.trim().replace(" ", "%20");
				Tf+=input;
			}
			if(dialogClass.TOfBadSize.isChecked())
			{

				String input="Bad Size,"; 
				input = input.trim().replace(" ", "%20");
				Tf+=input;

			}
			if(dialogClass.TOfDrink.isChecked())
			{

				Tf+="Drink,";
			}
			if(dialogClass.TOfFilthy.isChecked())
			{

				Tf+="Filthy,";
			}
			if(dialogClass.TOfSmoking.isChecked())
			{
				TOfList.add("Smoking");

				Tf+="Smoking,";
			}
			if(dialogClass.TOfTatto.isChecked())
			{
				TOfList.add("Tattos");						
				Tf+="Tattos";

			}


			Tn="";
			if(dialogClass.TOnChange.isChecked())
			{
				TonList.add("Change");		
				Tn="Change,";
			}
			if(dialogClass.TOnDisp.isChecked())
			{
				TonList.add("Discipline");						
				Tn+="Discipline,";
			}
			if(dialogClass.TOnFood.isChecked())
			{
				TonList.add("Food");					
				Tn+="Food,";
			}
			if(dialogClass.TOnSenstivity.isChecked())
			{
				TonList.add("Senstivity");				
				Tn+="Senstivity,";
			}

			if(dialogClass.TonDomNature.isChecked())
			{

				String input="Dominating Namture,"; 
				input = input.trim().replace(" ", "%20");
				TonList.add(input.trim());
				Tn+=input;

			}

			if(dialogClass.TOnSuccess.isChecked())
			{
				TonList.add("Success");					
				Tn+="Success,";
			}
			if(dialogClass.TOnShoping.isChecked())
			{
				TonList.add("Shoping");					
				Tn+="Shoping,";
			}


			if(dialogClass.TOnSpCloth.isChecked())
			{

				String input="Special Clothing"; 
				input = input.trim().replace(" ", "%20");
				TonList.add(input);				
				Tn+=input;	


			}

		}
		catch(Exception e)
		{
			// Any failure, for example a tokenizer built on a category that stayed null, ends the
			// restore here. Boxes and strings not yet reached keep their earlier state.
			System.out.println("XML Pasing Excpetion = " + e);
			e.printStackTrace();

		}
	}
	
}
