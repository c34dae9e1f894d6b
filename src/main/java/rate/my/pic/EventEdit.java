package rate.my.pic;

import android.os.Bundle;
import android.widget.EditText;

/** The form of an event pin: start and end besides what every pin has. */
public class EventEdit extends PinEdit {

	EditText stdt, eddt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpForm(R.layout.events);
		stdt = fill(R.id.stdt, "stdt");
		eddt = fill(R.id.eddt, "eddt");
	}

	@Override
	String table() {
		return "events";
	}

	@Override
	String fields() {
		return "&estart=" + encode(stdt) + "&eend=" + encode(eddt);
	}
}
