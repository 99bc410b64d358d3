// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: there is no push host here, so
// nothing delivers messages by itself; whoever plays the host builds a RemoteMessage and calls
// onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
