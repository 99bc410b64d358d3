/*
 * Application subclass that lazily creates one analytics Tracker per TrackerName key and keeps it
 * in a map for the rest of the process.
 */
package tech.garlevan.cakerecipes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class CakeApplication extends Application {

    public enum TrackerName {
        APP_TRACKER,
    }

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private Tracker mTracker;

    /**
     * Synchronized so that two callers asking for the same key cannot both build a tracker. Every
     * key gets a tracker made from the same BuildConfig analytics id.
     */
    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker = analytics.newTracker(BuildConfig.GOOGLE_ANALYTICS_TOKEN);
            mTrackers.put(trackerName, tracker);

        }
        return mTrackers.get(trackerName);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
