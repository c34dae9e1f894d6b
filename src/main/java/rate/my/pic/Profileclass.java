/*
 * Activity that only runs the base onCreate and sets no layout.
 */
package rate.my.pic;

import android.app.Activity;
import android.os.Bundle;

public class Profileclass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
}
