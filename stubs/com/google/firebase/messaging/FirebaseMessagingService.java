// Stand-in for the Firebase push service: turns a delivered Intent into onMessageReceived(message) or onNewToken(token).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import messaging.PushMessage;

/**
 * The host delivers with startService(intent). Extras: "token" = a new token (goes to onNewToken);
 * otherwise a message: "title", "body", "imageUrl" = its notification, all other extras = data.
 */
public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("token")) {
            onNewToken(extras.getString("token"));
        } else {
            onMessageReceived(new PushMessage(extras));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(PushMessage message) {
    }

    public void onNewToken(String token) {
    }
}
