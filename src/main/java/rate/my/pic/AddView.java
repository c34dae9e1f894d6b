/*
 * Shows a web page in a WebView with JavaScript turned on; the address comes from the "Link"
 * string extra of the Intent that started the activity.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

public class AddView extends Activity {
	WebView webv;
	String url;

	private Button back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addsite);

		Intent it = getIntent();
		url = it.getStringExtra("Link");
		System.out.println("Link for add view                 " + url);

		webv = (WebView) findViewById(R.id.link);
		webv.getSettings().setJavaScriptEnabled(true);
		webv.loadUrl(url);
	}

}
