/*
 * Lets a user who forgot their password prove who they are by user name and email, then set a new
 * one. The login button sends the trimmed name and email with mode 4, and parse_user compares the
 * first returned user name and email with what was typed, case-insensitively. On a match it keeps
 * the returned user id and opens the new-password dialog. The set-password button, which sits in
 * that dialog, then hashes the new password and sends it with that id, and the dialog closes only
 * if the service's done list starts with "yes".
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ForgetPassword extends Activity implements View.OnClickListener{
	
	Dialog NewpasswordDialog;
	String URLis;
	EditText UserName,Emailid,pwd;
	Button  GoHome,LogIn,SetPW,BackButton;
	SitesList sitesList = null;
	/**
	 * Holds the last result of isEmailValid.
	 */
	Boolean isValid;
	String id;
	/**
	 * Selects what parse_user does after parsing: 4 runs the name and email check; 2 only parses.
	 */
	int nameIndex1=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpasswordlayout);
		
		
		NewpasswordDialog=new Dialog(this);
		NewpasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewpasswordDialog.setContentView(R.layout.newpasswordscreen);
		
		BackButton=(Button)findViewById(R.id.goBack);
		GoHome=(Button)findViewById(R.id.hombutton);
		
		UserName=(EditText)findViewById(R.id.usernametext);
		Emailid=(EditText)findViewById(R.id.emailtextfp);
		
		LogIn=(Button)findViewById(R.id.loginbuttonfp);
		LogIn.setOnClickListener(this);
		
		SetPW=(Button)NewpasswordDialog.findViewById(R.id.setpassbutton);
		pwd=(EditText)NewpasswordDialog.findViewById(R.id.newpasswordtext);
		
		GoHome.setOnClickListener(this);
		BackButton.setOnClickListener(this);
		SetPW.setOnClickListener(this);

	}
	
	private Boolean isEmailValid(String email) {

	      String expression = "[\\w\\.-]+@([\\w\\.-]+\\.)+[A-Z]{2,4}$";

	      CharSequence inputString = email;

	      Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);

	      Matcher matcher = pattern.matcher(inputString);

	      if (matcher.matches())

	      isValid=true;

	      else

	      isValid=false;

	    return isValid;

}

	// URL-encodes user input so it cannot alter the request's query string
	private String encodeParam(String value) {
		try {
			// UTF-8 is a charset every Java platform must support, so the fallback to the raw
			// value is not reached in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	private void parse_user(String link) {

		System.out.println("URL IN    +  " + nameIndex1 + "    parse_user   \n    " + link);

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			/** Create URL object using above string */
			URL sourceUrl = new URL(link);

			MyXMLHandler myXMLHandler = new MyXMLHandler();
			xr.setContentHandler(myXMLHandler);
			xr.parse(new InputSource(sourceUrl.openStream()));

		} catch (Exception e) {
			System.out.println("XML Pasing Excpetion = " + e);
		}

		// Only the static SitesList lists are read below; parse errors are printed, and the checks
		// then see whatever those lists hold.
		sitesList = MyXMLHandler.sitesList;

		if (nameIndex1 == 4)

		{
			try {

				// An empty user name list means the service returned no user for this name and
				// email.
				if (SitesList.getUserName().size() > 0) {
					if (UserName.getText().toString().trim().compareToIgnoreCase(SitesList.getUserName().get(0).trim())==0
							&& Emailid.getText().toString().trim().compareToIgnoreCase(
									SitesList.getemail()
											.get(0).trim())==0) {
					 // Stored in the field so the set-password request can send it as the userid.
					 id = SitesList.getid().get(0).trim();
						final String  EmailID = SitesList.getemail()
								.get(0).trim();
						Toast.makeText(this, " Successful Log In ",
								Toast.LENGTH_SHORT).show();
						NewpasswordDialog.show();
						

					} else {
						Toast.makeText(this, " Log In Failed ",
								Toast.LENGTH_SHORT).show();
					}
					
				} else {

					Toast.makeText(this, " Wrong USer Name or Paasword ",
							Toast.LENGTH_SHORT).show();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.hombutton:

			Intent homIntent = new Intent(getApplicationContext(),
					HomeScreen.class);
			finish();
			startActivity(homIntent);

			break;

		case R.id.goBack:

			finish();
			break;
			
		case R.id.setpassbutton:
			
			String hash = ConditionClass.md5Hex(pwd.getText().toString());
			// the name and email go along so that the server checks them before setting the password
			URLis="http://api.example/webservices/ratemypic/putData.php?db_table=users&task=cp&pwd="+hash+"&userid="+id+"&un="+encodeParam(UserName.getText().toString().trim())+"&email="+encodeParam(Emailid.getText().toString().trim());
			nameIndex1=2;
			// The done list is cleared first so the check below sees only this response; the
			// password counts as changed only if the first entry is "yes", ignoring case.
			SitesList.done.clear();
			parse_user(URLis);
			if (SitesList.done.size() > 0 && SitesList.done.get(0).equalsIgnoreCase("yes"))
				NewpasswordDialog.dismiss();
			else
				Toast.makeText(this, " Password not changed ", Toast.LENGTH_SHORT).show();
			break;

		case R.id.loginbuttonfp:
			
			
            // Either field that is empty after trimming stops the request with a toast.
            if(UserName.getText().toString().trim().length()==0 || Emailid.getText().toString().trim().length()==0)
            {
                Toast.makeText(this, "Please don not leave any column empty", Toast.LENGTH_SHORT).show();
            }
            else
            {
           
            if(UserName.getText().toString().trim().length()>0  && Emailid.getText().toString().trim().length()>0)
            {  
                isValid=isEmailValid(Emailid.getText().toString());
                
                System.out.println("valid e-mail id  "+isValid);
            	
            	try
        		{
        		
             	    MessageDigest digest = MessageDigest.getInstance("MD5");
             	    
         			digest.update(Emailid.getText().toString().trim().getBytes(), 0, Emailid.getText().toString().trim().length());
        		
        		}
        		
        		catch(Exception e)
        		
        		{
        			e.printStackTrace();
        		}
            	// The name is trimmed before encoding; the email is encoded as typed, while the
            	// comparison in parse_user trims it.
            	URLis="http://api.example/webservices/ratemypic/getData.php?db_table=users&task=fp&un="+encodeParam(UserName.getText().toString().trim())+"&email="+encodeParam(Emailid.getText().toString());
    			nameIndex1=4;
    			// Clearing these lists first means an empty response gives the "wrong user" toast
    			// and not a match from an earlier lookup.
    			SitesList.getUserName().clear();
    			SitesList.getemail().clear();
    			SitesList.getid().clear();
    			parse_user(URLis);
            }
           		break;
            }

		}


}
}
