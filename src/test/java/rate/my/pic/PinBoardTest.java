/*
 * Drives the pin board screens under Robolectric against the web service and checks paging,
 * search, posting, and an owner's edit and delete. The helpers set up the state. pinBoard makes
 * and logs in a user and opens the board. pin writes rows straight into putData.php. list opens
 * one sub-kind's ShowList from a LISTS row, and items and titles read back what a list holds. list
 * clicks on the board that pinBoard returned, so pinBoard has to run first. The pins a test puts
 * in carry names built from unique, and its assertions look for those names.
 */
package rate.my.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rate.my.pic.PicturesTest.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Jobs 18 to 21: browse and page, search, post, my pin board (edit, delete). */
@RunWith(RobolectricTestRunner.class)
public class PinBoardTest extends AppTest {

	/** Each sub-kind: the pin board button and the dialog button that open its list, and its filter. */
	static final Object[][] LISTS = { { R.id.events, 0, "events", "" }, { R.id.rental, R.id.rentaloffer, "rent", "&renter=RO" },
			{ R.id.rental, R.id.rentwanted, "rent", "&renter=RW" }, { R.id.person, R.id.mtw, "personal", "&seeking=W" },
			{ R.id.person, R.id.wtm, "personal", "&seeking=M" }, { R.id.jobs, R.id.jobseeker, "jobs", "&type=js" },
			{ R.id.jobs, R.id.emp, "jobs", "&type=emp" } };

	/**
	 * Every account made here has the password "pw" and the gender female. The result is whatever
	 * activity the pin board button starts, cast to PinBoardActivity.
	 */
	static PinBoardActivity pinBoard(String user) throws Exception {
		account(user, "pw", "female");
		HomeScreen home = logIn(user, "pw");
		click(home, R.id.pinboardbutton);
		return next(home, PinBoardActivity.class);
	}

	/**
	 * kind is a LISTS row: kind[0] is clicked on the board and kind[1] inside the dialog that
	 * opens. The table and filter at kind[2] and kind[3] are used only by the tests.
	 */
	static ShowList list(PinBoardActivity board, Object[] kind) {
		click(board, (Integer) kind[0]);
		// Only the events row has 0 here, because its board button opens the list without a
		// dialog.
		if ((Integer) kind[1] != 0) {
			dialog().findViewById((Integer) kind[1]).performClick();
		}
		ShowList list = next(board, ShowList.class);
		// Callers read the adapter at once, so this returns only after the list has set one;
		// without the wait they would get null.
		waitFor(() -> items(list).getAdapter() != null);
		return list;
	}

	static ListView items(Activity list) {
		return (ListView) list.findViewById(R.id.items);
	}

	/** A pin put in through the stand-in's putData, with its picture over FTP when it has one. */
	static String pin(String userid, String table, String fields, String title, String picture) throws Exception {
		// An empty picture name means no upload, and filename= is sent empty.
		if (picture.length() > 0) {
			ftp(picture);
		}
		// Nothing is URL-encoded here, so callers pass encoded titles: "a%26b" arrives as "a&b".
		// The fixed query carries every kind-specific field except the filters, which come in
		// fields. StandIn copies all such parameters into the pin but returns only the PIN fields
		// and the table's own KIND_FIELDS.
		return service("putData.php?db_table=" + table + "&task=insert&userid=" + userid + "&title=" + title
				+ "&post=About%20" + title + "&location=Oslo&email=" + title + "@example.com&filename=" + picture
				+ "&estart=1%20May&eend=2%20May&rentamt=900&sqft=50&cat=Flat&gender=M&age=30&lf=Cook&exp=5" + fields);
	}

