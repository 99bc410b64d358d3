/*
 * Exposes the Firebase analytics instance and the app's Google Analytics tracker, resolving the
 * application object from whatever context is passed in.
 */
package tech.garlevan.cakerecipes.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import tech.garlevan.cakerecipes.CakeApplication;

public class AnalyticsUtils {
    public static FirebaseAnalytics getFirebase(Context context){
        return FirebaseAnalytics.getInstance(context);
    }
    public static Tracker getGoogleTracker(Context context){
        CakeApplication application;
        // A non-Activity context throws ClassCastException here. The fallbacks then try the
        // context itself and finally its application context.
        try {
            application = (CakeApplication) ((Activity) context).getApplication();
        } catch (Exception e) {
            try {
                application = (CakeApplication) context;
            } catch (Exception e1) {
                e1.printStackTrace();
                application = (CakeApplication) context.getApplicationContext();
            }
        }
        return application.getTracker(CakeApplication.TrackerName.APP_TRACKER);
    }
}
