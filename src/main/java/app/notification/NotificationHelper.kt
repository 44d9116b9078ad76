/*
 * Turns a title, message and Intent into a posted notification: it wraps the Intent in a
 * PendingIntent and, on Android O and later, creates the notification channel. When imageUrl is a
 * web URL whose download decodes, it shows the image in a big-picture layout, otherwise a big-text
 * layout. Both layouts are posted under the same notification ID, so each call replaces the
 * notification left by the one before. The image is fetched on the calling thread, which blocks
 * for the whole download.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import androidx.core.graphics.drawable.IconCompat
import app.compat.NotificationChannels
import app.platform.SystemServices
import ir.torlavio.charterflight.R
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import notification.BigPictureStyle
import notification.BigTextStyle
import notification.NotificationBuilder

class NotificationHelper(private val context: Context) {

    /**
     * Android 12 (S) and later reject a PendingIntent created without a mutability flag; the update
     * flag puts each new notification's extras into the shared PendingIntent.
     */
    private val pendingIntentFlags: Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT

    fun showNotification(
        title: String?, message: String?,
        intent: Intent, imageUrl: String?
    ) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) {
            return
        }
        Log.i(TAG, "showNotificationMessage: ")
        Log.i(TAG, "showNotificationMessage: " + intent.dataString)
        // Assigning flags replaces any the caller set; CLEAR_TOP with SINGLE_TOP lets a running
        // instance of the target activity receive the Intent instead of a new one being stacked on
        // top.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            0 /* Request code */, intent,
            pendingIntentFlags
        )
        var bitmap: Bitmap? = null
        val notificationBuilder = NotificationBuilder(context, null)
        // The channel is created again on every call on Android O and later, while the builder is
        // pointed at channel 1001 on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i(TAG, "createNotificationChannel:  3")
            val channel = NotificationChannels.create()
            NotificationChannels.configure(channel)
            val notificationManager =
                SystemServices.getNotificationService(context) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
        notificationBuilder.channelId = "1001"
        val soundUri: Uri =
            Uri.parse("android.resource://" + context.packageName + "/raw/notification")
        if (!TextUtils.isEmpty(imageUrl)) {
            // The URL must be longer than four characters and match Patterns.WEB_URL; otherwise no
            // download is tried and bitmap stays null.
            if (imageUrl != null && imageUrl.length > 4 && Patterns.WEB_URL.matcher(
                    imageUrl
                ).matches()
            ) {
                bitmap = try {
                    val url = URL(imageUrl)
                    val connection =
                        url.openConnection() as HttpURLConnection
                    // use closes the stream and finally disconnects even if decoding fails; an
                    // IOException while connecting or reading leaves bitmap null, as does data
                    // that BitmapFactory cannot decode.
                    try {
                        connection.doInput = true
                        connection.connect()
                        val input: InputStream = connection.inputStream
                        input.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        connection.disconnect()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    null
                }
            }
            // A URL that is not fetched, a failed download or an undecodable image falls back
            // to the plain text notification.
            if (null != bitmap) {
                Log.i("TAGTAGTAG", "showBigNotification: ")
                /*Show BigNotification*/showBigNotification(
                    notificationBuilder,
                    title, message, resultPendingIntent, soundUri, bitmap
                )
            } else {
                showSmallNotification(
                    notificationBuilder,
                    title,
                    message,
                    resultPendingIntent,
                    soundUri
                )
            }
        } else {
            // Only this branch, taken for an empty image URL, also plays the raw notification
            // sound through RingtoneManager on top of the builder's sound; any exception from that
            // is printed and the posted notification stays.
            showSmallNotification(
                notificationBuilder,
                title,
                message,
                resultPendingIntent,
                soundUri
            )
            try {
                val notification: Uri = Uri.parse(
                    "android.resource://" + context.packageName + "/raw/notification"
                )
                val r = RingtoneManager.getRingtone(context, notification)
                r.play()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The title becomes the big content title and the message, with HTML tags removed by
     * Html.fromHtml, becomes the summary, while contentText keeps the raw message.
     */
    private fun showBigNotification(
        builder: NotificationBuilder,
        title: String?, message: String?,
        resultPendingIntent: PendingIntent,
        alarmSound: Uri, bitmap: Bitmap?
    ) {
        val bigPictureStyle =
            BigPictureStyle()
        bigPictureStyle.bigContentTitle = NotificationBuilder.limitCharSequenceLength(title)
        bigPictureStyle.summaryText = NotificationBuilder.limitCharSequenceLength(Html.fromHtml(message).toString())
        bigPictureStyle.summaryTextSet = true
        val iconCompat = IconCompat(1)
        iconCompat.mObj1 = bitmap
        bigPictureStyle.picture = iconCompat
        val notification: Notification
        // Some properties are written twice and the last write wins, so the small icon ends as
        // R.mipmap.ic_launcher and when ends as timestamp.
        builder.notification.icon = R.drawable.ic_notification
        builder.notification.tickerText = NotificationBuilder.limitCharSequenceLength(title)
        builder.notification.`when` = 0
        builder.setAutoCancel(true)
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(title)
        builder.contentIntent = resultPendingIntent
        builder.setSound(alarmSound)
        builder.setStyle(bigPictureStyle)
        val df: DateFormat = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val d = ""
        var timestamp: Long = 0
        // timestamp stays 0 when parsing fails, and the exception is only printed.
        try {
            timestamp = df.parse(d).time
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        builder.notification.`when` = timestamp
        builder.notification.icon = R.mipmap.ic_launcher
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_notification
            )
        )
        builder.contentText = NotificationBuilder.limitCharSequenceLength(message)
        notification = builder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Same ID as showSmallNotification, so this replaces any notification either method posted
        // before.
        notificationManager.notify(12542 /* notification id */, notification)
    }

    /**
     * BigTextStyle shows the whole limited message when expanded, contentText shows it collapsed,
     * and setAutoCancel removes the notification when it is tapped.
     */
    fun showSmallNotification(
        builder: NotificationBuilder,
        title: String?, message: String?,
        resultPendingIntent: PendingIntent,
        alarmSound: Uri
    ) {
        Log.i("TAGTAGTAG", "showSmallNotification: ")
        val notification: Notification
        builder.notification.icon = R.drawable.ic_notification
        builder.notification.tickerText = NotificationBuilder.limitCharSequenceLength(title)
        builder.notification.`when` = 0
        builder.setAutoCancel(true)
        builder.contentTitle = NotificationBuilder.limitCharSequenceLength(title)
        builder.contentIntent = resultPendingIntent
        builder.setSound(alarmSound)
        val bigTextStyle = BigTextStyle()
        bigTextStyle.bigText = NotificationBuilder.limitCharSequenceLength(message)
        builder.setStyle(bigTextStyle)
        builder.notification.icon = R.drawable.ic_notification
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_notification
            )
        )
        builder.contentText = NotificationBuilder.limitCharSequenceLength(message)
        notification = builder.build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(12542 /* notification id */, notification)
    }

    companion object {
        private val TAG = NotificationHelper::class.java.simpleName
    }
}
