/*
 * A second comment screen that runs both loading and posting in one task class, AsyncTask_Comment.
 * onCreate builds a DialogClass, reads the user name and id from DialogClass.pref, wires the views
 * in setupView and starts the task with nameIndex 1 to load the comments. With nameIndex 2 the
 * same task first posts the typed text, then resets to 1 and loads again. Loaded rows live in the
 * static SitesList lists; clearComments empties them before each fetch and EfficientAdapter reads
 * them by position.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;

public class CommentClass extends Activity implements View.OnClickListener {

	EditText typeurcomment;
	Button SubmitComment, BackButton, GoHome;
	String ImagId, UserIdis;

	// ImageLoader object
	com.nostra13.universalimageloader.core.ImageLoader loder;

	// SAX PARSING RELATED
	SitesList sitesList = null;

	/**
	 * 1 means the task only loads comments; 2 means it posts the typed text and then loads.
	 */
	int nameIndex = 1;

	private String response;

	ListView list;

	int Fromclass;
	String useid;
	String user, passwrd;
	ProgressDialog dialog;
	private final String PATH = "/data/data/rate.my.pic/";

	URI uri;
	File file;
	BufferedInputStream bis;
	String aa;
	URL url;
	URLConnection conn;
	String bb, query;
	DialogClass dialogClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentdemo);

		// IMAGE LOADER
		loder = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		loder.init(ImageLoaderConfiguration.createDefault(this));

		dialogClass = new DialogClass(CommentClass.this);

		Intent it = getIntent();
		ImagId = it.getStringExtra("ImageId");
		// A missing extra gives 1; setupView labels the button "Comment" for 1 and "Reply" for 2,
		// and any other value keeps the layout's label.
		Fromclass = it.getIntExtra("clas", 1);
		System.out.println("the user to comment is      " + UserIdis);
		System.out.println("the image id to comment is  " + ImagId);

		user = DialogClass.pref.getString(All_Content.userName, "");
		useid = DialogClass.pref.getString(All_Content.UserId, "");

		// setupView must run before the listener below because it looks up SubmitComment. A View
		// keeps one click listener, so the one set below replaces the listener setupView attached.
		setupView();

		nameIndex = 1;
		new AsyncTask_Comment().execute("");

		SubmitComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println(" Button clicked ");
				// This listener leaves the button enabled while the task runs.
				nameIndex = 2;

				new AsyncTask_Comment().execute("");

			}
		});

	}

	private void setupView() {
		list = (ListView) findViewById(R.id.listView1);

		typeurcomment = (EditText) findViewById(R.id.editText1);
		SubmitComment = (Button) findViewById(R.id.button1);
		BackButton = (Button) findViewById(R.id.goBack);
		GoHome = (Button) findViewById(R.id.hombutton);

		GoHome.setOnClickListener(CommentClass.this);
		BackButton.setOnClickListener(CommentClass.this);
		SubmitComment.setOnClickListener(CommentClass.this);

		if (Fromclass == 1) {
			SubmitComment.setText("Comment");
		} else if (Fromclass == 2) {
			SubmitComment.setText("Reply");

		}

	}

	// HERE ONCLICK IMPLEMENTATIONS OF BUTTON
	@Override
	public void onClick(View v) {
		Intent n = null;
		// Handles back, home and the submit id; the submit case disables the button before it
		// starts the task.
		switch (v.getId()) {

		case R.id.goBack:
			finish();
			break;

		case R.id.hombutton:
			n = new Intent(CommentClass.this, HomeScreen.class);
			// finish() only schedules the close, so HomeScreen still starts on the next line.
			finish();
			startActivity(n);
			break;

		case R.id.button1:

			System.out.println(" Button clicked ");
			nameIndex = 2;
			SubmitComment.setEnabled(false);
			new AsyncTask_Comment().execute("");
			break;
		}
	}

	class AsyncTask_Comment extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			if (nameIndex == 1) {
				// The list is emptied before the feed is fetched again.
				clearComments();

				String url_comments = "http://webservice.example/webservices/ratemypic/getData.php?db_table=comments&image=" + ImagId;
				Parsing_Class.parse_fun(url_comments);
			} else if (nameIndex == 2) {
				String text = typeurcomment.getText().toString();
				text = Uri.encode(text);

				String url_putComment = "http://webservice.example/webservices/ratemypic/putData.php?db_table=comments&image=" + ImagId + "&user=" + useid + "&comment="
						+ text;
				// The reply to the post request is not read; only the reload that follows changes
				// what the list shows.
				Parsing_Class.parse_fun(url_putComment);

				// Returns to load mode, so a later run that no click has switched to 2 only
				// fetches.
				nameIndex = 1;
				clearComments();
				String url_comments = "http://webservice.example/webservices/ratemypic/getData.php?db_table=comments&image=" + ImagId;
				Parsing_Class.parse_fun(url_comments);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The input is cleared after every run, including the first load.
			typeurcomment.setText("");

			System.out.println("fiile name  " + SitesList.filename);
			System.out.println("comment     " + SitesList.comment);
			// A new adapter each time because getView reads SitesList directly. An empty feed
			// gives an empty list here; unlike Comment, this screen does not close.
			list.setAdapter(new EfficientAdapter(getApplicationContext()));

			list.setDividerHeight(20);

			// The dialog was created in onPreExecute, before doInBackground ran.
			dialog.dismiss();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(CommentClass.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			dialog.show();

		}

	}

	/**
	 * Empties all six SitesList lists together so they stay aligned by index; Comment also calls
	 * this before it fetches comments.
	 */
	static void clearComments() {
		SitesList.filename.clear();
		SitesList.imageid.clear();
		SitesList.id.clear();
		SitesList.userid.clear();
		SitesList.comment.clear();
		SitesList.profileimageid.clear();
	}

	// CUSTOM ADAPTER

	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Activity context = null;
		public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
		ViewHolder holder;
		int Counter = 0;

		Bitmap myBitmap;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			// getView reads comment, imageid and profileimageid at the same position, so those
			// lists must be at least as long as filename.
			return SitesList.filename.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		String xyz;
		String aa;

		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its child views are cached in a holder stored as the tag;
			// recycled rows take the holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.comment, null);

				holder = new ViewHolder();
				holder.userid = (TextView) convertView.findViewById(R.id.textView2);
				holder.viewerimage = (ImageView) convertView.findViewById(R.id.imageView1);
				holder.comment = (TextView) convertView.findViewById(R.id.textcomment);
				holder.userimage = (ImageView) convertView.findViewById(R.id.imageView3);
				holder.reply = (TextView) convertView.findViewById(R.id.replycomment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// CHAGES THE LINK TO DOWNLOAD IMAGE AS PER LINK

			final String urlis = All_Content.displayPic + SitesList.filename.get(position);
			System.out.println("LINK TO DISPLAY IMAGE         " + urlis);

			loder.displayImage(urlis, holder.viewerimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Animation anim = AnimationUtils.loadAnimation(CommentClass.this, R.anim.fade_in);
					view.setAnimation(anim);
					anim.start();
				}
			});

			// THIS IS TO SET COMment
			holder.comment.setText(SitesList.comment.get(position));

			// Hidden first because rows are recycled and may still show the views of a matching
			// row.
			holder.userimage.setVisibility(View.GONE);
			holder.reply.setVisibility(View.GONE);
			// compareTo returns 0 only when the two id strings are equal.
			if (SitesList.imageid.get(position).compareTo(SitesList.profileimageid.get(position)) == 0) { // if
																											// ImageId
																											// and
																											// ProfileImg
																											// id
																											// gets
																											// matched
																											// than
				Log.v("gggggggggggggggggggggggggggggggg", "" + Counter);

				holder.viewerimage.setVisibility(View.GONE);
				holder.comment.setVisibility(View.GONE);

				holder.userimage.setVisibility(View.VISIBLE);
				holder.reply.setVisibility(View.VISIBLE);

				loder.displayImage(urlis, holder.userimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Animation anim = AnimationUtils.loadAnimation(CommentClass.this, R.anim.fade_in);
						view.setAnimation(anim);
						anim.start();
					}
				});

				holder.reply.setText(SitesList.comment.get(position));
			} else if (SitesList.imageid.get(position).compareTo(SitesList.profileimageid.get(position)) != 0) {
				// This test is the exact negation of the first one; visibility is restored for
				// rows recycled from the matching case.
				holder.viewerimage.setVisibility(View.VISIBLE);
				holder.comment.setVisibility(View.VISIBLE);
				holder.comment.setText(SitesList.comment.get(position));

				loder.displayImage(urlis, holder.viewerimage, ConditionClass.OptionMethod(), new SimpleImageLoadingListener() {
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						Animation anim = AnimationUtils.loadAnimation(CommentClass.this, R.anim.fade_in);
						view.setAnimation(anim);
						anim.start();
					}
				});
			}

			return convertView;
		}

		class ViewHolder {
			TextView userid;
			ImageView viewerimage;
			TextView comment;
			ImageView userimage;
			TextView reply;
		}
	}
}
