/*
 * Shows pictures from a web-service list one at a time and lets the user step through them, rate
 * each one from 1 to 10, mark it as favourite or fake, open its comments, send a message to its
 * uploader and view the uploader's details. Every network request goes through the inner
 * AsyncTask. The nameIndex field picks which requests doInBackground makes and what onPostExecute
 * draws; the intent sets it at start and onClick sets it before each execute.
 * Parsing_Class.parse_fun fills the static SitesList lists, and the task reads them right after
 * each call, so each list is cleared before the request that refills it.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RateThePic extends Activity implements View.OnClickListener {
	private ImageView Img;
	/**
	 * Parallel lists: index i in each of the four describes the same picture. They are filled
	 * together in one loop in doInBackground and indexed together by pos. Being static, they are
	 * shared by every instance of this activity.
	 */
	static ArrayList<String> idArrayList =new ArrayList<String>(); 
	static ArrayList<String> unameArrayList=new ArrayList<String>(); 
	static ArrayList<String> filenameArrayList=new ArrayList<String>(); 
	static ArrayList<String> useridArrayList=new ArrayList<String>(); 
	Button BackButton;
	Button GoHome,Tomenu,Rate10,Rate9,Rate1,Rate2,Rate3,Rate4,Rate5,Rate7,Rate8,Rate6;
	private LinearLayout Buttonlayout;
	Context context;
	Button Left,Right,Comment,InfoButton,FavButton,FakeBuuton,PmButton;
	/**
	 * Mode read by AsyncTask_Parsing. 0 or 1 loads the list, 3 or 4 refreshes stats after a move,
	 * 5 marks favourite, 6 marks fake, 7 votes, 8 loads uploader info and 11 sends a message. A
	 * missing intent extra gives 1.
	 */
	Integer nameIndex;
	/**
	 * Current index into the four parallel lists. Only the left and right handlers change it, and
	 * they keep it between 0 and size minus one.
	 */
	int pos = 0;
	/**
	 * Set by the rating buttons to their own number, 1 to 10, just before a nameIndex 7 task sends
	 * it as the rate parameter.
	 */
	Integer RatingPoint;
	String urlRecive,DeviceId;
	DialogClass dialogClass;
	/**
	 * messageText already holds URL-encoded text by the time the nameIndex 11 task appends it to
	 * the request.
	 */
	String Urlis,messageText,finalUrl;
	private boolean check;
	private TextView User;
	TextView Rating,TotalVotes;
	Button CloseLogIn;
	Button closeMessage,CloseAdd;
	private String user;
	private String useid;
	ImageLoader loder;
	ProgressDialog dialog;
	ImageView DisplayImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ratepic);
		dialogClass = new DialogClass(RateThePic.this);
		context=RateThePic.this;
		nameIndex=getIntent().getIntExtra("name", 1);
		urlRecive=getIntent().getStringExtra("link");
		dialogClass.InItInfo();
		dialogClass.InItMessageDialog();
		setUpView();
		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    // DeviceId goes into every voting request, and the vote branch compares it with the
	    // server's record to choose between update and insert.
	    DeviceId = tManager.getDeviceId();
	    loder = ImageLoader.getInstance();
		// An empty user name or id means no login. The comment, message, favourite and fake
		// handlers check user, and the task skips the favourite/fake lookup when useid is empty.
		user=DialogClass.pref.getString(All_Content.userName, "");
		useid=DialogClass.pref.getString(All_Content.UserId, "");
		// The loader is initialised here. displayImage is only called from onPostExecute, so this
		// runs before any image is requested.
		loder.init(ImageLoaderConfiguration
				.createDefault(RateThePic.this));
		new AsyncTask_Parsing().execute("");
	
	}


	/**
	 * Binds every view and sends all clicks, including the three dialog buttons, to the single
	 * onClick switch.
	 */
	private void setUpView() {
		Left = (Button) findViewById(R.id.leftbutton);
		Right = (Button) findViewById(R.id.rightbutton);
		Comment = (Button) findViewById(R.id.commentbutton);
		FavButton = (Button) findViewById(R.id.favimage);
		FakeBuuton = (Button) findViewById(R.id.fakeimage);
		PmButton = (Button) findViewById(R.id.pmbutton);
		InfoButton = (Button) findViewById(R.id.infobutton);
		BackButton = (Button) findViewById(R.id.goBack);
		
		Rate1=(Button)findViewById(R.id.one);
		Rate2=(Button)findViewById(R.id.two);
		Rate3=(Button)findViewById(R.id.three);
		Rate4=(Button)findViewById(R.id.four);
		Rate5=(Button)findViewById(R.id.five);
		Rate6=(Button)findViewById(R.id.six);
		Rate7=(Button)findViewById(R.id.seven);
		Rate8=(Button)findViewById(R.id.eight);
		Rate9=(Button)findViewById(R.id.nine);
		Rate10=(Button)findViewById(R.id.ten);
		
		
		GoHome=(Button)findViewById(R.id.hombutton);
		Img = (ImageView) findViewById(R.id.image);
		Rating=(TextView)findViewById(R.id.ratingis);
		TotalVotes=(TextView)findViewById(R.id.votesare);
		User=(TextView)findViewById(R.id.user);
		
		Buttonlayout=(LinearLayout)findViewById(R.id.ratelayout);
		
		Left.setOnClickListener(this);
		Right.setOnClickListener(this);
		Comment.setOnClickListener(this);
		FavButton.setOnClickListener(this);
		FakeBuuton.setOnClickListener(this);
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
		PmButton.setOnClickListener(this);
		GoHome.setOnClickListener(this);
		BackButton.setOnClickListener(this);
		InfoButton.setOnClickListener(this);
		dialogClass.PostMsg.setOnClickListener(this);
		dialogClass.CloseInfo.setOnClickListener(this);
		dialogClass.closeMessage.setOnClickListener(this);
		
	}
	

	/**
	 * One task class serves every request, and each execute uses a new instance because an
	 * AsyncTask runs only once. The string argument is never read. nameIndex is read in both
	 * doInBackground and onPostExecute, so a change made in between alters which display branch
	 * runs.
	 */
	class AsyncTask_Parsing extends AsyncTask<String, Void, String> {
		private String URLis;
		@Override
		protected String doInBackground(String... arg0) {
			System.out.println("nameindex is     "+nameIndex);
			// Builds the message request from the logged-in id, the uploader id at pos and the
			// encoded messageText. No branch below matches 11, so nothing else is requested.
			if(nameIndex==11){
				Urlis = "http://webservice.example/webservices/ratemypic/putData.php?db_table=pm&senderid="+useid+"&recieverid="+useridArrayList.get(pos)+"&message="+messageText;
				Parsing_Class.parse_fun(Urlis);
			}	
			// Full load: clears the SitesList results and these lists, reloads the picture list
			// from urlRecive and copies it. It then fetches the average rating, the vote total
			// and, for a logged-in user, the favourite/fake flags of the picture at pos.
			if(nameIndex==0 || nameIndex==1){
				
				SitesList.id.clear();
				SitesList.userid.clear();
				SitesList.username.clear();
				SitesList.filename.clear();
				SitesList.fav.clear();
				SitesList.fake.clear();
				
				idArrayList.clear();
				useridArrayList.clear();
				unameArrayList.clear();
				filenameArrayList.clear();
				
				Parsing_Class.parse_fun(urlRecive);
			System.out.println("SitesList.username   "+SitesList.id.size());
			System.out.println("SitesList.username   "+SitesList.userid.size());
			System.out.println("SitesList.username   "+SitesList.filename.size());
			System.out.println("SitesList.username   "+SitesList.username.size());
			
			// The loop runs over SitesList.id, so userid, username and filename must each have at
			// least as many entries as id.
			for(int i =0;i<SitesList.id.size();i++){
				idArrayList.add(SitesList.id.get(i));
				
				useridArrayList.add(SitesList.userid.get(i));
				unameArrayList.add(SitesList.username.get(i));
				filenameArrayList.add(SitesList.filename.get(i));
			}
			// a category without pictures has nothing more to load
			if(idArrayList.size()==0)
				return null;
			// Each stats list is cleared before its request, so that get(0) in displayPicMethod
			// reads this picture's value and not an older one.
			SitesList.average.clear();
			URLis = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="+DeviceId+"&picid="+idArrayList.get(pos);		
			Parsing_Class.parse_fun(URLis);
			
			
			SitesList.rate.clear();
			URLis = All_Content.Voting + "&userid="+useridArrayList.get(pos)+"&picid="+idArrayList.get(pos)+"&action=totalvotes";
			
			Parsing_Class.parse_fun(URLis);
			System.out.println("userid              "+useid);
			// Without a login, fav and fake stay as cleared above, and displayPicMethod then
			// leaves both buttons as they are.
			if(useid.length()>0){
				Parsing_Class.parse_fun(All_Content.FavOrFake+useid+"&picid="+idArrayList.get(pos));
			}	
			}
			else if(nameIndex==3 || nameIndex==4){
				SitesList.average.clear();
				SitesList.rate.clear();
				SitesList.fav.clear();
				SitesList.fake.clear();
				URLis = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="+DeviceId+"&picid="+idArrayList.get(pos);		
				Parsing_Class.parse_fun(URLis);
				URLis = All_Content.Voting + "&userid="+useridArrayList.get(pos)+"&picid="+idArrayList.get(pos)+"&action=totalvotes";

				Parsing_Class.parse_fun(URLis);
				if(useid.length()>0){
					Parsing_Class.parse_fun(All_Content.FavOrFake+useid+"&picid="+idArrayList.get(pos));
				}	
			}
			else if (nameIndex==5||nameIndex==6){
				SitesList.fav.clear();
				SitesList.fake.clear();
				if(nameIndex==5){
				Parsing_Class.parse_fun(All_Content.MarkFav+useid+"&picid="+idArrayList.get(pos)+"&device="+DeviceId);
				if(SitesList.fav.size()>0){
					System.out.println("SitesList.fav    "+SitesList.fav);
					SitesList.fav.clear();
					Parsing_Class.parse_fun(All_Content.FavOrFake+useid+"&picid="+idArrayList.get(pos)+"&device="+DeviceId);
					System.out.println("SitesList.fav    "+SitesList.fav);
					
				}
				}
				else if(nameIndex==6){
					Parsing_Class.parse_fun(All_Content.MarkFake+useid+"&picid="+idArrayList.get(pos)+"&device="+DeviceId);
					if(SitesList.fake.size()>0){
						System.out.println("SitesList.fav    "+SitesList.fake);
						SitesList.fake.clear();
						Parsing_Class.parse_fun(All_Content.FavOrFake+useid+"&picid="+idArrayList.get(pos)+"&device="+DeviceId);
						System.out.println("SitesList.fav    "+SitesList.fake);
						
					}
					
				}	
				
			}
			else if (nameIndex==7) {
				SitesList.deviceid.clear();
				SitesList.average.clear();
				System.out.println("in name index 7");
				URLis = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&device="+DeviceId+"&picid="+idArrayList.get(pos);		
				Parsing_Class.parse_fun(URLis);
				System.out.println("fgfgffggfgf"+SitesList.deviceid);
				System.out.println("uuuuuuuuuuuu"+URLis);
				System.out.println("SitesList.deviceid   "+SitesList.deviceid);
				// an existing vote from this device is updated, otherwise a new one is inserted
				if(SitesList.deviceid.size()>0){
					if(DeviceId.equalsIgnoreCase(SitesList.deviceid.get(0))){
						String sourceUrl="http://webservice.example/webservices/ratemypic/putData.php?db_table=voting&device="+DeviceId+"&userid="+useid+"&picid="+idArrayList.get(pos)+"&rate="+RatingPoint+"&case=update";
						System.out.println("upudate vote link    http://webservice.example/webservices/ratemypic/putData.php?db_table=voting&device="+DeviceId+"&userid="+useid+"&picid="+idArrayList.get(pos)+"&rate="+RatingPoint+"&case=update");
						Parsing_Class.parse_fun(sourceUrl);
					}
				}
				else {
					String sourceUrl="http://webservice.example/webservices/ratemypic/putData.php?db_table=voting&device="+DeviceId+"&userid="+useid+"&picid="+idArrayList.get(pos)+"&rate="+RatingPoint+"&case=insert";
					System.out.println("put vote link    http://webservice.example/webservices/ratemypic/putData.php?db_table=voting&device="+DeviceId+"&userid="+useid+"&picid="+idArrayList.get(pos)+"&rate="+RatingPoint+"&case=insert");
					Parsing_Class.parse_fun(sourceUrl);
					
				
				}
				// The vote total and average are fetched again after the write, so that
				// onPostExecute shows figures that include this vote.
				SitesList.rate.clear();
				SitesList.average.clear();
				URLis = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&device="+DeviceId+"&userid="+useid+"&picid="+idArrayList.get(pos)+"&action=totalvotes";
				Parsing_Class.parse_fun(URLis);
				URLis = "http://webservice.example/webservices/ratemypic/getData.php?db_table=voting&action=averagerate&device="+DeviceId+"&picid="+idArrayList.get(pos);		
				Parsing_Class.parse_fun(URLis);
				
			}
			// Clears the profile lists and asks for the details of the uploader at pos. InfoMethod
			// reads the first entry of each list.
			if(nameIndex==8){
				SitesList.username.clear();
				SitesList.country.clear();
				SitesList.dob.clear();
				SitesList.regdate.clear();
				Urlis=All_Content.UserInfo+useridArrayList.get(pos);
				System.out.println("url to parse is jojojo   "+Urlis);
				Parsing_Class.parse_fun(Urlis);
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
					dialog = new ProgressDialog(context);
					dialog.setIndeterminate(true);
					dialog.setCancelable(false);
					dialog.show();
		
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if(nameIndex==8)
			InfoMethod();
			if(nameIndex==7){
				System.out.println("SitesList.average              "+SitesList.average);
				System.out.println("SitesList.rate              "+SitesList.rate);
				Rating.setText(SitesList.average.get(0));
				TotalVotes.setText("Votes "+SitesList.rate.get(0));
				System.out.println("user id       "+SitesList.userid);
			}
			else if(idArrayList.size()==0){
				ConditionClass.Toastmethod(context, "There is no image");
			}
			else{
				displayPicMethod(pos);
				if(nameIndex==5 ||nameIndex==6)
				Display_Fav_Fake();
				System.out.println("SitesList.username        "+SitesList.filename);
			}
		}
	}
	/**
	 * Builds the image URL from All_Content.displayPic plus the filename at i. The user name is
	 * taken at pos, and every caller passes pos. average and rate must each hold at least one
	 * entry. A favourite or fake flag of 1 selects its button; any other integer unselects it.
	 * Nothing changes without a login or when a list is empty.
	 */
	private void displayPicMethod(int i) {
		String urlis=All_Content.displayPic+filenameArrayList.get(i);
		User.setText(unameArrayList.get(pos));
		System.out.println("SitesList.average              "+SitesList.average);
		System.out.println("SitesList.rate              "+SitesList.rate);
		Rating.setText(SitesList.average.get(0));
		TotalVotes.setText("Votes "+SitesList.rate.get(0));
		
		System.out.println("LINK TO DISPLAY IMAGE         "+urlis);
		
	 
		// Only onLoadingComplete is overridden, so the fade_in animation starts once the bitmap is
		// shown.
		loder.displayImage(urlis,Img, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
					Img.setAnimation(anim);
					anim.start();
				}
			});
		if(useid.length()>0){
		if(SitesList.fav.size()>0){
			if(Integer.parseInt(SitesList.fav.get(0)) == 1){
				FavButton.setBackgroundResource(R.drawable.selectfav);
				}
			else {
				FavButton.setBackgroundResource(R.drawable.unselfav);
			}}
		if(SitesList.fake.size()>0)
		{
			if(Integer.parseInt(SitesList.fake.get(0))==1){
				FakeBuuton.setBackgroundResource(R.drawable.selectedfake);
			}
			else {
				FakeBuuton.setBackgroundResource(R.drawable.unselectfake);
			}
		}
		}
	}
