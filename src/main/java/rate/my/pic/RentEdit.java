/*
 * Fills the rental pin form from its intent extras and adds the rent type, amount, size and
 * category to the parameters PinEdit sends.
 */
package rate.my.pic;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;

/** The form of a rental pin: offered (RO) or wanted (RW), rent, size and category. */
public class RentEdit extends PinEdit {

	RadioButton offered, wanted;
	EditText amount, sqrft, cat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpForm(R.layout.rent);
		offered = (RadioButton) findViewById(R.id.rentaloffer);
		wanted = (RadioButton) findViewById(R.id.rentwanted);
		// Only an extra of exactly RW selects wanted; a null extra, as for a new pin, or any other
		// value defaults to offered.
		if ("RW".equals(getIntent().getStringExtra("rent"))) {
			wanted.setChecked(true);
		} else {
			offered.setChecked(true);
		}
		amount = fill(R.id.amnt, "amount");
		sqrft = fill(R.id.sqrft, "sqrft");
		cat = fill(R.id.categ, "cat");
	}

	@Override
	String table() {
		return "rent";
	}

	@Override
	String fields() {
		// Example: with wanted checked and amount 500, this begins &renter=RW&rentamt=500,
		// followed by the encoded size and category.
		return "&renter=" + (wanted.isChecked() ? "RW" : "RO") + "&rentamt=" + encode(amount)
				+ "&sqft=" + encode(sqrft) + "&cat=" + encode(cat);
	}
}
