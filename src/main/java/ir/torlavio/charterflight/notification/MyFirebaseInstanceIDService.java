/*
 * Handles Firebase push messages. When a message carries a notification part, it gathers the
 * title, body and image URL, each defaulting to an empty string, and a type from the data map that
 * defaults to main. It builds an intent that opens MainActivity with the type as the notifType
 * extra. NotificationHelper then shows the notification, passing the image URL or null. Messages
 * without a notification part are only logged.
 */
package ir.torlavio.charterflight.notification;

import messaging.PushMessage;

import app.notification.NotificationHelper;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import ir.torlavio.charterflight.MainActivity;

public final class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    public NotificationHelper notificationHelper;

    @Override
    public final void onMessageReceived(PushMessage message) {
        Log.d("MyFirebaseInstanceIDService", "onNewToken: " + message);

        if (message.getNotification() != null) {
            String title = "", body = "", imageUrl = "";

            if (message.getNotification().title != null) {
                title = message.getNotification().title;
            }
            if (message.getNotification().body != null) {
                body = message.getNotification().body;
            }
            if (message.getNotification().imageUrl != null) {
                // The image URL is parsed into a Uri and turned back into a string before use.
                imageUrl = String.valueOf(Uri.parse(message.getNotification().imageUrl));
            }

            String notificationType = "main";
            // getOrDefault returns null for a missing key, so notificationType keeps main unless
            // the data names a type.
            if (message.getData().getOrDefault("type", null) != null) {
                notificationType = message.getData().getOrDefault("type", null);
            }

            Intent resultIntent = new Intent(this.getApplicationContext(), MainActivity.class);
            resultIntent.putExtra("notifType", notificationType);
            // setFlags in both branches below replaces these flags, so the intent ends with only
            // NEW_TASK and CLEAR_TASK.
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An empty image URL leads to null being passed as the image; otherwise both branches
            // are the same, and each message creates a new NotificationHelper.
            if (TextUtils.isEmpty(imageUrl)) {
                notificationHelper = new NotificationHelper(getApplicationContext());
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationHelper.showNotification(title, body, resultIntent, null);
            } else {
                notificationHelper = new NotificationHelper(getApplicationContext());
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationHelper.showNotification(title, body, resultIntent, imageUrl);
            }
        }
    }

    @Override
    public final void onNewToken(String s) {
        // The new token is only logged here; nothing stores it or sends it anywhere.
        Log.d("MyFirebaseInstanceIDService", "onNewToken: " + s);
    }
}