@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.goBack:
		finish();
		break;
	// finish() is called before HomeScreen starts, so this screen is not kept in the back stack
	// behind it.
	case R.id.hombutton:
		Intent o=new Intent(RateThePic.this,HomeScreen.class);
		finish();
		startActivity(o);
		break;
	case R.id.closebutton:
		dialogClass.MessageDialog.dismiss();
		break;
	case R.id.postbutton:
		check=ConditionClass.isOnline(context);
		if (check) {
		nameIndex=11;
		messageText=dialogClass.MesgBox.getText().toString();
		try {
			// URLEncoder turns spaces into "+", which are then replaced, so "hi there" becomes
			// "hi%20there". The fallback for UnsupportedEncodingException only replaces spaces.
			messageText=URLEncoder.encode(messageText, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			messageText=messageText.replace(" ", "%20");
		}
		new AsyncTask_Parsing().execute("");
		dialogClass.MessageDialog.dismiss();
		} else {
		ConditionClass.Toastmethod(context, " There is no internet ");
		}
		break;
		
	case R.id.commentbutton:
		check=ConditionClass.isOnline(RateThePic.this);
		if (check)
		{
		// Two separate checks instead of an else, but only one can be true, since the length is
		// either zero or more.
		if(user.length()==0){
			Toast.makeText(RateThePic.this, " You need to log in to comment ", Toast.LENGTH_SHORT).show();
		   }
		if(user.length()>0){
			Intent i=new Intent(RateThePic.this,CommentClass.class);
			// Opens CommentClass with the id of the picture at pos and a clas value of 1.
			i.putExtra("ImageId",idArrayList.get(pos));
			i.putExtra("clas", 1);
			startActivity(i);
		}
		} else {
        Toast.makeText(RateThePic.this, "No internet ", Toast.LENGTH_SHORT).show();
		}
		break;
	case R.id.closeinfobutton:
		dialogClass.InfoDialog.dismiss();
		break;
		
	case R.id.pmbutton:
		check=ConditionClass.isOnline(context);
		if (check) 
		{
		if(user.length()==0){
			 Toast.makeText(RateThePic.this, " You need to log in to  send personal message to the user  ", Toast.LENGTH_SHORT).show();
			}
		if(user.length()>0){
			dialogClass.MessageDialog.show();
			}
		} else {
        Toast.makeText(RateThePic.this, "No internet ", Toast.LENGTH_SHORT).show();
		}
		break;
		
	case R.id.favimage:
		check=ConditionClass.isOnline(context);
		if (check)
		{
		if(user.length()>0){
			nameIndex=5;
			new AsyncTask_Parsing().execute("");
		   }
		else {
		ConditionClass.Toastmethod(context, "Need to log in to mark image fav");
		}
		} else {
			ConditionClass.Toastmethod(RateThePic.this, "No Internet");
		}
		break;
	case R.id.fakeimage:
		check=ConditionClass.isOnline(context);
		if (check)
		{
		if(user.length()>0){
			nameIndex=6;
			new AsyncTask_Parsing().execute("");
		}
		else {
			ConditionClass.Toastmethod(context, "Need to log in to mark image fake"); 
		}
		} else {
			ConditionClass.Toastmethod(RateThePic.this, "No Internet");
		}
		break;
		
	case R.id.infobutton:
		check=ConditionClass.isOnline(context);
		if (check)
		{
		 nameIndex=8;
		new AsyncTask_Parsing().execute("");
		// The dialog is shown at once, while the task is still running. InfoMethod fills its
		// fields and shows it again when the result arrives.
		dialogClass.InfoDialog.show();
		} else {
			Toast.makeText(RateThePic.this, "No internet ", Toast.LENGTH_SHORT).show();
		}
		break;
	case R.id.leftbutton:
		// After a vote (nameIndex 7), all ten rating buttons are cleared before moving, so the
		// next picture does not show the last rating. This happens even when offline.
		if(nameIndex==7){
			Rate1.setBackgroundResource(R.drawable.unfav);
			Rate2.setBackgroundResource(R.drawable.unfav);
			Rate3.setBackgroundResource(R.drawable.unfav);
			Rate4.setBackgroundResource(R.drawable.unfav);
			Rate5.setBackgroundResource(R.drawable.unfav);
			Rate6.setBackgroundResource(R.drawable.unfav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		}
		check=ConditionClass.isOnline(context);
		if (check)
		{
		nameIndex=3;
		// Moves back only when pos is above 0; at the first picture it shows a toast instead.
		if(pos>0)
		{
			pos--;
			new AsyncTask_Parsing().execute("");
		}
		else{
			ConditionClass.Toastmethod(context, "There is no image");
		}
		} else {
			ConditionClass.Toastmethod(RateThePic.this, "No Internet");
		}
		
		break;
	case R.id.rightbutton:
		if(nameIndex==7){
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
			
			}
		check=ConditionClass.isOnline(context);
		if (check)
		{
		nameIndex=4;
		System.out.println("i        "+pos);
		System.out.println("i        "+filenameArrayList.size());
		// pos is increased first and restored if it goes past the end. Example: with 5 pictures
		// and pos 4, pos becomes 5, which is not below 5, so the toast shows and pos goes back to
		// 4.
		pos++;
		if(pos < filenameArrayList.size()){
			new AsyncTask_Parsing().execute("");		
			}
		else {
			ConditionClass.Toastmethod(context, "There is no image");
			pos--;
		     }
		} else {
			ConditionClass.Toastmethod(RateThePic.this, "No Internet");
		}
		
		break;
	


	// Each rating button sets RatingPoint to its number and nameIndex to 7 before the online
	// check, so an offline tap still changes nameIndex. Online, the buttons up to that number get
	// the fav drawable and the rest get unfav; tapping three fills Rate1 to Rate3.
	case R.id.one:
		check=ConditionClass.isOnline(context);
		RatingPoint=1;
		nameIndex=7;
		if (check)
		{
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
		
			new AsyncTask_Parsing().execute("");
			}
		break;
	case R.id.two:
		check=ConditionClass.isOnline(context);
		RatingPoint=2;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.unfav);
			Rate4.setBackgroundResource(R.drawable.unfav);
			Rate5.setBackgroundResource(R.drawable.unfav);
			Rate6.setBackgroundResource(R.drawable.unfav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.three:
		check=ConditionClass.isOnline(context);
		RatingPoint=3;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.unfav);
			Rate5.setBackgroundResource(R.drawable.unfav);
			Rate6.setBackgroundResource(R.drawable.unfav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
		
	case R.id.four:
		check=ConditionClass.isOnline(context);
		RatingPoint=4;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.unfav);
			Rate6.setBackgroundResource(R.drawable.unfav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.five:
		check=ConditionClass.isOnline(context);
		RatingPoint=5;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.unfav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.six:
		check=ConditionClass.isOnline(context);
		RatingPoint=6;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.fav);
			Rate7.setBackgroundResource(R.drawable.unfav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.seven:
		check=ConditionClass.isOnline(context);
		RatingPoint=7;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.fav);
			Rate7.setBackgroundResource(R.drawable.fav);
			Rate8.setBackgroundResource(R.drawable.unfav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.eight:
		check=ConditionClass.isOnline(context);
		RatingPoint=8;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.fav);
			Rate7.setBackgroundResource(R.drawable.fav);
			Rate8.setBackgroundResource(R.drawable.fav);
			Rate9.setBackgroundResource(R.drawable.unfav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.nine:
		check=ConditionClass.isOnline(context);
		RatingPoint=9;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.fav);
			Rate7.setBackgroundResource(R.drawable.fav);
			Rate8.setBackgroundResource(R.drawable.fav);
			Rate9.setBackgroundResource(R.drawable.fav);
			Rate10.setBackgroundResource(R.drawable.unfav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;
	case R.id.ten:
		check=ConditionClass.isOnline(context);
		RatingPoint=10;
		nameIndex=7;
		if (check)
		{
			Rate1.setBackgroundResource(R.drawable.fav);
			Rate2.setBackgroundResource(R.drawable.fav);
			Rate3.setBackgroundResource(R.drawable.fav);
			Rate4.setBackgroundResource(R.drawable.fav);
			Rate5.setBackgroundResource(R.drawable.fav);
			Rate6.setBackgroundResource(R.drawable.fav);
			Rate7.setBackgroundResource(R.drawable.fav);
			Rate8.setBackgroundResource(R.drawable.fav);
			Rate9.setBackgroundResource(R.drawable.fav);
			Rate10.setBackgroundResource(R.drawable.fav);		
		
		new AsyncTask_Parsing().execute("");
		}
		break;


	default:
		break;
	}
}
/**
 * Runs only after a favourite or fake request, after displayPicMethod has drawn the buttons. An
 * empty list sets a button to unselected here. A value other than 1 leaves the button's background
 * as it is.
 */
