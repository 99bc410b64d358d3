// Stand-in for Firebase Cloud Messaging's RemoteMessage: a plain holder that whatever plays the
// push host can build, with a sender, an optional notification part and a data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String mFrom;
    private final Notification mNotification;
    private final Map<String, String> mData;

    /**
     * A message with no title and no body is a data-only message: getNotification() then
     * returns null. A null data map is taken as empty.
     */
    public RemoteMessage(String from, String title, String body, Map<String, String> data) {
        mFrom = from;
        mNotification = (title == null && body == null) ? null : new Notification(title, body);
        mData = data == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(data));
    }

    public String getFrom() {
        return mFrom;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public static class Notification {

        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
