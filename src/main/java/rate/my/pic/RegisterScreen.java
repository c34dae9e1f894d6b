/*
 * Runs the sign-up form, which also serves as the profile editor. When the Send button is pressed,
 * every field must be filled in and the email must pass ConditionClass. The password is then
 * hashed to 32 hex digits and all values are packed into the query string of a web service
 * request. That request is not sent here: the finished URL, the caller name, the user name and the
 * hash go to ProfileDetailsClass. Relationship status is picked from a DialogClass list, and date
 * of birth comes from a date picker that refuses future dates.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;

public class RegisterScreen extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	
	// UI Variables for Registration screen
	Button Signup,Back,GoHome;
	/**
	 * Each of these EditTexts, after trimming, must be non-empty before the signup button builds a
	 * request.
	 */
	EditText UserName,Emailid,Password,FirstName,LastName,Dob,Country,Zip,RelStatus;
	RadioButton Male,Female;
	SitesList sitesList = null;
	
	
	/**
	 * Gender stays null until one of the radio buttons is clicked; hash holds the zero-padded
	 * 32-character hex digest of the password.
	 */
	String hash,Gender,passwrd,UrlToSend;
	Boolean isValid;
	ProgressDialog dialog;
	String user;
	String useid;
	// If value is 2 then the profile is updated, otherwise a new profile is registered.
	int nameIndex;
	// SharedPreference variable
	SharedPreferences.Editor edit;
	SharedPreferences pref;
	// Name of the calling screen, passed as intent extra
	String Fromclass;
	String Url,Urlis;
	// String array for Relation Status 
	String[] Rel_Stat =
		{"Single","Dating","Married","Serious","Open Minded"};
	// Variable And Object needed to make Alert Dialog for Relation status. 
	String match="NO";
	/**
	 * Supplies the relationship-status dialog, its list and its close button, all of which are
	 * wired to this activity's listeners in onCreate and SetupView.
	 */
	DialogClass dialogClass;
	Boolean check=false;
	private ArrayList<String> MusicList = new ArrayList<String>();
	private ArrayList<String> MovieList = new ArrayList<String>();
	private ArrayList<String> BookList = new ArrayList<String>();
	private ArrayList<String> TvList = new ArrayList<String>();
	private ArrayList<String> FoodList = new ArrayList<String>();
	private ArrayList<String> TOfList = new ArrayList<String>();
	private ArrayList<String> TonList = new ArrayList<String>();
	// Dialog variable
	/** This integer will uniquely define the dialog to be used for displaying date picker.*/
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Last date picked in the dialog, seeded with today in SetupView; mMonth is zero-based as in
	 * Calendar.
	 */
	private int mYear,mDay,mMonth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerscreen);
		dialogClass=new DialogClass(RegisterScreen.this);
		dialogClass.InItRel_Status(RegisterScreen.this);
		dialogClass.InItIntrestDialog(RegisterScreen.this);
		dialogClass.RelationList.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,android.R.id.text1,Rel_Stat));
		// Stored login values, defaulting to empty; useid is only appended to the update request.
		user=DialogClass.pref.getString(All_Content.userName, "");
		useid=DialogClass.pref.getString(All_Content.UserId, "");
		Fromclass=getIntent().getStringExtra("name");
		// Calling equals on the literal tolerates a missing "name" extra, which leaves nameIndex
		// at 0 and so selects the signup request.
		if("profile".equals(Fromclass))
			nameIndex=2;
		System.out.println("Fromclass     "+Fromclass);
		SetupView();
	}

	//	 Setup View
	private void SetupView()
	{
		
		Signup=(Button)findViewById(R.id.signupbutton);
		
		UserName=(EditText)findViewById(R.id.nametext);
		Emailid=(EditText)findViewById(R.id.emailtext);
		Password=(EditText)findViewById(R.id.passwordtext);
		FirstName=(EditText)findViewById(R.id.firstnametext);
		LastName=(EditText)findViewById(R.id.lastnametext);
		Dob=(EditText)findViewById(R.id.dateofbirthtext);
		Country=(EditText)findViewById(R.id.countrytext);
		Zip=(EditText)findViewById(R.id.ziptext);
		Male=(RadioButton)findViewById(R.id.radioButtonmale);
		Female=(RadioButton)findViewById(R.id.radioButtonfemale);
		RelStatus=(EditText)findViewById(R.id.relstattext);
		GoHome=(Button)findViewById(R.id.hombutton);
		Back=(Button)findViewById(R.id.goBack);
		
		Signup.setOnClickListener(this);
		
		Male.setOnClickListener(this);
		Female.setOnClickListener(this);
		Dob.setOnClickListener(this);
		RelStatus.setOnClickListener(this);
		// The dialog's close button reports R.id.close, so it is handled by the same switch in
		// onClick as the screen's own views.
		dialogClass.Close.setOnClickListener(this);
		Back.setOnClickListener(this);
		GoHome.setOnClickListener(this);
		dialogClass.RelationList.setOnItemClickListener(this);
		
        
     // get the current date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
   
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		
		
		case R.id.goBack:
			finish();
			break;
			
		case R.id.hombutton:
			Intent i=new Intent(RegisterScreen.this,HomeScreen.class);
			startActivity(i);
			break;
		
		case R.id.radioButtonmale:
			
			// Unchecking the other button by hand keeps only one gender shown as chosen, since
			// each button is handled separately here.
			Gender="male";
			Female.setChecked(false);
			break;
			
		case R.id.radioButtonfemale:
			
			Gender="female";
			Male.setChecked(false);
			break;
		
		
		case R.id.dateofbirthtext:
			showDialog(DATE_DIALOG_ID);
			break;
			
		case R.id.relstattext:
			dialogClass.RelStatDialog.show();
			break;
			
		case R.id.signupbutton:
			// Gender is tested for null before trim so an unselected gender shows the toast
			// instead of throwing; reaching the else branch means every field is already
			// non-empty.
			if(UserName.getText().toString().trim().length()==0 || Emailid.getText().toString().trim().length()==0 || Password.getText().toString().trim().length()==0 || FirstName.getText().toString().trim().length()==0|| LastName.getText().toString().trim().length()==0|| Dob.getText().toString().trim().length()==0|| Country.getText().toString().trim().length()==0 || Zip.getText().toString().trim().length()==0 || Gender==null || Gender.trim().length()==0 || RelStatus.getText().toString().trim().length()==0)
			{
				Toast.makeText(RegisterScreen.this, "Please don not leave any column empty", Toast.LENGTH_SHORT).show();
			}
			else if(UserName.getText().toString().trim().length()>0 && Emailid.getText().toString().trim().length()>0 && Password.getText().toString().trim().length()>0 && FirstName.getText().toString().trim().length()>0 && LastName.getText().toString().trim().length()>0 && Dob.getText().toString().trim().length()>0 && Zip.getText().toString().trim().length()>0 && Gender.trim().length()>0 && RelStatus.getText().toString().trim().length()>0)
			{
				// The password is hashed even when this check fails; only the URL building and
				// navigation depend on it.
				isValid=ConditionClass.isEmailValid(Emailid.getText().toString());
				
				try 
				{

					MessageDigest digest = MessageDigest.getInstance("MD5");
					// Feeds the password's bytes in the platform default charset into the MD5
					// digest.
					digest.update(Password.getText().toString().getBytes(), 0, Password.getText().toString().length());
					// Signum 1 makes the digest a positive number, and toString(16) drops leading
					// zeros. A digest starting with byte 0x0a therefore yields 31 hex digits, and
					// the loop below restores the leading "0".
					hash = new BigInteger(1, digest.digest()).toString(16);					
					while( hash.length() < 32 ){hash = "0"+hash;};
					
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				System.out.println("gendr            "+Gender);
				if(isValid)
				{
					if(nameIndex == 2)
					{
						
						// The update request carries the same parameters as signup plus userid.
						// Free-text values are Uri.encode'd, while gender and the hex hash are
						// appended as they are.
						UrlToSend= "http://webservice.example/webservices/ratemypic/putData.php?db_table=users&task=update&uname="+Uri.encode(UserName.getText().toString().trim())+"&pwd="+hash+"&email="+Uri.encode(Emailid.getText().toString().trim())+"&fname="+Uri.encode(FirstName.getText().toString().trim())+"&lname="+Uri.encode(LastName.getText().toString().trim())+"&gender="+Gender.trim()+"&dob="+Uri.encode(Dob.getText().toString().trim())+"&country="+Uri.encode(Country.getText().toString().trim())+"&zip="+Uri.encode(Zip.getText().toString().trim())+"&relstatus="+Uri.encode(RelStatus.getText().toString().trim())+"&userid="+useid;					
					}
					else
					{
				    
						UrlToSend="http://webservice.example/webservices/ratemypic/putData.php?db_table=users&task=signup&uname="+Uri.encode(UserName.getText().toString().trim())+"&pwd="+hash+"&email="+Uri.encode(Emailid.getText().toString().trim())+"&fname="+Uri.encode(FirstName.getText().toString().trim())+"&lname="+Uri.encode(LastName.getText().toString().trim())+"&gender="+Gender.trim()+"&dob="+Uri.encode(Dob.getText().toString().trim())+"&country="+Uri.encode(Country.getText().toString().trim())+"&zip="+Uri.encode(Zip.getText().toString().trim())+"&relstatus="+Uri.encode(RelStatus.getText().toString().trim());
					}
					
					// No network call happens here; ProfileDetailsClass receives the full request
					// URL, the caller name, the raw user name and the hash.
					Intent n=new Intent(RegisterScreen.this,ProfileDetailsClass.class);
					n.putExtra("link", UrlToSend);
					n.putExtra("classname", Fromclass);
					n.putExtra("username",UserName.getText().toString());
					n.putExtra("pwd", hash);
					startActivity(n);
					 
					
				}
				else
				{
					Toast.makeText(RegisterScreen.this, " Wrong Email Id ", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
			    	
		case R.id.close:
			
			dialogClass.RelStatDialog.dismiss();
			break;
			
		}
	}
	
	
	// Date picker dialog 
	protected Dialog onCreateDialog(int id)
	{
	    // showDialog creates the dialog through this method only the first time for an id; any
	    // other id yields null.
	    switch (id)
	    {
	    case DATE_DIALOG_ID:
	        return new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
	    }
	    return null;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	       ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
	        break;
	    }
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		// when a date is set, below method will be called.
	    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) 
		{
	    	mYear=selectedYear;
            mMonth=selectedMonth;
            mDay=selectedDay;
            // Formats month-day-year with a trailing space, adding 1 because Calendar months start
            // at 0.
            Dob.setText(new StringBuilder().append(mMonth+1).append("-").append(mDay).append("-").append(mYear).append(" "));

		}
	};
	private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() 
            {
	
	    public void onDateSet(DatePicker view, int year,int monthOfYear,int dayOfMonth) 
	    {
	            // The chosen values are stored before the future-date check, so a rejected date
	            // still becomes the picker's next starting date.
	            mYear=year;
	            mMonth=monthOfYear;
	            mDay=dayOfMonth;
	            Calendar currentcal=Calendar.getInstance();
	            // Today's date with the current time of day; cal below gets the picked date and
	            // its own current time for the comparison.
	            currentcal.set(currentcal.get(Calendar.YEAR), currentcal.get(Calendar.MONTH),currentcal.get(Calendar.DAY_OF_MONTH));

	        	Calendar cal=Calendar.getInstance();
				cal.set(mYear, mMonth, mDay);
				if(cal.after(currentcal))
				{
					// A date after today is refused and Dob keeps its previous text.
					Toast.makeText(RegisterScreen.this, "you have selected wrong date", Toast.LENGTH_SHORT).show();
				}
				else
				{
		        updateDisplay();
	            }
	    }
	};
	// Update date 
    private void updateDisplay()
	{
	    	// Writes year-month-day; for example, year 1990, month 4 and day 7 become "1990-5-7 ".
	    	Dob.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).append(" "));
	    
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		
		// arg2 is the tapped row's position, which indexes Rel_Stat directly because the list
		// adapter was built from that same array.
		dialogClass.RelStatDialog.dismiss();
		System.out.println("Value of string     "+Rel_Stat[arg2]);
		RelStatus.setText(Rel_Stat[arg2]);
	}
	
}
