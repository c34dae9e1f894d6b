/*
 * Plain stand-in for the ad service's banner view (the old AdMob SDK is not served): a View that
 * shows nothing; loadAd does nothing. Only RatePic, an earlier screen that nothing starts, uses it.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
