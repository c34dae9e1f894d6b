/*
 * Drives the account screens end to end against the StandIn server: registration through
 * RegisterScreen and ProfileDetailsClass, the HomeScreen login dialog, logout from the menu, and
 * the forgot-password flow. Helpers fill the register form, attach a camera picture and tick
 * interests the way a user would. The assertions then read what the server stored through direct
 * service calls, or compare the latest toast with the app's exact messages. Accounts made by
 * AppTest.account skip the UI, so a test can start from a known user with one picture.
 */
package rate.my.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Jobs 2 to 5: register, log in, log out, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

	/**
	 * In the logged-out menu the register item opens RegisterScreen, and next builds that screen
	 * from the recorded intent.
	 */
	static RegisterScreen registerScreen() {
		HomeScreen home = home();
		home.onOptionsItemSelected(optionsMenu(home).findItem(R.id.register));
		return next(home, RegisterScreen.class);
	}

	static void fill(RegisterScreen screen, String name, String email) {
		View form = screen.getWindow().getDecorView();
		type(form, R.id.nametext, name);
		type(form, R.id.emailtext, email);
		type(form, R.id.passwordtext, "secret1");
		type(form, R.id.firstnametext, "Ann");
		type(form, R.id.lastnametext, "Lee");
		type(form, R.id.countrytext, "Norway");
		type(form, R.id.ziptext, "0150");
		click(screen, R.id.radioButtonfemale);
		// Clicking the date field opens a DatePickerDialog. updateDate takes a zero-based month,
		// so 4 is May, and the register test expects it stored as 1991-5-17.
		click(screen, R.id.dateofbirthtext);
		DatePickerDialog picker = (DatePickerDialog) dialog();
		picker.updateDate(1991, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Clicking the relationship field opens a list dialog. The item at position 4 is the one
		// the register test expects to read back as Open Minded.
		click(screen, R.id.relstattext);
		ListView relations = (ListView) dialog().findViewById(R.id.rel_state);
		relations.performItemClick(null, 4, 4);
	}

	static void choosePicture(Activity screen) {
		click(screen, R.id.selectimagebutton);
		dialog().findViewById(R.id.camerabutton).performClick();
		// The camera button starts an activity for result. Its intent is taken and answered with a
		// 40 by 30 bitmap under the data extra, the way a camera app returns a thumbnail.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
	}

	static void chooseInterest(Activity screen) {
		click(screen, R.id.picint);
		((CheckBox) dialog().findViewById(R.id.muindian)).setChecked(true);
		dialog().findViewById(R.id.setinterset).performClick();
	}

	@Test
	public void registerStoresAccountPictureAndInterests() throws Exception {
		RegisterScreen register = registerScreen();
		String name = unique("ann");
		fill(register, name, name + "@example.com");
		assertEquals("Open Minded", register.RelStatus.getText().toString());
		// The country is overwritten with an ampersand to check that it survives URL encoding. The
		// server answer holds it XML-escaped as &amp;, and field does not unescape it.
		type(register.getWindow().getDecorView(), R.id.countrytext, "Trinidad & Tobago");
		click(register, R.id.signupbutton);
		ProfileDetailsClass details = next(register, ProfileDetailsClass.class);
		choosePicture(details);
		click(details, R.id.picint);
		for (int box : new int[] { R.id.muindian, R.id.bookhistory, R.id.booklovestory }) {
			((CheckBox) dialog().findViewById(box)).setChecked(true);
		}
		dialog().findViewById(R.id.setinterset).performClick();
		click(details, R.id.uplaodimagebutton);
		waitForToast("Register Success");
		next(details, HomeScreen.class);

		// Signing in with the MD5 of the password proves the account exists and gives the id used
		// by the lookups below.
		String account = service("getData.php?db_table=users&task=signin&un=" + name + "&pd=" + md5("secret1"));
		String id = field(account, "id");
		assertEquals("female", field(account, "gender"));
		String info = service("getData.php?db_table=users&task=getinfo&userid=" + id);
		assertEquals("Trinidad &amp; Tobago", field(info, "country"));
		assertEquals("1991-5-17", field(info, "dob"));
		String album = service("getData.php?db_table=image&task=album&userid=" + id);
		// A female account's picture is expected with category 0, the same value AppTest.account
		// gives female pictures.
		assertEquals("0", field(album, "category"));
		String filename = field(album, "filename");
		// The uploaded file must exist and be non-empty in StandIn.pictures, and it must also be
		// served back over HTTP.
		assertTrue(new File(StandIn.pictures, filename).length() > 0);
		assertNotNull(service("rmpandroid/" + filename));
		String interest = service("getData.php?db_table=interest&userid=" + id);
		// Interests are stored as one comma-terminated list per category: one music pick gives a
		// single name with a trailing comma, and two book picks give both names, each followed by
		// a comma.
		assertEquals("Indian,", field(interest, "music"));
		assertEquals("Hsitory,Love Story,", field(interest, "favbook"));
	}

	@Test
	public void registerMistakesGetTheCodesMessages() throws Exception {
		RegisterScreen register = registerScreen();
		// A blank form is reported before the e-mail format is checked, and the toast is matched
		// exactly, spaces included.
		click(register, R.id.signupbutton);
		assertEquals("Please don not leave any column empty", ShadowToast.getTextOfLatestToast());
		String name = unique("bob");
		fill(register, name, "not-an-email");
		click(register, R.id.signupbutton);
		assertEquals(" Wrong Email Id ", ShadowToast.getTextOfLatestToast());

		// An account with the same name is created first, so the duplicate passes the form and
		// profile checks and is refused only by the server on the final upload.
		account(name, "secret1", "male");
		fill(register, name, unique("other") + "@example.com");
		click(register, R.id.signupbutton);
		ProfileDetailsClass details = next(register, ProfileDetailsClass.class);
		// The profile screen checks interests before the picture: with neither chosen the hobby
		// message shows, and with interests alone the image message shows.
		click(details, R.id.uplaodimagebutton);
		assertEquals("Please select at least one hobby ", ShadowToast.getTextOfLatestToast());
		chooseInterest(details);
		click(details, R.id.uplaodimagebutton);
		assertEquals("Please select one image", ShadowToast.getTextOfLatestToast());
		choosePicture(details);
		click(details, R.id.uplaodimagebutton);
		// This waits for the toast because the server's refusal arrives from a background task.
		waitForToast("User Name or Email address already used");
	}

	@Test
	public void logInKeepsTheLoginAndLogOutClearsIt() throws Exception {
		String name = unique("cat");
		String id = account(name, "pw1", "female");
		HomeScreen home = home();
		Menu menu = optionsMenu(home);
		home.onOptionsItemSelected(menu.findItem(R.id.login));
		View login = dialog().getWindow().getDecorView();
		type(login, R.id.usernametext, name);
		type(login, R.id.passwordtext, "pw1");
		login.findViewById(R.id.loginbutton).performClick();
		assertEquals("Welcome " + name, ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = home.getSharedPreferences("myPrefs", 0);
		// The id stored under USERID must equal the one the service gave when the account was
		// made.
		assertEquals(id, prefs.getString("USERID", ""));
		// After login the menu retitles its items, so the login and register ids now mean My
		// Profile and LogOut, and selecting register below logs out.
		assertEquals("My Profile", menu.findItem(R.id.login).getTitle().toString());
		assertEquals("LogOut", menu.findItem(R.id.register).getTitle().toString());

		home.onOptionsItemSelected(menu.findItem(R.id.register));
		// Logout empties USERID and restores both titles.
		assertEquals("", prefs.getString("USERID", ""));
		assertEquals("Log In", menu.findItem(R.id.login).getTitle().toString());
		assertEquals("Register", menu.findItem(R.id.register).getTitle().toString());
	}

	@Test
	public void logInMistakesGetTheCodesMessages() throws Exception {
		String name = unique("dan");
		account(name, "pw1", "male");
		// An empty password gets the same empty-field message that registration uses.
		logIn(name, "");
		assertEquals("Please don not leave any column empty", ShadowToast.getTextOfLatestToast());
		HomeScreen home = logIn(name, "wrong");
		assertEquals(" User name or password is incorrect ", ShadowToast.getTextOfLatestToast());
		// A refused login leaves USERID empty.
		assertEquals("", home.getSharedPreferences("myPrefs", 0).getString("USERID", ""));
	}

	@Test
	public void forgotPasswordSetsOneThatLogsIn() throws Exception {
		String name = unique("eve");
		account(name, "old", "female");
		HomeScreen home = home();
		home.onOptionsItemSelected(optionsMenu(home).findItem(R.id.login));
		// The forgot-password button inside the login dialog starts ForgetPassword.
		dialog().findViewById(R.id.fpbutton).performClick();
		ForgetPassword forgot = next(home, ForgetPassword.class);
		View form = forgot.getWindow().getDecorView();
		type(form, R.id.usernametext, name);
		type(form, R.id.emailtextfp, "nobody@example.com");
		click(forgot, R.id.loginbuttonfp);
		// The right username with a non-matching e-mail is refused. The right pair then shows a
		// success toast and opens the new-password dialog.
		assertEquals(" Wrong USer Name or Paasword ", ShadowToast.getTextOfLatestToast());
		type(form, R.id.emailtextfp, name + "@example.com");
		click(forgot, R.id.loginbuttonfp);
		assertEquals(" Successful Log In ", ShadowToast.getTextOfLatestToast());
		View newPassword = dialog().getWindow().getDecorView();
		type(newPassword, R.id.newpasswordtext, "new pass");
		newPassword.findViewById(R.id.setpassbutton).performClick();

		// Logging in with the new password, which contains a space, proves the reset was stored.
		logIn(name, "new pass");
		assertEquals("Welcome " + name, ShadowToast.getTextOfLatestToast());
	}
}
