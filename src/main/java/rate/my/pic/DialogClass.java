/*
 * Builds and holds a set of title-less Android dialogs, each inflated from its own layout, and
 * keeps references to their buttons, text fields, check boxes and list so that the code owning
 * this object can attach listeners and read input. The constructor creates three dialogs up front
 * and opens the private "myPrefs" preferences with an editor, while the other dialogs are each
 * created by their own InIt method, which replaces any earlier instance and rebinds the fields. A
 * widget field stays null until an InIt method that fills it has run. Several methods write the
 * same fields, so whichever ran last decides which dialog's view a field points to.
 */
package rate.my.pic;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class DialogClass {
	/**
	 * Only these three buttons are public; the other fields are package-private and reachable from
	 * classes in rate.my.pic.
	 */
	public Button Camera,Gallery,SetI;
	Button Tomenu,Cancel,Login,closeMessage,GetImage,UploadButton,Female,Male,PmButton;
	/**
	 * MessageDialog, InfoDialog and AdDialog exist from construction on; the rest stay null until
	 * their InIt method runs.
	 */
	Dialog MessageDialog,InfoDialog,AdDialog,dialog,RelStatDialog,InterestDialog,LoginDialog,Imagedialog,UploadImageDialog;
	Button  PostMsg,Fp,CloseInfo,Close,CloseAdd,CloseLogIn,CloseInt,BackButton;
	CheckBox MoHollyNew,MoHollyOld,MoBollyOld,MoBollyNew,MoAnim;          // Movie Interset
	CheckBox MuIndian,MuWest,MuClassic,MuFolk;                              //Music Interest
	CheckBox BookAutoBio,BookArt,BookFic,BookHis,BookloStory,BookNonFic,BookRes;   // Books Interest
	CheckBox MoMisc,TvCartoon,TvFashion,TvNews,TvSongs,TvSop;                         //TV Interest
	CheckBox FoodChinese,FoodContinental,FoodFrench,FoodIndian,FoodItalian,FoodJapnese,FoodSea,FoodThai; //FoodInterest
	CheckBox TOfBadhygine,TOfBadShape,TOfBadSize,TOfDrink,TOfFilthy,TOfSmoking,TOfTatto;  //Turn Offs Interest
	CheckBox TOnChange,TOnDisp,TOnFood,TOnSenstivity,TOnShoping,TOnSpCloth,TOnSuccess,TonDomNature; // turn On Interest
	Context context;
	Button goBack;
  /**
   * Static, so each new DialogClass overwrites it for every instance.
   */
  static SharedPreferences pref;
  EditText UserName,Password,MesgBox;
  ListView RelationList;
  public DialogClass(Context appcontext)             //Constructor
  {
	
	
	  // Kept for the InIt methods that take no Context; the methods that take one use that
	  // instead.
	  context  = appcontext;
	  MessageDialog = new Dialog(context);
	  InfoDialog = new Dialog(context);
	  AdDialog = new Dialog(context);
	  pref = appcontext.getSharedPreferences("myPrefs",  Context.MODE_PRIVATE);
		// Changes made through edit are only saved once commit or apply is called on it.
		edit = pref.edit(); 
	  
  }
  
/**
 * Must run before InItLoginDialog, which reads the back-to-menu button out of this dialog.
 */
void InItdialog()
{
	
	
	dialog = new Dialog(context);
   
	// Android requires the window feature to be requested before setContentView; the reverse order
	// throws.
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialogs);
	Tomenu = (Button) dialog.findViewById(R.id.goBacktomain);
	Male = (Button)dialog.findViewById(R.id.malebutton);
	Female = (Button)dialog.findViewById(R.id.femalebutton);
}

/**
 * MessageDialog is created once in the constructor, so this can run only once per instance: a
 * second call would request the window feature after content is already set.
 */
void InItMessageDialog()
{
	MessageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	MessageDialog.setContentView(R.layout.messagedialog);
	PostMsg = (Button)MessageDialog.findViewById(R.id.postbutton);
	MesgBox = (EditText)MessageDialog.findViewById(R.id.msgtext);
	closeMessage = (Button)MessageDialog.findViewById(R.id.closebutton);
}

/**
 * Binds the profile text views to the InfoDialog made in the constructor; like InItMessageDialog,
 * it can run only once per instance for the same reason.
 */
