/*
 * Gives every Robolectric test a started StandIn server, a fixed device id and a connected Wi-Fi
 * network, then offers helpers that drive screens and call the service directly. The fixtures
 * account, picture and ftp set up data by going straight to the HTTP and FTP endpoints. The screen
 * helpers home, logIn, next and dialog act through the UI. waitFor pumps the main looper so that
 * results posted from background tasks are delivered. Names from unique add a counter seeded from
 * the clock, so names from one run rarely repeat those of an earlier run.
 */
package rate.my.pic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.PopupMenu;

import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** What the app's tests share: the stand-in server, the host's device and network, waiting. */
public abstract class AppTest {

	static final String SERVICE = "http://api.example/webservices/ratemypic/";
	static int serial = (int) (System.currentTimeMillis() % 100000);

	@Before
	public void hostAndServer() throws Exception {
		// StandIn.start gets the port from the http.proxyPort system property, which
		// Integer.getInteger reads as null when it is unset or not a number.
		StandIn.start(Integer.getInteger("http.proxyPort"));
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("device-1");
		// ConditionClass.isOnline reads the active network info, so a connected one lets the
		// screens pass their online check.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static String unique(String name) {
		return name + (serial++);
	}

	/** Runs the UI thread until the condition holds; background tasks run on their own. */
	static void waitFor(BooleanSupplier condition) {
		// Polls for up to 20 seconds, idling the looper and sleeping 20 ms between checks. A
		// timeout fails the test through assertTrue instead of hanging it.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the recorded intent, so a second next call for the
		// same start fails the assertion. setup() then runs create, start and resume with that
		// intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The options menu, made as the system makes it when the menu key is pressed. */
	static Menu optionsMenu(Activity activity) {
		// The PopupMenu is only a way to get an empty Menu for onCreateOptionsMenu to fill; the
		// popup is never shown.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	static HomeScreen home() {
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	static String md5(String text) throws Exception {
		// %032x left-pads the digest to 32 hex digits, the same length ConditionClass.md5Hex pads
		// to, so a digest beginning with a zero nibble still matches.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
	}

	/** Logs in through HomeScreen's menu and login dialog. */
	static HomeScreen logIn(String name, String password) {
		HomeScreen home = home();
		Menu menu = optionsMenu(home);
		home.onOptionsItemSelected(menu.findItem(R.id.login));
		View login = dialog().getWindow().getDecorView();
		type(login, R.id.usernametext, name);
		type(login, R.id.passwordtext, password);
		login.findViewById(R.id.loginbutton).performClick();
		return home;
	}

	/** An account with one picture, put in through the stand-in's putData and FTP; gives its id. */
	static String account(String name, String password, String gender) throws Exception {
		// Signs up through putData with the MD5 password, then signs in to learn the new id. The
		// gender then sets the picture's category, 1 for male and 0 for female.
		service("putData.php?db_table=users&task=signup&uname=" + name + "&pwd=" + md5(password) + "&email=" + name
				+ "@example.com&fname=F&lname=L&gender=" + gender + "&dob=1990-1-1&country=Norway&zip=1&relstatus=Single");
		String id = field(service("getData.php?db_table=users&task=signin&un=" + name + "&pd=" + md5(password)), "id");
		picture(id, name + ".jpg", gender.equals("male") ? 1 : 0);
		return id;
	}

	static void picture(String userid, String filename, int category) throws Exception {
		ftp(filename);
		service("putData.php?db_table=image&task=insert&filename=" + filename + "&userid=" + userid + "&category=" + category);
	}

	static void ftp(String filename) throws Exception {
		FTPClient ftp = new FTPClient();
		ftp.connect("127.0.0.1");
		ftp.login("FTP_USERNAME", "FTP_PASSWORD");
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		// Every upload stores the same seed picture at the FTP root under the given name.
		ftp.storeFile("/" + filename, new FileInputStream("stubs/server/seed/ad1.jpg"));
		ftp.disconnect();
	}

	/** The first value of a field in a web service answer. */
	static String field(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		// Plain string search, not XML parsing: start + name.length() + 2 skips the angle brackets
		// and the name, so for the name id and the answer <id>7</id> the value is 7. A missing tag
		// gives null, and entities stay escaped. A missing closing tag makes substring throw.
		return start < 0 ? null : xml.substring(start + name.length() + 2, xml.indexOf("</" + name + ">", start));
	}

	/** A call to the stand-in web service, as a fixture. */
	static String service(String call) throws Exception {
		// The \A delimiter makes the Scanner return the whole body as one token, and an empty body
		// gives an empty string.
		try (InputStream in = new URL(SERVICE + call).openStream(); Scanner s = new Scanner(in).useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}
}