private void Display_Fav_Fake() {
	System.out.println("fav       "+SitesList.fav);
	System.out.println("fak       "+SitesList.fake);
	if(SitesList.fav.size()>0){
		if(Integer.parseInt(SitesList.fav.get(0)) == 1){
			FavButton.setBackgroundResource(R.drawable.selectfav);
			}}
	else {
		FavButton.setBackgroundResource(R.drawable.unselfav);
		}
		
		if(SitesList.fake.size()>0)
		{
			if(Integer.parseInt(SitesList.fake.get(0))==1){
				FakeBuuton.setBackgroundResource(R.drawable.selectedfake);
			}
		}
		else {
			FakeBuuton.setBackgroundResource(R.drawable.unselectfake);
		}
	
}

/**
 * Reads entry 0 of username, country, regdate, rate, average and dob, so each must be non-empty.
 * The vote total and rating come from the last stats request, because the info request does not
 * clear or refill rate and average.
 */
private void InfoMethod() {
	dialogClass.UserNam.setText(SitesList.username.get(0));
	dialogClass.Location.setText(SitesList.country.get(0));
	dialogClass.RegistrationDate.setText(SitesList.regdate.get(0));
	dialogClass.TotalVotes.setText(SitesList.rate.get(0));
	dialogClass.CurrentRating.setText(SitesList.average.get(0));
	dialogClass.DOB.setText(SitesList.dob.get(0));
	dialogClass.InfoDialog.show();
	}

}