void InItInfo()
{
	LoginDialog = new Dialog(context);             
	 InfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 InfoDialog.setContentView(R.layout.profilelayout);
	 CloseInfo = (Button)InfoDialog.findViewById(R.id.closeinfobutton);
	 UserNam = (TextView)InfoDialog.findViewById(R.id.nametext);
	 DOB = (TextView)InfoDialog.findViewById(R.id.agetext);
	 Location  = (TextView)InfoDialog.findViewById(R.id.locationtext);
	 RegistrationDate  = (TextView)InfoDialog.findViewById(R.id.registerationdate);
	 TotalVotes  = (TextView)InfoDialog.findViewById(R.id.currentvotes);
	 CurrentRating  = (TextView)InfoDialog.findViewById(R.id.currentrating);
	 // This second lookup replaces the agetext view assigned above, so DOB ends up bound to
	 // dobtext.
	 DOB  = (TextView)InfoDialog.findViewById(R.id.dobtext);
	
	
}
/**
 * Precondition: InItdialog has run, since the last line reads from dialog and would throw
 * NullPointerException if it were still null.
 */
void InItLoginDialog()
{
	LoginDialog = new Dialog(context);
	LoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	LoginDialog.setContentView(R.layout.loginscreen);
     Login  = (Button)LoginDialog.findViewById(R.id.loginbutton);
	 Cancel  = (Button)LoginDialog.findViewById(R.id.cancelbutton);
	 CloseLogIn  = (Button)LoginDialog.findViewById(R.id.closelogin);
	 Fp  = (Button)LoginDialog.findViewById(R.id.fpbutton);
	 UserName = (EditText)LoginDialog.findViewById(R.id.usernametext);
	 Password = (EditText)LoginDialog.findViewById(R.id.passwordtext);
	 // Tomenu is rebound from the menu dialog, not from the login layout.
	 Tomenu = (Button)dialog.findViewById(R.id.goBacktomain);
	
}
/**
 * Builds the interest picker on the given context and binds SetI, CloseInt and the music, movie,
 * book, TV, food, turn-off and turn-on check boxes, grouped below in that order.
 */
void InItIntrestDialog(Context con)
{
	InterestDialog = new Dialog(con);
	InterestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	InterestDialog.setContentView(R.layout.interestdialog);
	SetI  = (Button)InterestDialog.findViewById(R.id.setinterset);
	MuIndian = (CheckBox)InterestDialog.findViewById(R.id.muindian);
	MuWest = (CheckBox)InterestDialog.findViewById(R.id.muwest);
	MuClassic = (CheckBox)InterestDialog.findViewById(R.id.muclassic);
	MuFolk = (CheckBox)InterestDialog.findViewById(R.id.mufolk);
	CloseInt = (Button)InterestDialog.findViewById(R.id.closeint);
	
	MoHollyNew = (CheckBox)InterestDialog.findViewById(R.id.monewhollywood);
	MoHollyOld = (CheckBox)InterestDialog.findViewById(R.id.mooldhollywood);
	MoBollyNew  = (CheckBox)InterestDialog.findViewById(R.id.monewbollywood);
	MoBollyOld = (CheckBox)InterestDialog.findViewById(R.id.mooldbollywood);
	MoAnim = (CheckBox)InterestDialog.findViewById(R.id.moanimaed);
	
	BookAutoBio = (CheckBox)InterestDialog.findViewById(R.id.bookabio);
	BookArt = (CheckBox)InterestDialog.findViewById(R.id.bookartd);
	BookFic = (CheckBox)InterestDialog.findViewById(R.id.bookfiction);
	BookHis = (CheckBox)InterestDialog.findViewById(R.id.bookhistory);
	BookloStory = (CheckBox)InterestDialog.findViewById(R.id.booklovestory);
	BookNonFic = (CheckBox)InterestDialog.findViewById(R.id.booknonfiction);
	BookRes = (CheckBox)InterestDialog.findViewById(R.id.bookreserach);
	
	
	TvCartoon = (CheckBox)InterestDialog.findViewById(R.id.tvcartoon);
	TvFashion = (CheckBox)InterestDialog.findViewById(R.id.tvfashion);
	TvNews = (CheckBox)InterestDialog.findViewById(R.id.tvnews);
	TvSongs = (CheckBox)InterestDialog.findViewById(R.id.tvsong);
	TvSop = (CheckBox)InterestDialog.findViewById(R.id.tvsoap);
	
	
	FoodChinese = (CheckBox)InterestDialog.findViewById(R.id.foodchinese);
	FoodContinental = (CheckBox)InterestDialog.findViewById(R.id.foodcontinental);
	FoodFrench = (CheckBox)InterestDialog.findViewById(R.id.foodfrench);
	FoodIndian = (CheckBox)InterestDialog.findViewById(R.id.foodindian);
	FoodItalian = (CheckBox)InterestDialog.findViewById(R.id.fooditalian);
	FoodJapnese = (CheckBox)InterestDialog.findViewById(R.id.foodjapnese);
	FoodSea = (CheckBox)InterestDialog.findViewById(R.id.foodsea);
	FoodThai = (CheckBox)InterestDialog.findViewById(R.id.foodthai);
	
	TOfBadhygine = (CheckBox)InterestDialog.findViewById(R.id.tbadhygeine);
	TOfBadShape = (CheckBox)InterestDialog.findViewById(R.id.tbadshape);
	TOfBadSize = (CheckBox)InterestDialog.findViewById(R.id.tofbadsize);
	TOfDrink = (CheckBox)InterestDialog.findViewById(R.id.tofdrinking);
	TOfFilthy = (CheckBox)InterestDialog.findViewById(R.id.toffilthy);
	TOfSmoking = (CheckBox)InterestDialog.findViewById(R.id.tofsmoking);
	TOfTatto = (CheckBox)InterestDialog.findViewById(R.id.toftattos);
	
	
	TOnChange = (CheckBox)InterestDialog.findViewById(R.id.tonechange);
	TOnDisp = (CheckBox)InterestDialog.findViewById(R.id.tondiscipline);
	TOnFood = (CheckBox)InterestDialog.findViewById(R.id.tonfood);
	TOnSenstivity = (CheckBox)InterestDialog.findViewById(R.id.tonsenstivity);
	TOnShoping = (CheckBox)InterestDialog.findViewById(R.id.tonshoping);
	TOnSpCloth = (CheckBox)InterestDialog.findViewById(R.id.tonspclothing);
	TOnSuccess = (CheckBox)InterestDialog.findViewById(R.id.tonsuccess);
	TonDomNature = (CheckBox)InterestDialog.findViewById(R.id.tondnature);
}

