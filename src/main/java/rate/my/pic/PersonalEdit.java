package rate.my.pic;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

/** The form of a personal pin: a man seeking a woman (seeking W) or a woman seeking a man (M). */
public class PersonalEdit extends PinEdit {

	RadioButton seekingWoman, seekingMan;
	EditText age;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpForm(R.layout.personal);
		seekingWoman = (RadioButton) findViewById(R.id.mtw);
		seekingMan = (RadioButton) findViewById(R.id.wtm);
		if ("M".equals(getIntent().getStringExtra("seeking"))) {
			seekingMan.setChecked(true);
		} else {
			seekingWoman.setChecked(true);
		}
		age = fill(R.id.age, "age");
	}

	@Override
	String table() {
		return "personal";
	}

	@Override
	String fields() {
		return (seekingMan.isChecked() ? "&gender=W&seeking=M" : "&gender=M&seeking=W")
				+ "&age=" + encode(age);
	}
}
