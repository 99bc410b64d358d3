// Stand-in for Google Mobile Ads' NativeAppInstallAdView: the views of an app-install ad, kept like NativeAdView's.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/**
 * Icon, price and star-rating views sit in fields that only the getters read.
 */
public class NativeAppInstallAdView extends NativeAdView {

    private View mIconView;
    private View mPriceView;
    private View mStarRatingView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        mIconView = view;
    }

    public View getIconView() {
        return mIconView;
    }

    public void setPriceView(View view) {
        mPriceView = view;
    }

    public View getPriceView() {
        return mPriceView;
    }

    public void setStarRatingView(View view) {
        mStarRatingView = view;
    }

    public View getStarRatingView() {
        return mStarRatingView;
    }
}