/**
 * Builds the picture-source dialog; Gallery and Camera are public for listeners outside the
 * package.
 */
void InItImageDialog(Context con)
{
	Imagedialog  = new Dialog(con);
	Imagedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	Imagedialog.setContentView(R.layout.imagedialog);
	
	Gallery = (Button)Imagedialog.findViewById(R.id.gallerybutton);
	Camera  = (Button) Imagedialog.findViewById(R.id.camerabutton);
	// Close is also written by InItRel_Status, so it belongs to whichever of the two dialogs was
	// built last.
	Close  = (Button) Imagedialog.findViewById(R.id.closebuttonimg);
}

/**
 * Builds the relationship-status dialog, whose choices are shown through RelationList.
 */
void InItRel_Status(Context con)
{
	RelStatDialog  = new Dialog(con);
	RelStatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	RelStatDialog.setContentView(R.layout.relstatusdialog);
	RelationList = (ListView)RelStatDialog.findViewById(R.id.rel_state);
	Close   = (Button)RelStatDialog.findViewById(R.id.close);
}



/**
 * Filled by InItImageUpload and InItInfo respectively, not by the constructor.
 */
LinearLayout InterestLout,OkLout;
ImageView PRofileImage;
TextView TotalVotes,CurrentRating,RegistrationDate,DOB,UserNam,Location;

 /**
  * Builds the same interest layout as InItIntrestDialog but binds only CloseInt, so the check box
  * fields and SetI keep pointing to views from any earlier interest dialog, or stay null.
  */
 void InitInterest(Context con)
 {
	 InterestDialog = new Dialog(con);
		InterestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		InterestDialog.setContentView(R.layout.interestdialog);
		 CloseInt = (Button)InterestDialog.findViewById(R.id.closeint);
	
	
 }

void InItImageUpload(Context con)
{
	UploadImageDialog  = new Dialog(con);
	UploadImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	UploadImageDialog.setContentView(R.layout.changeimage);
	InterestLout = (LinearLayout)UploadImageDialog.findViewById(R.id.interestlout);
	OkLout = (LinearLayout)UploadImageDialog.findViewById(R.id.oklout);
	// The interest section starts hidden and takes no layout space when this dialog opens.
	InterestLout.setVisibility(View.GONE);
	goBack = (Button)UploadImageDialog.findViewById(R.id.goBackProfile); 
	GetImage = (Button)UploadImageDialog.findViewById(R.id.selectimagebutton);
	UploadButton  = (Button)UploadImageDialog.findViewById(R.id.uplaodimagebutton);
	PRofileImage = (ImageView)UploadImageDialog.findViewById(R.id.profileimage);
	
}

/**
 * Created once in the constructor from the preferences opened there.
 */
SharedPreferences.Editor edit ;

}
