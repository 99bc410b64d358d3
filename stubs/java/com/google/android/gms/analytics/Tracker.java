// Stand-in for Google Analytics' Tracker: the app only holds on to it, so it has no members.
package com.google.android.gms.analytics;

public class Tracker {

    Tracker() {
    }
}
