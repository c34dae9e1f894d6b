/*
 * Standalone login screen. Once both fields are filled, it hashes the password with
 * ConditionClass.md5Hex and fetches the signin reply for the encoded name and hash. It parses that
 * reply with SAX into SitesList through MyXMLHandler. Login succeeds only when the returned name
 * matches the typed one ignoring case and the returned password equals the hash. On success it
 * stores the name and password in "myPrefs" and opens ProfileDetailsClass.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class LogInClass extends Activity implements OnClickListener {

	SharedPreferences pref, myPrefs;
	Editor edit;
	Button Login, Cancel;

	SitesList sitesList = null;

	String match = "NO";

	EditText UserName, Password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginscreen);

		// pref and myPrefs both refer to the same "myPrefs" file.
		pref = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		edit = pref.edit();

		Login = (Button) findViewById(R.id.loginbutton);
		Cancel = (Button) findViewById(R.id.cancelbutton);
		pref = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		myPrefs = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
		edit = pref.edit();

		UserName = (EditText) findViewById(R.id.usernametext);
		Password = (EditText) findViewById(R.id.passwordtext);

		Login.setOnClickListener(this);
		Cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.loginbutton:

			if (UserName.getText().toString().trim().length() == 0
					|| Password.getText().toString().trim().length() == 0) {
				Toast.makeText(LogInClass.this,
						"Please don not leave any column empty",
						Toast.LENGTH_SHORT).show();

			} else if (UserName.getText().toString().trim().length() > 0
					&& Password.getText().toString().trim().length() > 0) {

				// the server keeps and compares the MD5 hex of the password, as HomeScreen sends it
				String hash = ConditionClass.md5Hex(Password.getText().toString());
				// Both lists are emptied so that index 0 after parsing comes from this reply.
				SitesList.getUserName().clear();
				SitesList.password.clear();
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					// keep external entities of the server's reply from being resolved
					try {
						xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
					URL sourceUrl = new URL(
							"http://server.example/webservices/ratemypic/getData.php?db_table=users&task=signin&un="
									+ URLEncoder.encode(UserName.getText().toString().trim(), "UTF-8")
									+ "&pd="
									+ hash);
					MyXMLHandler myXMLHandler = new MyXMLHandler();
					xr.setContentHandler(myXMLHandler);

					// The connection is opened and parsed on the calling thread, so the checks
					// below see the finished lists.
					xr.parse(new InputSource(sourceUrl.openStream()));
				} catch (Exception e) {
					// A failed fetch or parse is only printed. An empty name list then reports the
					// failure below.
					System.out.println("XML Pasing Excpetion = " + e);
				}

				// The password list is read through the handler's static sitesList.
				sitesList = MyXMLHandler.sitesList;
				if (SitesList.getUserName().size() == 0) {
					Toast.makeText(LogInClass.this, " Log In Failed ",
							Toast.LENGTH_SHORT).show();
					// Leaving the switch here keeps get(0) from running on an empty list.
					break;
				}
				String result = SitesList.getUserName().get(0).trim();
				System.out.println(" VALUE OF RESULT IS   " + result);

				// Both comparisons ignore case, so a hash sent back in uppercase hex still matches
				// the lowercase one computed here.
				if (UserName
						.getText()
						.toString()
						.trim()
						.compareToIgnoreCase(
								SitesList.getUserName().get(0).trim()) == 0
						&& hash
								.compareToIgnoreCase(
										sitesList.getPassword().get(0).trim()) == 0) {

					edit.putString("USERNAME", UserName.getText().toString());

					edit.putString("PASSWORD", Password.getText().toString());

					edit.commit();

					// putString returns the editor, so these lines print the editor object and
					// stage the same values again.
					System.out.println("the user name  is    "
							+ edit.putString("USERNAME", UserName.getText()
									.toString()));
					System.out.println("the passwrd  is      "
							+ edit.putString("PASSWORD", Password.getText()
									.toString()));

					Toast.makeText(LogInClass.this, " Successful Log In ",
							Toast.LENGTH_SHORT).show();
					System.out.println(" User already exist ");

					String user = pref.getString("USERNAME", "");
					String passwrd = pref.getString("PASSWORD", "");
					System.out.println("the user name  is    " + user);

					Intent n = new Intent(LogInClass.this,
							ProfileDetailsClass.class);
					// The profile screen receives the trimmed name and password.
					n.putExtra("username", UserName.getText().toString().trim());
					n.putExtra("password", Password.getText().toString().trim());
					startActivity(n);

				} else {
					Toast.makeText(LogInClass.this, " Log In Failed ",
							Toast.LENGTH_SHORT).show();
					System.out.println(" Successful registration ");
				}

			}
			break;

		default:
			break;
		}

	}
}
