/*
 * Shows one listing's details, all taken from intent extras, and lets the user reply by email to
 * the listing's address with its title as the subject. If the file name contains ".jpg", the image
 * is downloaded on a background thread. The resulting bitmap is then set on both the inline
 * ImageView and a full-screen dialog. Tapping the inline image opens that dialog once a bitmap
 * exists.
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RentShow extends Activity 
{
	TextView titleview,emailview,locationview,descview,amnt,sqft,cat;
	ImageView img;
	String desc,location,email,title;
	Button reply;
	private String rentamnt,sqrft;
	private Button back;
	/**
	 * Built once in onCreate and reused for every full-screen view.
	 */
	private Dialog dialog;
	private Button dialogback;
	private ImageView dialogimg;
	/**
	 * Written by the download thread and read on the UI thread; it stays null until decoding
	 * succeeds.
	 */
	private Bitmap bm;
	String Filename;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentalshow);
		
		titleview=(TextView) findViewById(R.id.title);
		emailview=(TextView) findViewById(R.id.email);
		locationview=(TextView) findViewById(R.id.location);
		descview=(TextView) findViewById(R.id.description);
		amnt=(TextView) findViewById(R.id.amnt);
		sqft=(TextView) findViewById(R.id.sqrft);
		img=(ImageView) findViewById(R.id.imageView1);
		reply=(Button) findViewById(R.id.reply);
		cat=(TextView) findViewById(R.id.categ);
		
		title=getIntent().getStringExtra("title");
		desc=getIntent().getStringExtra("desc");
		location=getIntent().getStringExtra("location");
		email=getIntent().getStringExtra("email");
		Filename=getIntent().getStringExtra("Filename");
		rentamnt=getIntent().getStringExtra("amount");
		sqrft=getIntent().getStringExtra("sqrft");
		
		titleview.setText(title);
		descview.setText(desc);
		locationview.setText(location);
		emailview.setText(email);
		amnt.setText(rentamnt);
		sqft.setText(sqrft);
		cat.setText(getIntent().getStringExtra("cat"));
		
		dialog = new Dialog(RentShow.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fullimage);
		dialogimg=(ImageView) dialog.findViewById(R.id.img);
		dialogback=(Button) dialog.findViewById(R.id.back);
		// load the image only if a .jpg file name was given
		if(Filename.contains(".jpg"))
		{
			// the picture is fetched off the UI thread and shown on it when it is in
			new Thread(new Runnable() { public void run() {
			try
			{
			
				// Filename is appended to the server's image folder path as given, without
				// encoding.
				URL url = new URL("http://webservice.example/webservices/ratemypic/rmpandroid/"+Filename);
				HttpURLConnection conn= (HttpURLConnection)url.openConnection();
	            // Connect and read each give up after 30 seconds, landing in the catch below.
	            conn.setConnectTimeout(30000);
	            conn.setReadTimeout(30000);
	            conn.setInstanceFollowRedirects(true);
	            InputStream is =conn.getInputStream();
	            bm = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			// View updates are posted to the main thread. This also runs after a failed download,
			// when bm may be null.
			runOnUiThread(new Runnable() { public void run() {
			img.setImageBitmap(bm);
			dialogimg.setImageBitmap(bm);
			}});
			}}).start();
   		 
		}
		back=(Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
		
		dialogback.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		
		img.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// The dialog opens only after a bitmap has been loaded.
				if(bm!=null)
				{
				dialog.show();
				}
			}
		});
		reply.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v)
			{
				
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);   
				emailIntent.setType("text/html");   
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});   
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);   
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");   
				  Intent emailChooser = Intent.createChooser(emailIntent, "Reply");  
				  // The chooser is started as a new task.
				  emailChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				  try   
				         {  
				             // If no app can handle the chooser, the exception is only logged.
				             startActivity(emailChooser);  
				         }catch(ActivityNotFoundException ex)   
				         {  
					 ex.printStackTrace();
				         } 
			}
		});
		
	}
}
