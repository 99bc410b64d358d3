// Stand-in for Google Mobile Ads' NativeAd: only the types the app's native-ad binding code names.
// No native ad is ever delivered here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
