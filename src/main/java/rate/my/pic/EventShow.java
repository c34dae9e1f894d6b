/*
 * Shows one event passed in through Intent extras (title, description, location, email, start and
 * end text and an image file name) and offers an enlarged view of its picture and an email reply.
 * onCreate fills the text views, prepares a title-less dialog for the large image, and, when the
 * file name contains ".jpg", downloads the picture on a background thread and posts it to both
 * image views on the UI thread. The bitmap is kept in bm, which the image click checks so the
 * dialog opens only once a picture has been decoded.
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

public class EventShow extends Activity{
	private TextView stdtview,eddtview;
	/**
	 * Start and end values are shown exactly as received, without parsing.
	 */
	private String stdt,eddt;
	Dialog dialog;
	/**
	 * Written by the download thread and read on the UI thread; stays null when no download
	 * happens or it fails.
	 */
	Bitmap bm=null;
	private Button back;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventshow);
        TextView titleview=(TextView) findViewById(R.id.title);
        TextView emailview=(TextView) findViewById(R.id.email);
        TextView locationview=(TextView) findViewById(R.id.location);
        TextView descview=(TextView) findViewById(R.id.description);
        stdtview=(TextView) findViewById(R.id.stdt);
        eddtview=(TextView) findViewById(R.id.eddt);
        ImageView img=(ImageView) findViewById(R.id.imageView1);
        Button reply=(Button) findViewById(R.id.reply);
        // Final because the reply listener captures title and email.
        final String title=getIntent().getStringExtra("title");
        String desc=getIntent().getStringExtra("desc");
        String location=getIntent().getStringExtra("location");
        final String email=getIntent().getStringExtra("email");
        String Filename=getIntent().getStringExtra("Filename");
        stdt=getIntent().getStringExtra("stdt");
         eddt=getIntent().getStringExtra("eddt");
        titleview.setText(title);
        descview.setText(desc);
        locationview.setText(location);
        emailview.setText(email);
        stdtview.setText(stdt);
        eddtview.setText(eddt);
        back=(Button) findViewById(R.id.back);
        // Built once here and reused on every tap of the image.
        dialog=new Dialog(EventShow.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.fullimage);
    	ImageView dialogimg=(ImageView) dialog.findViewById(R.id.img);
        Button dialogback=(Button) dialog.findViewById(R.id.back);
        dialogback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
    	
        back.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
    
        // For any other name no download starts, bm stays null and tapping the image does nothing.
        if(Filename.contains(".jpg")){
			// the picture is fetched off the UI thread and shown on it when it is in
			new Thread(new Runnable() { public void run() {
	           try {
					URL url=new URL("http://pics.example/webservices/ratemypic/rmpandroid/"+Filename);
					HttpURLConnection conn=(HttpURLConnection) url.openConnection();
					// Connect and read each time out after 30000 ms.
					conn.setConnectTimeout(30000);
					conn.setReadTimeout(30000);
					conn.setInstanceFollowRedirects(true);
					InputStream is=conn.getInputStream();
					// decodeStream returns null when the bytes are not a decodable image, leaving
					// bm null.
					bm=(BitmapFactory.decodeStream(is));
					is.close();
					conn.disconnect();
					
				} catch (Exception e1) {
					
					// A failure is only printed; the UI update below still runs, setting whatever
					// bm holds, possibly null.
					e1.printStackTrace();
				}
				// Views may only be changed on the UI thread, so the result is posted back before
				// both images are set.
				runOnUiThread(new Runnable() { public void run() {
					img.setImageBitmap(bm);
					dialogimg.setImageBitmap(bm);
				}});
			}}).start();
        }
        img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bm!=null)
					dialog.show();
			}
		});
        reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The reply is a plain send intent with the event email as recipient, the title as
				// subject and an empty body.
				emailIntent.setType("text/html");
		        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
		        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"");
		        Intent emailChooser=Intent.createChooser(emailIntent,"Reply");
		        // The chooser is started as a new task.
		        emailChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        try {
		        // If no activity can take the chooser, the exception is printed and the screen
		        // stays as it is.
		        EventShow.this.startActivity(emailChooser );
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
												
				
			}
		});
        
    }

}
