/*
 * Exercises the picture screens against accounts made through AppTest: RateThePic's rating,
 * favourite and fake toggles, owner info and private messages, and CommentClass's comments.
 * showPicture reaches a given owner's picture by stepping through the female gallery. Each time it
 * waits for the screen's progress dialog to close, because each load runs in a background task.
 * Each test first checks the logged-out attempt for its toast. A second, logged-in account then
 * repeats the action, and the result is read from the screen or straight from the service.
 */
package rate.my.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 to 10: rating, fav and fake, owner info, private message, comments. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest extends AppTest {

	/** Rate Pic, Female, then right until the owner's picture shows. */
	static RateThePic showPicture(HomeScreen home, String owner) {
		click(home, R.id.ratepicbutton);
		// Every owner made in these tests is female, so the Female choice in the Rate Pic dialog
		// reaches all of them.
		dialog().findViewById(R.id.femalebutton).performClick();
		RateThePic rate = next(home, RateThePic.class);
		waitFor(() -> !rate.dialog.isShowing());
		// Steps right until the owner's name shows. More than 100 steps fails the test, so a
		// missing picture cannot loop forever.
		for (int i = 0; !owner.equals(text(rate, R.id.user)); i++) {
			assertFalse("no picture of " + owner, i > 100);
			click(rate, R.id.rightbutton);
			waitFor(() -> !rate.dialog.isShowing());
		}
		return rate;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static int background(Activity activity, int id) {
		// getCreatedFromResId gives the drawable resource the background was made from, so a
		// toggle's state can be compared with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void ratingCountsOneVoteADeviceAndChangesIt() throws Exception {
		String owner = unique("fay");
		account(owner, "pw", "female");
		RateThePic rate = showPicture(home(), owner);
		// A new picture starts at rating 0 with 0 votes.
		assertEquals("0", text(rate, R.id.ratingis));
		assertEquals("Votes 0", text(rate, R.id.votesare));
		click(rate, R.id.four);
		waitFor(() -> !rate.dialog.isShowing());
		assertEquals("4", text(rate, R.id.ratingis));
		assertEquals("Votes 1", text(rate, R.id.votesare));
		// A second vote from the same device replaces the first: the rating goes from 4 to 9 while
		// the count stays 1.
		click(rate, R.id.nine);
		waitFor(() -> !rate.dialog.isShowing());
		assertEquals("9", text(rate, R.id.ratingis));
		assertEquals("Votes 1", text(rate, R.id.votesare));
	}

	@Test
	public void favAndFakeToggleForTheLoggedInUser() throws Exception {
		String owner = unique("gia");
		account(owner, "pw", "female");
		RateThePic rate = showPicture(home(), owner);
		click(rate, R.id.favimage);
		// Logged out, both toggles only show a toast.
		assertEquals("Need to log in to mark image fav", ShadowToast.getTextOfLatestToast());
		click(rate, R.id.fakeimage);
		assertEquals("Need to log in to mark image fake", ShadowToast.getTextOfLatestToast());

		String viewer = unique("hal");
		account(viewer, "pw", "male");
		rate = showPicture(logIn(viewer, "pw"), owner);
		// Copied to a final local so the lambdas below can capture it, since rate itself is
		// reassigned.
		RateThePic shown = rate;
		// Two clicks select and then unselect. After each click the background must be the
		// selected drawable, then the unselected one.
		for (int expected : new int[] { R.drawable.selectfav, R.drawable.unselfav }) {
			click(shown, R.id.favimage);
			waitFor(() -> !shown.dialog.isShowing());
			assertEquals(expected, background(shown, R.id.favimage));
		}
		for (int expected : new int[] { R.drawable.selectedfake, R.drawable.unselectfake }) {
			click(shown, R.id.fakeimage);
			waitFor(() -> !shown.dialog.isShowing());
			assertEquals(expected, background(shown, R.id.fakeimage));
		}
		// Toggling fake leaves the favourite in its unselected state.
		assertEquals(R.drawable.unselfav, background(shown, R.id.favimage));
	}

	@Test
	public void infoShowsTheOwner() throws Exception {
		String owner = unique("ida");
		account(owner, "pw", "female");
		RateThePic rate = showPicture(home(), owner);
		click(rate, R.id.infobutton);
		// Waits until the info dialog shows the owner's name, because its fields are filled after
		// a service call.
		waitFor(() -> owner.equals(text(dialog().getWindow().getDecorView(), R.id.nametext)));
		View info = dialog().getWindow().getDecorView();
		assertEquals("Norway", text(info, R.id.locationtext));
		assertEquals("1990-1-1", text(info, R.id.dobtext));
		// The registration date is whatever the server recorded, so it is looked up through signin
		// and then getinfo rather than written out.
		assertEquals(field(service("getData.php?db_table=users&task=getinfo&userid=" + field(service(
				"getData.php?db_table=users&task=signin&un=" + owner + "&pd=" + md5("pw")), "id")), "dateregistered"),
				text(info, R.id.registerationdate));
		assertEquals("0", text(info, R.id.currentvotes));
		assertEquals("0", text(info, R.id.currentrating));
	}

	@Test
	public void privateMessageReachesTheOwner() throws Exception {
		String owner = unique("jo");
		String ownerId = account(owner, "pw", "female");
		RateThePic rate = showPicture(home(), owner);
		click(rate, R.id.pmbutton);
		assertEquals(" You need to log in to  send personal message to the user  ", ShadowToast.getTextOfLatestToast());

		String sender = unique("kim");
		account(sender, "pw", "male");
		RateThePic shown = showPicture(logIn(sender, "pw"), owner);
		click(shown, R.id.pmbutton);
		View box = dialog().getWindow().getDecorView();
		// The ampersand checks that the message is encoded; the inbox answer holds it XML-escaped.
		type(box, R.id.msgtext, "Nice view & colours");
		box.findViewById(R.id.postbutton).performClick();
		waitFor(() -> !shown.dialog.isShowing());
		// Reads the owner's inbox straight from the service, using the id that account returned.
		String inbox = service("getData.php?db_table=pm&recieverid=" + ownerId);
		assertEquals("Nice view &amp; colours", field(inbox, "message"));
		assertEquals(sender, field(inbox, "uname"));
	}

	@Test
	public void commentsAreListedPostedAndRefreshedOnce() throws Exception {
		String owner = unique("lea");
		account(owner, "pw", "female");
		RateThePic rate = showPicture(home(), owner);
		click(rate, R.id.commentbutton);
		assertEquals(" You need to log in to comment ", ShadowToast.getTextOfLatestToast());

		String viewer = unique("max");
		account(viewer, "pw", "male");
		RateThePic shown = showPicture(logIn(viewer, "pw"), owner);
		click(shown, R.id.commentbutton);
		CommentClass comments = next(shown, CommentClass.class);
		waitFor(() -> !comments.dialog.isShowing());
		assertEquals("Comment", text(comments, R.id.button1));
		ListView list = (ListView) comments.findViewById(R.id.listView1);
		// A new picture has no comments.
		assertEquals(0, list.getAdapter().getCount());
		// Each post waits for the progress dialog to close before the next comment is typed.
		for (String text : new String[] { "first look", "fish & chips" }) {
			type(comments.getWindow().getDecorView(), R.id.editText1, text);
			click(comments, R.id.button1);
			waitFor(() -> !comments.dialog.isShowing());
		}
		// Two posts give exactly two rows, so refreshing the list does not duplicate earlier rows.
		// Row 1 holding the later comment shows the posting order is kept and the ampersand is
		// shown unescaped.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("fish & chips", text(list.getAdapter().getView(1, null, list), R.id.textcomment));
	}
}
