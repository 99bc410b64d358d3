/*
 * One static check, holding no state, of whether the device's active network is connected.
 */
package tech.garlevan.cakerecipes.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnectionDetector {
    /**
     * True when the active network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline; a network still connecting also
        // counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
