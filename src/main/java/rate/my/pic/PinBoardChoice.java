/*
 * Shows the pin board's add screen and sends each of its four buttons to that kind's form. The
 * intents carry no extras, so each PinEdit subclass reads a null id and posts a new pin with
 * task=insert rather than editing one.
 */
package rate.my.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/** The pin board's add screen: one button per kind, each opening that kind's form for a new pin. */
public class PinBoardChoice extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinboardchoice);
		findViewById(R.id.event).setOnClickListener(this);
		findViewById(R.id.rent).setOnClickListener(this);
		findViewById(R.id.person).setOnClickListener(this);
		findViewById(R.id.job).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the four buttons registered in onCreate reach this listener; any other id would
		// fall through and do nothing.
		switch (v.getId()) {
		case R.id.event:
			startActivity(new Intent(this, EventEdit.class));
			break;
		case R.id.rent:
			startActivity(new Intent(this, RentEdit.class));
			break;
		case R.id.person:
			startActivity(new Intent(this, PersonalEdit.class));
			break;
		case R.id.job:
			startActivity(new Intent(this, JobsEdit.class));
			break;
		}
	}
}
