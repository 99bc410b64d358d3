/*
 * Shares one interstitial ad across the app and uses it to gate navigation. The ad is created and
 * loaded on first use and shown only once it is ready. startActivityShowingAd either shows the ad
 * and defers the launch, or launches at once when no ad is loaded. Once a start call has set the
 * listener, closing the ad launches the pending intent and requests a new ad on the same instance.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tech.garlevan.cakerecipes.R;

public class AdUtils {
    /**
     * Process-wide, and null until the first call to any method here. initializeInterstitialAd
     * replaces it each time it is called.
     */
    private static InterstitialAd mInterstitialAd;
    public static void initializeInterstitialAd(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.full_screen_banner_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd only starts the request, and isLoaded turns true once that request completes.
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the ad only if a load has finished; otherwise it does nothing, and nothing is retried
     * here.
     */
    public static void showInterstitialAd(final Context context) {
        if (mInterstitialAd == null)
            initializeInterstitialAd(context);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public static void startActivityShowingAd(final Context context,
                                              final Intent intent) {
        if (mInterstitialAd == null)
            initializeInterstitialAd(context);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            context.startActivity(intent);
        }

        // Each call replaces the listener, so closing starts the intent from the most recent call
        // only, and then loads the next ad. The intent already started when no ad was loaded, so a
        // failed load starts nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                context.startActivity(intent);
                // Requests the next ad on the same instance so that a later call can show it.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("Ad", "displayed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Same flow as the two-argument overload, with bundle passed to both startActivity calls: the
     * immediate one and the one made after the ad closes.
     */
    public static void startActivityShowingAd(final Context context,
                                              final Intent intent,
                                              final Bundle bundle) {
        if (mInterstitialAd == null)
            initializeInterstitialAd(context);

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            context.startActivity(intent, bundle);
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                context.startActivity(intent,bundle);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
