/*
 * Plain stand-in for the ad service's request (the old AdMob SDK is not served); AdView.loadAd
 * takes it and does nothing.
 */
package com.google.ads;

public class AdRequest {
}
