// Stand-in for Google Mobile Ads' InterstitialAd: there is no ad server here, so it never loads,
// never shows and never calls its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Starts nothing: no load result ever arrives. */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }

    /** The listener is never called. */
    public void setAdListener(AdListener adListener) {
    }
}
