/*
 * Shows one job posting built from intent extras. If the file name contains ".jpg", the picture is
 * downloaded on a worker thread and then placed both in the page's image and in a full-screen
 * dialog that opens when the image is tapped. Reply opens a chooser for an email addressed to the
 * posting's email, with the title as the subject.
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

public class JobsShow extends Activity {
	/**
	 * All of these come from intent extras. Filename must be present, because contains is called
	 * on it unconditionally.
	 */
	String title,desc,location,email,Filename;
	TextView titleview,emailview,locationview,descview;
	ImageView img;
	Button reply;
	private Button back;
	private TextView exp;
	private TextView lokfor;
	private Dialog dialog;
	 private ImageView dialogimg;
	 private Button dialogback;
	 /**
	  * Written by the download thread and read on the UI thread. While it is null, tapping the
	  * image does nothing.
	  */
	 private Bitmap bm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobsshow);
		titleview=(TextView)findViewById(R.id.title);
		emailview=(TextView)findViewById(R.id.email);
		locationview=(TextView)findViewById(R.id.location);
		descview=(TextView)findViewById(R.id.description);
		img=(ImageView)findViewById(R.id.imageView1);
		reply=(Button)findViewById(R.id.reply);
		exp = (TextView) findViewById(R.id.exp);
		lokfor = (TextView) findViewById(R.id.lookfor);

		title=getIntent().getStringExtra("title");
		desc=getIntent().getStringExtra("desc");
		location=getIntent().getStringExtra("location");
		email=getIntent().getStringExtra("email");
		Filename=getIntent().getStringExtra("Filename");
	
		titleview.setText(title);
		descview.setText(desc);
		locationview.setText(location);
		emailview.setText(email);
		exp.setText(getIntent().getStringExtra("exp"));
		lokfor.setText(getIntent().getStringExtra("lokfor"));
		back = (Button) this.findViewById(R.id.back);
		
		// Built once and reused for every tap; its image is filled when the download ends.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fullimage);
		dialogimg = (ImageView) dialog.findViewById(R.id.img);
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
				// Before the download finishes, or if it fails, a tap is ignored.
				if(bm!=null){
					dialog.show();
					
				}
				
			}
		});
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		if(Filename.contains(".jpg")){
			// the picture is fetched off the UI thread and shown on it when it is in
			new Thread(new Runnable() { public void run() {
			try 
	        { 
	      	URL url= new URL("http://server.example/webservices/ratemypic/rmpandroid/"+Filename); 
	            HttpURLConnection conn= (HttpURLConnection)url.openConnection();
	     // Connect and read each wait at most 30 seconds. Any failure is caught, and bm stays
	     // null.
	     conn.setConnectTimeout(30000);
	     conn.setReadTimeout(30000);
	     conn.setInstanceFollowRedirects(true);
	     InputStream is = conn.getInputStream();
	      bm = BitmapFactory.decodeStream(is); 
	     is.close();
	     conn.disconnect();
	     
	        } catch (Exception e) { 
	            e.printStackTrace(); 
	        } 
		    // Views are updated on the UI thread. This also runs after a failed download and
		    // passes a null bitmap, which leaves both ImageViews empty.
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
				// EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String []{email});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
				Intent emailChooser = Intent.createChooser(emailIntent,"Reply");
				emailChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// When no app can handle the chooser, the exception is only printed.
					try {
						startActivity(emailChooser);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				
				
			}
		});
	}

}
