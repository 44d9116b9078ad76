/*
 * Splits the extras of a push Bundle into an optional notification and a string data map. Every
 * value goes through String.valueOf, so a null extra is stored as the text null. For example,
 * title=Hi and id=7 give a notification titled Hi and the data entry id to 7.
 */
package messaging;

import android.os.Bundle;

import collection.SimpleMap;

public class PushMessage {
    public static class Notification {
        public String title, body, imageUrl;
    }

    private Notification notification;
    private final SimpleMap data = new SimpleMap();

    /** "title", "body" and "imageUrl" make the notification; every other extra is data. */
    public PushMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            String value = String.valueOf(extras.get(key));
            if (key.equals("title") || key.equals("body") || key.equals("imageUrl")) {
                // Created only on the first of the three keys, so getNotification returns null
                // when none of them is present.
                if (notification == null) notification = new Notification();
                if (key.equals("title")) notification.title = value;
                else if (key.equals("body")) notification.body = value;
                else notification.imageUrl = value;
            } else {
                data.put(key, value);
            }
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public SimpleMap getData() {
        return data;
    }
}
