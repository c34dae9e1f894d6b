/*
 * Main screen. On creation it empties the cache directory, builds the shared dialogs through
 * DialogClass and loads the stored user name, id and email from DialogClass.pref. It then attaches
 * onClick to its own buttons and to the dialogs' buttons, and onClick routes each press by view
 * id. The rate button opens the category dialog, whose male and female buttons start RateThePic
 * with a category query. The login button hashes the password and calls parse_login, which fills
 * SitesList through Parsing_Class and stores the matched account in preferences. The options menu
 * reads that stored state to offer either Log In and Register or My Profile and LogOut.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class HomeScreen extends Activity implements View.OnClickListener {

	/**
	 * Set to 1 when the male category is picked and to 0 for the female one.
	 */
	Integer nameIndex;

	MenuItem LoginMenu, RegisterMenu;
	String imgurl;
	Button RatePic, PinBoard;

	SitesList sitesList = null;
	DialogClass dialogClass;
	Button closeMessage;
	Boolean check = false;

	Context context;
	String Emailis = "", user = "", passwrd = "";
	String userid = "";
	int nameIndex1 = 0;
	/**
	 * Starts as the plain image query. A login attempt overwrites it with the signin query, and
	 * the My Profile menu item passes whatever it holds at that moment as the "URL" extra.
	 */
	String URL = "http://server.example/webservices/ratemypic/getData.php?db_table=image";
	String hash;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		File dir = getCacheDir();

		// The cache is wiped on every creation of this screen. The null and directory check means
		// deleteDir is only handed an existing directory.
		if (dir != null && dir.isDirectory()) {
			ConditionClass.deleteDir(dir);

		}
		context = this;
		dialogClass = new DialogClass(this);
		// Both dialogs are set up here, before the listeners below are attached to their buttons.
		dialogClass.InItdialog();
		dialogClass.InItLoginDialog();

		// An empty stored name stands for "not logged in". The same `user` field later gates the
		// pin board.
		user = DialogClass.pref.getString(All_Content.userName, "");
		userid = DialogClass.pref.getString(All_Content.UserId, "");
		Emailis = DialogClass.pref.getString("EMAIL", "");
		if (user.length() > 0) {
			Toast.makeText(HomeScreen.this, " Welcome back user  ",
					Toast.LENGTH_LONG).show();
		}

		RatePic = (Button) findViewById(R.id.ratepicbutton);
		PinBoard = (Button) findViewById(R.id.pinboardbutton);
		dialogClass.Tomenu.setOnClickListener(this);
		RatePic.setOnClickListener(this);
		PinBoard.setOnClickListener(this);
		dialogClass.Male.setOnClickListener(this);
		dialogClass.Female.setOnClickListener(this);
		dialogClass.Login.setOnClickListener(this);
		dialogClass.Cancel.setOnClickListener(this);
		dialogClass.Fp.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goBacktomain:
			dialogClass.dialog.dismiss();
			break;
		case R.id.malebutton:
			// Both category cases send "name" 0 and differ only in the cat parameter of the link
			// RateThePic receives.
			if (ConditionClass.isOnline(HomeScreen.this)) {

		        imgurl="http://server.example/webservices/ratemypic/getData.php?db_table=image&cat=Male";
		        nameIndex=1;

		        Intent i = new Intent(HomeScreen.this, RateThePic.class);
		        i.putExtra("name", 0);
		        i.putExtra("link", imgurl);
		        startActivity(i);
			}else{
				ConditionClass.Toastmethod(HomeScreen.this,"There is no internet");
			}
			break;
		case R.id.femalebutton:
		    if(ConditionClass.isOnline(HomeScreen.this))
		    {
		        imgurl="http://server.example/webservices/ratemypic/getData.php?db_table=image&cat=Female";
		        nameIndex=0;

                        Intent i = new Intent(HomeScreen.this, RateThePic.class);
                        i.putExtra("name", 0);
                        i.putExtra("link", imgurl);
                        startActivity(i);
		    }
		    else
		    {
		        ConditionClass.Toastmethod(HomeScreen.this,"There is no internet");
		    }

			break;
		case R.id.cancelbutton:
			dialogClass.LoginDialog.dismiss();
			dialogClass.UserName.setText("");
			dialogClass.Password.setText("");

			break;
		case R.id.closelogin:
			dialogClass.LoginDialog.dismiss();
			break;
		case R.id.loginbutton:
			check = isOnline();
			if (check == true) {
				dialogClass.LoginDialog.dismiss();

				// The trimmed lengths are tested, so a field holding only spaces counts as empty.
				// The else-if branch is reached whenever both trimmed values are non-empty.
				if (dialogClass.UserName.getText().toString().trim().length() == 0
						|| dialogClass.Password.getText().toString().trim()
								.length() == 0) {
					Toast.makeText(HomeScreen.this,
							"Please don not leave any column empty",
							Toast.LENGTH_SHORT).show();
					ConditionClass.Toastmethod(HomeScreen.this,
							"Please don not leave any column empty");

				} else if (dialogClass.UserName.getText().toString().length() > 0
						&& dialogClass.Password.getText().toString().length() > 0) {
					try {
						MessageDigest digest = MessageDigest
								.getInstance("MD5");
						digest.update(dialogClass.Password.getText().toString()
								.getBytes(), 0, dialogClass.Password.getText()
								.toString().length());
						// Signum 1 makes BigInteger read the 16 digest bytes as a non-negative
						// number, so toString(16) drops leading zero nibbles. For example, a
						// digest starting with byte 0x0f yields 31 hex digits, and the loop below
						// adds one "0" to reach 32.
						hash = new BigInteger(1, digest.digest()).toString(16);

						// left-pad the hex digest to 32 characters
						while (hash.length() < 32) {
							hash = "0" + hash;
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					String signinName = dialogClass.UserName.getText().toString().trim();
					try {
						// Encoding keeps characters such as spaces or '&' in the name from
						// breaking the query string; "a b&c" becomes "a+b%26c".
						signinName = URLEncoder.encode(signinName, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					URL = "http://server.example/webservices/ratemypic/"
							+ "getData.php?db_table=users&task=signin&un="
							+ signinName
							+ "&pd=" + hash;
					nameIndex1 = 4;

					parse_login(URL);

				}
			} else {

				Toast.makeText(HomeScreen.this, "No internet ",
						Toast.LENGTH_SHORT).show();

			}
			break;
		case R.id.fpbutton:
			check = isOnline();
			if (check == true) {
				Intent x = new Intent(HomeScreen.this, ForgetPassword.class);
				startActivity(x);
			} else {

				Toast.makeText(HomeScreen.this, "No internet ",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.ratepicbutton:

                    check = isOnline();
                    if (check == true) {
                        dialogClass.dialog.show();

                    } else if (check == false) {
                        Toast.makeText(HomeScreen.this,
                                "There is no internet connection",
                                Toast.LENGTH_SHORT).show();
                    }

			break;
		case R.id.pinboardbutton:
			// This reads the `user` field, which is loaded in onCreate and refreshed by
			// parse_login. The menu's logout clears preferences but does not reset this field.
			if (user.length() == 0) {
				Toast.makeText(HomeScreen.this,
						"User Need to log in to use pin board",
						Toast.LENGTH_SHORT).show();
			} else if (user.length() > 0) {
				Intent j = new Intent(this, PinBoardActivity.class);
				startActivity(j);

			}
			break;
		default:
			break;
		}
	}

	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when there is an active network and it reports itself connected.
		return cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isConnected();
	}

	// OPTION MENU SETTING
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(this);
		inflater.inflate(R.menu.optionmenu, menu);
		// The items are kept in fields so onOptionsItemSelected and parse_login can retitle them
		// later. They switch to profile and logout only when both the stored name and the stored
		// id are non-empty.
		LoginMenu = menu.findItem(R.id.login);
		RegisterMenu = menu.findItem(R.id.register);

		String user = DialogClass.pref.getString(All_Content.userName, "");
		String uid = DialogClass.pref.getString(All_Content.UserId, "");

		if (user.length() > 0 && uid.length() > 0) {
			LoginMenu.setTitle("My Profile");
			RegisterMenu.setTitle("LogOut");
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rslt = true;

		switch (item.getItemId()) {
		// For Login....
		case R.id.login:
			// The branch is chosen by the item's current title, so the titles double as the login
			// state.
			if (LoginMenu.getTitle().equals("My Profile")) {
				userid = DialogClass.pref.getString("USERID", "");
				Toast.makeText(this, " selected Profile View ",
						Toast.LENGTH_SHORT).show();
				Intent i = new Intent(HomeScreen.this,
						ProfileDisplayClass.class);
				i.putExtra("userid", userid);
				// After a login attempt this carries the signin query built in onClick, not the
				// image query.
				i.putExtra("URL", URL);

				startActivity(i);

			} else {
				Toast.makeText(this, " selected log in ", Toast.LENGTH_SHORT)
						.show();
				dialogClass.LoginDialog.show();

			}

			break;
		// for Register....
		case R.id.register:
			if (RegisterMenu.getTitle().equals("LogOut")) {
				Toast.makeText(this, " you are log out ", Toast.LENGTH_SHORT)
						.show();

				// clear() followed by commit() empties the preference file behind the editor,
				// which removes the stored name, id and email.
				dialogClass.edit.clear();
				dialogClass.edit.commit();

				LoginMenu.setTitle("Log In");
				RegisterMenu.setTitle("Register");

			} else {
				Toast.makeText(this, " selected lto register ",
						Toast.LENGTH_SHORT).show();
				Intent i = new Intent(this, RegisterScreen.class);
				i.putExtra("name", "homescreen");
				startActivity(i);

			}
			break;

		default:
			rslt = super.onOptionsItemSelected(item);
			break;
		}

		return rslt;
	}

	private void parse_login(String link) {

		// All four lists are emptied first so that index 0 after parsing comes from this reply and
		// not from an earlier one.
		SitesList.getUserName().clear();
		SitesList.getid().clear();
		SitesList.getgender().clear();
		SitesList.getemail().clear();
		Parsing_Class.parse_fun(link);
		try {

			// If parsing left any of the four lists empty, get(0) throws. The catch below then
			// reports it as a wrong name or password.
			String reslt = SitesList.getUserName().get(0).trim();
			String userid = SitesList.getid().get(0).trim();
			String gender = SitesList.getgender().get(0).trim();
			String email = SitesList.getemail().get(0).trim();

			if (reslt.length() > 0) {
				// The typed name must equal the returned name ignoring case, so "Ann" matches
				// "ann".
				if (dialogClass.UserName.getText().toString().trim()
						.compareToIgnoreCase(SitesList.getUserName().get(0)
								.trim()) == 0) {

					dialogClass.edit.putString("USERNAME",
							dialogClass.UserName.getText().toString());
					dialogClass.edit.putString(All_Content.UserId, userid);
					dialogClass.edit.putString(All_Content.gender, gender);
					dialogClass.edit.putString(All_Content.Email, email);

					dialogClass.edit.commit();

					// Refreshing these fields lets the pin board open in this same session,
					// without a restart.
					user = DialogClass.pref.getString(All_Content.userName, "");
					DialogClass.pref.getString(All_Content.UserId, "");
					Emailis = DialogClass.pref.getString(All_Content.Email, "");

					LoginMenu.setTitle("My Profile");
					RegisterMenu.setTitle("LogOut");

					dialogClass.LoginDialog.dismiss();
					ConditionClass.Toastmethod(context, "Welcome " + reslt);

				} else {
					ConditionClass.Toastmethod(context,
							" User name or password is incorrect");
				}

			} else {
				dialogClass.LoginDialog.dismiss();
				ConditionClass.Toastmethod(context,
						" User name or password is incorrect ");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ConditionClass.Toastmethod(context,
					" User name or password is incorrect ");
		}
	}

	/**
	 * Each callback only defers to AsyncTask, and doInBackground returns null.
	 */
	class AsyncTask_LogIn extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}
	}

}
