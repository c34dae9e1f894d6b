/*
 * Shows one entry passed in by Intent extras: title, description, location, email and age go
 * straight into text views. When the Filename extra contains ".jpg", a background thread downloads
 * and decodes the picture, then posts it to both the thumbnail and a full-screen dialog. Tapping
 * the thumbnail opens that dialog only once a bitmap exists. The reply button offers a send
 * chooser addressed to the entry's email with its title as subject.
 */
package rate.my.pic;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PersonalShow extends Activity {
	TextView titleview,emailview,locationview,descview;
	private TextView ageview;
	String title,desc,location,email;
	private String age;
	Button reply;
	private Button back;
	String Filename;
	ImageView img;
	private Dialog dialog;
	private Button dialogback;
	private ImageView dialogimg;
	/**
	 * Written by the download thread and read by the click listener and the UI-thread runnable; it
	 * stays null until a picture has been decoded.
	 */
	private Bitmap bm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalshow);
		
		titleview=(TextView) findViewById(R.id.title);
		emailview=(TextView) findViewById(R.id.email);
		locationview=(TextView) findViewById(R.id.location);
		descview=(TextView) findViewById(R.id.description);
		ageview=(TextView) findViewById(R.id.age);
		img=(ImageView) findViewById(R.id.imageView1);
		reply=(Button) findViewById(R.id.reply);
		title=getIntent().getStringExtra("title");
		desc=getIntent().getStringExtra("desc");
		location=getIntent().getStringExtra("location");
		email=getIntent().getStringExtra("email");
		age=getIntent().getStringExtra("age");
		// Filename must be supplied by the caller, because the .jpg check below calls contains on
		// it.
		Filename=getIntent().getStringExtra("Filename");
		
		titleview.setText(title);
		descview.setText(desc);
		locationview.setText(location);
		emailview.setText(email);
		ageview.setText(age);
		back = (Button) findViewById(R.id.back);

		// Built once and reused; its image view is filled by the same download that fills the
		// thumbnail.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fullimage);
		dialogimg=(ImageView) dialog.findViewById(R.id.img);
		dialogback = (Button) dialog.findViewById(R.id.back);
		dialogback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing to enlarge before the download finishes or when decoding gave no bitmap.
				if(bm != null){
				dialog.show();}
			}
		});
		

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

			// Substring test, so "a.jpg" and also "a.jpg.png" start a download; any other name
			// leaves the layout's image in place.
			if(Filename.contains(".jpg")){
				// the picture is fetched off the UI thread and shown on it when it is in
				new Thread(new Runnable() { public void run() {
				try {
					URL myFileUrl =null; 
					// Filename is appended as given, e.g. "u1/p.jpg" gives
					// .../rmpandroid/u1/p.jpg.
					myFileUrl= new URL("http://service.example/webservices/ratemypic/rmpandroid/"+Filename);

					HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
					// Connect and read each give up after 30 seconds, and the failure lands in the
					// catch below.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					InputStream is = conn.getInputStream();
					// decodeStream gives null when the bytes are not a decodable image.
					bm = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Posted even after an exception, so the views receive whatever bm holds, possibly
				// null.
				runOnUiThread(new Runnable() { public void run() {
					img.setImageBitmap(bm);
					dialogimg.setImageBitmap(bm);
				}});
				}}).start();
			}
			reply.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
						Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
						emailIntent.setType("text/html");

						// EXTRA_EMAIL takes an array of addresses; here it holds one, the entry's
						// email.
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { email});

						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						title);

						emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

						Intent emailChooser = Intent
						.createChooser(emailIntent, "Reply");
						// Starts the chooser in a new task.
						emailChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
						startActivity(emailChooser);

						} catch (ActivityNotFoundException ex) {
								// With no app to handle the chooser, the failure is only logged
								// and the screen stays as is.
								ex.printStackTrace();      
						}
				}
			});
	}
}
