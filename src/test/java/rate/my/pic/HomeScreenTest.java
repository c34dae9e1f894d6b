/*
 * Checks a freshly created HomeScreen before any login: the labels of its two main buttons and the
 * logged-out menu titles, read through AppTest's optionsMenu.
 */
package rate.my.pic;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

	@Test
	public void startsWithItsButtonsAndMenu() {
		// Built the same way AppTest.home builds it, with create, start and resume run.
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		assertEquals("Rate Pic", ((Button) home.findViewById(R.id.ratepicbutton)).getText().toString());
		assertEquals("Pin Board", ((Button) home.findViewById(R.id.pinboardbutton)).getText().toString());
		Menu menu = optionsMenu(home);
		// Logged out, the login and register items keep their original titles; AccountTest covers
		// how login changes them.
		assertEquals("Log In", menu.findItem(R.id.login).getTitle().toString());
		assertEquals("Register", menu.findItem(R.id.register).getTitle().toString());
	}
}
