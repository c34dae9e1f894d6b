package rate.my.pic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

/**
 * The form of a job pin: what is looked for and the experience. A new pin is a job seeker's (js)
 * or an employer's (emp); an edited pin keeps its type.
 */
public class JobsEdit extends PinEdit {

	RadioButton seeker;
	EditText lokfor, exp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpForm(R.layout.job);
		seeker = (RadioButton) findViewById(R.id.js);
		seeker.setChecked(true);
		if (id != null) {
			findViewById(R.id.jobtype).setVisibility(View.GONE);
		}
		lokfor = fill(R.id.lookfor, "lokfor");
		exp = fill(R.id.exp, "exp");
	}

	@Override
	String table() {
		return "jobs";
	}

	@Override
	String fields() {
		return "&lf=" + encode(lokfor) + "&exp=" + encode(exp)
				+ (id == null ? "&type=" + (seeker.isChecked() ? "js" : "emp") : "");
	}
}
