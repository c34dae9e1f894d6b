/*
 * Presents four category buttons, each opening MyShowlist with a "selected" extra naming the
 * category; the Add button is hidden and Back closes the screen.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class MyPinboard extends Activity {

	private Button personal, rental, jobs, events, add, back, mypin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);

		personal = (Button) findViewById(R.id.person);
		add = (Button) findViewById(R.id.add);
		rental = (Button) findViewById(R.id.rental);
		jobs = (Button) findViewById(R.id.jobs);
		events = (Button) findViewById(R.id.events);
		back = (Button) findViewById(R.id.back);
		add.setVisibility(View.GONE);

		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				finish();

			}
		});

		personal.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(MyPinboard.this, MyShowlist.class);
				// The extra can carry more than the category, e.g. "personal&seeking=W" appends a
				// key=value pair after an ampersand, while jobs and events pass the bare category.
				i.putExtra("selected", "personal" + "&" + "seeking=" + "W");
				startActivity(i);

			}
		});

		rental.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(MyPinboard.this, MyShowlist.class);
				i.putExtra("selected", "rent" + "&" + "renter=" + "RW");
				startActivity(i);

			}
		});

		jobs.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(MyPinboard.this, MyShowlist.class);
				i.putExtra("selected", "jobs");
				startActivity(i);

			}
		});

		events.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(MyPinboard.this, MyShowlist.class);
				i.putExtra("selected", "events");
				startActivity(i);

			}
		});

	}
}
