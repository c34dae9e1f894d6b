package rate.my.pic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * What the pin board's forms (EventEdit, RentEdit, PersonalEdit, JobsEdit) share. Started by
 * MyShowlist with a pin's id and fields as extras, the form edits that pin; started by
 * PinBoardChoice with none, it posts a new pin. Save sends the form to putData.php and finishes
 * with RESULT_OK when the service answers YES.
 */
public abstract class PinEdit extends Activity {

	EditText title, desc, location, email;
	String id, Filename, uid;
	ProgressDialog dialog;

	/** The table of this kind of pin. */
	abstract String table();

	/** The kind's own fields, as query parameters. */
	abstract String fields();

	void setUpForm(int layout) {
		setContentView(layout);
		uid = getSharedPreferences("myPrefs", MODE_PRIVATE).getString(All_Content.UserId, "");
		id = getIntent().getStringExtra("id");
		Filename = getIntent().getStringExtra("Filename");
		title = fill(R.id.title, "title");
		desc = fill(R.id.description, "desc");
		location = fill(R.id.location, "location");
		email = fill(R.id.email, "email");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new SaveTask().execute("");
			}
		});
	}

	EditText fill(int viewId, String extra) {
		EditText field = (EditText) findViewById(viewId);
		field.setText(getIntent().getStringExtra(extra));
		return field;
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	static String encode(EditText field) {
		return encode(field.getText().toString().trim());
	}

	private class SaveTask extends AsyncTask<String, Void, String> {
		private String link;

		@Override
		protected void onPreExecute() {
			link = "http://api.example/webservices/ratemypic/putData.php?db_table=" + table()
					+ (id == null ? "&task=insert" : "&task=update&id=" + id) + "&userid=" + uid
					+ "&title=" + encode(title) + "&post=" + encode(desc) + "&location="
					+ encode(location) + "&email=" + encode(email) + "&filename=" + encode(Filename)
					+ fields();
			dialog = new ProgressDialog(PinEdit.this);
			dialog.setMessage("Please wait while processing");
			dialog.setIndeterminate(true);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
				xr.setContentHandler(new MyXMLHandler1());
				xr.parse(new InputSource(new URL(link).openStream()));
				return MyXMLHandler1.sitesList.getinsert();
			} catch (Exception e) {
				System.out.println("XML Pasing Excpetion = " + e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			if ("YES".equals(result)) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(PinEdit.this, "Please check your internet connection",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
