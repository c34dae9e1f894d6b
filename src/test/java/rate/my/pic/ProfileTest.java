/*
 * Drives the profile screens under Robolectric against the web service. Each test makes accounts
 * and rows through service calls, logs in, opens the profile with profile() and then one of its
 * buttons. It checks the screen and, where the app writes, what the service returns afterwards.
 * profile() uses the home screen's options menu, so a logged-in HomeScreen must be passed. picid
 * reads a user's newest picture id, and the album test expects account to give each new user one
 * picture.
 */
package rate.my.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rate.my.pic.PicturesTest.text;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Jobs 11 to 17: my profile, inbox, favourites, album, change picture, edit profile, own comments. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

	/**
	 * Returns only after the profile's loading dialog has closed, so callers can read the loaded
	 * fields and click its buttons.
	 */
	static ProfileDisplayClass profile(HomeScreen home) {
		home.onOptionsItemSelected(optionsMenu(home).findItem(R.id.login));
		ProfileDisplayClass profile = next(home, ProfileDisplayClass.class);
		waitFor(() -> !profile.dialog.isShowing());
		return profile;
	}

	/**
	 * StandIn lists images in the order they were added, so the last <id> in the album is the
	 * newest picture; 4 is the length of "<id>". An album with no <id> makes lastIndexOf return
	 * -1, and the substring call then throws.
	 */
	static String picid(String userid) throws Exception {
		String album = service("getData.php?db_table=image&task=album&userid=" + userid);
		return album.substring(album.lastIndexOf("<id>") + 4, album.lastIndexOf("</id>"));
	}

	@Test
	public void profileShowsTheLatestPictureOnEveryVisit() throws Exception {
		String name = unique("nia");
		picture(account(name, "pw", "female"), name + "-2.jpg", 0);
		HomeScreen home = logIn(name, "pw");
		// The profile is opened twice from the same home screen. Each visit must show the newest
		// picture, not only the first.
		for (int visit = 0; visit < 2; visit++) {
			ProfileDisplayClass profile = profile(home);
			assertTrue(profile.urlis, profile.urlis.endsWith("/" + name + "-2.jpg"));
			waitFor(() -> profile.ProfilePic.getDrawable() != null);
		}
	}

	@Test
	public void inboxShowsMessagesAndRepliesReachTheSender() throws Exception {
		String sender = unique("oli");
		String senderId = account(sender, "pw", "male");
		String name = unique("pam");
		// recieverid is the spelling the service's pm table uses; "%20" arrives as a space.
		service("putData.php?db_table=pm&senderid=" + senderId + "&recieverid=" + account(name, "pw", "female")
				+ "&message=Hello%20there");
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.showmessage);
		MessageList inbox = next(profile, MessageList.class);
		// The inbox loads behind a dialog of its own, so rows are read only after it closes.
		waitFor(() -> !inbox.dialog.isShowing());
		ListView list = (ListView) inbox.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(sender, text(row, R.id.usertext));
		assertEquals("Hello there", text(row, R.id.messagetext));
		list.performItemClick(null, 0, 0);
		// Clicking a message opens a dialog showing it. Its reply button opens the form whose post
		// button sends the answer.
		assertEquals("Hello there", text(dialog().getWindow().getDecorView(), R.id.textViewmessage));
		dialog().findViewById(R.id.buttonreply).performClick();
		type(dialog().getWindow().getDecorView(), R.id.msgtext, "Hi back");
		dialog().findViewById(R.id.postbutton).performClick();
		assertEquals("Message Dilivered", ShadowToast.getTextOfLatestToast());
		// The reply is stored with the original sender as receiver, so the sender's inbox now
		// holds it.
		assertEquals("Hi back", field(service("getData.php?db_table=pm&recieverid=" + senderId), "message"));
	}

	@Test
	public void favouritesShowOwnerRatingVotesAndPicture() throws Exception {
		String owner = unique("quin");
		String picid = picid(account(owner, "pw", "female"));
		String name = unique("rob");
		String id = account(name, "pw", "male");
		// StandIn toggles the named tag field: a new tag starts with fav at 0 and is set to 1. A
		// second identical call would set it back to 0.
		service("putData.php?db_table=tags&field=fav&userid=" + id + "&picid=" + picid + "&device=x");
		// One vote of 7: StandIn's average is 7 / 1 = 7.0, a whole number, so it is printed as
		// "7", and the total votes are "1".
		service("putData.php?db_table=voting&device=x&userid=" + id + "&picid=" + picid + "&rate=7&case=insert");
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.favbutton);
		FavoriteClass favourites = next(profile, FavoriteClass.class);
		GridView grid = (GridView) favourites.findViewById(R.id.favgrid);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		View detail = dialog().getWindow().getDecorView();
		assertEquals(owner, text(detail, R.id.usernametext));
		assertEquals("7", text(detail, R.id.ratetext));
		assertEquals("1", text(detail, R.id.votetext));
		assertNotNull(detail.findViewById(R.id.imageView).getBackground());
	}

	@Test
	public void albumShowsTheUsersOwnPictures() throws Exception {
		String name = unique("sue");
		picture(account(name, "pw", "female"), name + "-2.jpg", 0);
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.albumbutton);
		FavoriteClass album = next(profile, FavoriteClass.class);
		// Two pictures: the one added above, plus one that account must already have given the
		// user.
		assertEquals(2, ((GridView) album.findViewById(R.id.favgrid)).getAdapter().getCount());
	}

	@Test
	public void changedPictureIsUploadedAndShown() throws Exception {
		String name = unique("tom");
		String id = account(name, "pw", "male");
		HomeScreen home = logIn(name, "pw");
		ProfileDisplayClass profile = profile(home);
		click(profile, R.id.changepic);
		View upload = dialog().getWindow().getDecorView();
		// Uploading before any picture is chosen must only give a toast.
		upload.findViewById(R.id.uplaodimagebutton).performClick();
		assertEquals("Please select one image", ShadowToast.getTextOfLatestToast());
		upload.findViewById(R.id.selectimagebutton).performClick();
		dialog().findViewById(R.id.gallerybutton).performClick();
		// The gallery pick is simulated. The seed picture is registered as the stream behind a
		// content Uri, and that Uri is returned as the activity result.
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		Uri chosen = Uri.parse("content://media/external/images/media/7");
		shadowOf(profile.getContentResolver()).registerInputStream(chosen, new FileInputStream("stubs/server/seed/ad2.jpg"));
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
		upload.findViewById(R.id.uplaodimagebutton).performClick();
		// The upload is asynchronous, and the new picture's name starts with "img" and the user
		// name, so urlis changing shows that it finished.
		waitFor(() -> profile.urlis.contains("/img" + name));

		String album = service("getData.php?db_table=image&task=album&userid=" + id);
		// 10 is the length of "<filename>", and the last filename in the album is the newest
		// picture.
		String filename = album.substring(album.lastIndexOf("<filename>") + 10, album.lastIndexOf("</filename>"));
		assertTrue(filename, filename.startsWith("img" + name));
		// A non-empty file under StandIn.pictures shows that the bytes arrived over FTP, not only
		// the service row.
		assertTrue(new File(StandIn.pictures, filename).length() > 0);
		assertTrue(profile.urlis.endsWith("/" + filename));
	}

	@Test
	public void editProfileUpdatesTheAccount() throws Exception {
		String name = unique("uma");
		String id = account(name, "pw", "female");
		// A saved interest row, so the edit can be checked to keep what was there.
		service("putData.php?db_table=interest&music=Folk,&userid=" + id);
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.editprofilebutton);
		RegisterScreen edit = next(profile, RegisterScreen.class);
		// The edit form is filled like a signup. The password that fill enters has to be
		// "secret1", which the sign-in check below uses.
		AccountTest.fill(edit, name, name + "@example.com");
		type(edit.getWindow().getDecorView(), R.id.countrytext, "Sweden");
		click(edit, R.id.signupbutton);
		ProfileDetailsClass details = next(edit, ProfileDetailsClass.class);
		AccountTest.choosePicture(details);
		AccountTest.chooseInterest(details);
		click(details, R.id.uplaodimagebutton);
		waitForToast("Register Success");
		// Signing in with the new password gives the old id, so the account was updated in place,
		// not created again.
		assertEquals(id, field(service("getData.php?db_table=users&task=signin&un=" + name + "&pd=" + md5("secret1")), "id"));
		assertEquals("Sweden", field(service("getData.php?db_table=users&task=getinfo&userid=" + id), "country"));
		// The expected music holds the saved "Folk," after the value chosen during the edit.
		assertEquals("the saved interests are kept", "Indian,Folk,",
				field(service("getData.php?db_table=interest&userid=" + id), "music"));
	}

	@Test
	public void commentsWithoutAPictureSayThereIsNone() throws Exception {
		String name = unique("kai");
		// Signs up through the service directly, not through account, so this user has no picture
		// row.
		service("putData.php?db_table=users&task=signup&uname=" + name + "&pwd=" + md5("pw") + "&email=" + name
				+ "@example.com&gender=male");
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.commentbutton);
		assertEquals("There is no image", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownPictureCommentsAreRepliedTo() throws Exception {
		String name = unique("val");
		String picid = picid(account(name, "pw", "female"));
		// A comment from another user on this user's own picture.
		service("putData.php?db_table=comments&image=" + picid + "&user=" + account(unique("wes"), "pw", "male")
				+ "&comment=Lovely");
		ProfileDisplayClass profile = profile(logIn(name, "pw"));
		click(profile, R.id.commentbutton);
		CommentClass comments = next(profile, CommentClass.class);
		waitFor(() -> !comments.dialog.isShowing());
		// On one's own picture the button reads "Reply".
		assertEquals("Reply", text(comments, R.id.button1));
		type(comments.getWindow().getDecorView(), R.id.editText1, "Thanks");
		click(comments, R.id.button1);
		waitFor(() -> !comments.dialog.isShowing());
		ListView list = (ListView) comments.findViewById(R.id.listView1);
		// The original comment and the reply share the list: the reply shows on row 1 in its
		// replycomment view, which must be visible.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Lovely", text(list.getAdapter().getView(0, null, list), R.id.textcomment));
		View reply = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, reply.findViewById(R.id.replycomment).getVisibility());
		assertEquals("Thanks", text(reply, R.id.replycomment));
	}
}