	/**
	 * Each row is built fresh through the adapter's getView with no recycled view, so this reads
	 * the data rather than what is on screen. For example, two rows "bzeta1" and "zeta1a&b" give
	 * "bzeta1,zeta1a&b".
	 */
	static String titles(ListView items, int rows) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < rows; i++) {
			titles.append(i > 0 ? "," : "").append(text(items.getAdapter().getView(i, null, items), R.id.text));
		}
		return titles.toString();
	}

	@Test
	public void pinBoardNeedsALogin() {
		HomeScreen home = home();
		click(home, R.id.pinboardbutton);
		assertEquals("User Need to log in to use pin board", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyListPagesWithAnAdAndOpensItsPins() throws Exception {
		String user = unique("xia");
		PinBoardActivity board = pinBoard(user);
		String userid = field(service("getData.php?db_table=users&task=signin&un=" + user + "&pd=" + md5("pw")), "id");
		// Indexed like LISTS: shows[k] is the screen that a row of LISTS[k] opens, so both arrays
		// must change together.
		Class<?>[] shows = { EventShow.class, RentShow.class, RentShow.class, PersonalShow.class, PersonalShow.class,
				JobsShow.class, JobsShow.class };
		for (int k = 0; k < LISTS.length; k++) {
			Object[] kind = LISTS[k];
			// Eleven pins is one more than StandIn's PAGE of 10, so the oldest, p0, can only
			// appear on a second page. Only p10, the newest, gets a picture.
			for (int i = 0; i < 11; i++) {
				pin(userid, (String) kind[2], (String) kind[3], user + "n" + k + "p" + i, i == 10 ? unique("pin") + ".jpg" : "");
			}
			ShowList list = list(board, kind);
			ListView items = items(list);
			ListAdapter adapter = items.getAdapter();
			// StandIn reverses a table before paging, so the newest pin, p10, is row 0.
			assertEquals(user + "n" + k + "p10", text(adapter.getView(0, null, items), R.id.text));
			adapter.getView(adapter.getCount() - 1, null, items); // scrolled to the end
			// p0 is the eleventh pin, so row 10 can only hold it once a second page has been
			// appended; this wait covers that.
			waitFor(() -> adapter.getCount() > 11);
			assertEquals(user + "n" + k + "p0", text(adapter.getView(10, null, items), R.id.text));
			// After paging, a dialog must be showing and its R.id.head must have text.
			assertTrue(dialog().isShowing());
			assertTrue(text(dialog().getWindow().getDecorView(), R.id.head).length() > 0);

			items.performItemClick(null, 0, 0);
			Activity show = next(list, shows[k].asSubclass(Activity.class));
			assertEquals(user + "n" + k + "p10", text(show, R.id.title));
			// The picture is loaded after the screen opens, so this waits for the drawable rather
			// than checking it at once.
			waitFor(() -> ((ImageView) show.findViewById(R.id.imageView1)).getDrawable() != null);
			click(show, R.id.reply);
			// The reply button starts a chooser. The ACTION_SEND intent sits inside it as
			// EXTRA_INTENT, with the pin's address as the first EXTRA_EMAIL entry.
			Intent chooser = shadowOf(show).getNextStartedActivity();
			Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, email.getAction());
			assertEquals(user + "n" + k + "p10@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		}
	}

	@Test
	public void searchFindsMatchesCountsTheOtherKindsAndSwitches() throws Exception {
		String user = unique("yan");
		PinBoardActivity board = pinBoard(user);
		String userid = field(service("getData.php?db_table=users&task=signin&un=" + user + "&pd=" + md5("pw")), "id");
		String word = unique("zeta");
		// The word is put into different kinds: two events, one rent-wanted pin and three jobs.
		// The search starts from the events list.
		pin(userid, "events", "", word + "a%26b", "");
		pin(userid, "events", "", "b" + word, "");
		pin(userid, "rent", "&renter=RW", "c" + word, "");
		for (int i = 0; i < 3; i++) {
			// The title is upper-cased, but StandIn lower-cases both the text and the search word,
			// so these still match.
			pin(userid, "jobs", "&type=js", "d" + i + word.toUpperCase(), "");
		}
		ShowList list = list(board, LISTS[0]);
		click(list, R.id.search);
		type(list.getWindow().getDecorView(), R.id.searchedittext, word);
		click(list, R.id.searchit);
		SearchResult found = next(list, SearchResult.class);
		waitFor(() -> ((ListView) found.findViewById(R.id.searchitems)).getAdapter() != null);
		ListView items = (ListView) found.findViewById(R.id.searchitems);
		// Newest first: "b"+word was put in after word+"a&b". "%26" was decoded to "&", escaped as
		// &amp; in the XML, and shown as "&".
		assertEquals("b" + word + "," + word + "a&b", titles(items, 2));
		// The other kinds' counters come from StandIn's countsearchtag: 0 personal, 1 rental (the
		// rent-wanted pin) and 3 jobs.
		assertEquals("Personal:0", text(found, R.id.first));
		assertEquals("Rental:1", text(found, R.id.second));
		assertEquals("Jobs:3", text(found, R.id.third));

		// Clicking the jobs counter switches the results to jobs. Events, now the kind not shown,
		// takes the third counter with its 2 matches.
		click(found, R.id.third);
		String jobs = "d2" + word.toUpperCase() + ",d1" + word.toUpperCase() + ",d0" + word.toUpperCase();
		// The same ListView is refilled, so both the count and the titles are checked. The old
		// events rows must not satisfy the wait.
		waitFor(() -> items.getAdapter().getCount() >= 3 && jobs.equals(titles(items, 3)));
		assertEquals("Jobs", text(found, R.id.head));
		assertEquals("Events:2", text(found, R.id.third));
		items.performItemClick(null, 0, 0);
		assertEquals("d2" + word.toUpperCase(), text(next(found, JobsShow.class), R.id.title));
	}

	@Test
	public void postedPinsShowInTheirLists() throws Exception {
		String user = unique("ada");
		PinBoardActivity board = pinBoard(user);
		// Each post: the button on the choice screen, the sub-kind button inside the form (0 for
		// events, which has none), and the LISTS row whose list must then show the pin. For
		// example, rentwanted must lead to the list filtered on renter=RW.
		Object[][] posts = { { R.id.event, 0, LISTS[0] }, { R.id.rent, R.id.rentwanted, LISTS[2] },
				{ R.id.person, R.id.wtm, LISTS[4] }, { R.id.job, R.id.emp, LISTS[6] } };
		for (Object[] post : posts) {
			click(board, R.id.add);
			PinBoardChoice choice = next(board, PinBoardChoice.class);
			click(choice, (Integer) post[0]);
			// The choice screen only starts the form. The test builds that activity itself from
			// the started intent, whose class must be a PinEdit.
			Intent form = shadowOf(choice).getNextStartedActivity();
			PinEdit edit = (PinEdit) Robolectric.buildActivity(
					Class.forName(form.getComponent().getClassName()).asSubclass(PinEdit.class), form).setup().get();
			String title = unique("post");
			View fields = edit.getWindow().getDecorView();
			type(fields, R.id.title, title);
			type(fields, R.id.description, "Posted from the app");
			type(fields, R.id.location, "Bergen");
			type(fields, R.id.email, title + "@example.com");
			if ((Integer) post[1] != 0) {
				click(edit, (Integer) post[1]);
			}
			click(edit, R.id.save);
			// Saving talks to the service, so the test waits for the form to finish before reading
			// its result code.
			waitFor(edit::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
			ShowList list = list(board, (Object[]) post[2]);
			// The new pin is the newest in its list, so it has to be row 0.
			assertEquals(title, text(items(list).getAdapter().getView(0, null, items(list)), R.id.text));
		}
	}

	@Test
	public void myPinsAreEditedAndDeletedWithTheirPicture() throws Exception {
		String other = unique("bea");
		// Another user's pin in the same table. Since the owner's list later counts exactly 2, it
		// shows that other users' pins are left out. account's result serves as the user id.
		pin(account(other, "pw", "male"), "events", "", other + "party", "");
		String user = unique("cal");
		String userid = account(user, "pw", "female");
		String picture = unique("flyer") + ".jpg";
		// gig is the only one with a picture. fair is put in last, so it is row 0 and the first
		// pin edited.
		pin(userid, "events", "", user + "gig", picture);
		pin(userid, "events", "", user + "fair", "");

		ProfileDisplayClass profile = ProfileTest.profile(logIn(user, "pw"));
		click(profile, R.id.pinbutton);
		MyPinboard mine = next(profile, MyPinboard.class);
		click(mine, R.id.events);
		// Built through a controller so that it can be paused and resumed after the edit.
		ActivityController<MyShowlist> controller = Robolectric.buildActivity(MyShowlist.class,
				shadowOf(mine).getNextStartedActivity()).setup();
		MyShowlist list = controller.get();
		ListView items = items(list);
		waitFor(() -> items.getAdapter() != null);
		assertEquals(2, items.getAdapter().getCount());

		items.performItemClick(null, 0, 0);
		EventEdit edit = next(list, EventEdit.class);
		assertEquals(user + "fair", ((android.widget.EditText) edit.findViewById(R.id.title)).getText().toString());
		type(edit.getWindow().getDecorView(), R.id.title, user + "fair edited");
		click(edit, R.id.save);
		waitFor(edit::isFinishing);
		// The edit only shows after a pause and resume. The wait then checks that row 0 carries
		// the new title and that no row was added.
		controller.pause().resume();
		waitFor(() -> items.getAdapter().getCount() == 2
				&& (user + "fair edited").equals(text(items.getAdapter().getView(0, null, items), R.id.text)));

		assertTrue(new File(StandIn.pictures, picture).exists());
		// Deletes from the last row to the first: left 1 removes gig (row 1, with the picture),
		// and left 0 removes fair. The expected count after each delete equals left.
		for (int left = 1; left >= 0; left--) {
			assertTrue("the long press is consumed", items.getOnItemLongClickListener().onItemLongClick(items, null, left, left));
			((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// A copy that the lambda can capture, since left changes.
			int count = left;
			waitFor(() -> items.getAdapter().getCount() == count);
		}
		// StandIn's remove task drops only the row, so the missing file shows that the app deleted
		// the picture itself.
		assertFalse(new File(StandIn.pictures, picture).exists());
		// With both pins gone, the user's events query has no row, so there is no id to read.
		assertEquals(null, field(service("getData.php?db_table=events&user=" + userid), "id"));
	}
}
