/*
 * Turns incoming Firebase Cloud Messaging notification payloads into system notifications that
 * open MainActivity when tapped. onMessageReceived reads the title, body and image URL, filling in
 * fallback text, and hands them to showNotification. showNotification registers the channel on
 * Android O and later and prepares a NotificationCompat builder. It then posts the notification at
 * once, or, when an image URL is present, first downloads the image on an IO coroutine through
 * loadBitmapFromUrl. Every notification is posted with id 0, so a newer one replaces any still
 * showing.
 */
package com.fenranor.exchange.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.RemoteMessage
import com.fenranor.exchange.MainActivity
import com.fenranor.exchange.R

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.readBytes
import io.ktor.http.HttpMethod

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Messages that carry only a data payload have no notification block and produce nothing
        // here.
        remoteMessage.notification?.let { notification ->
            val title = notification.title ?: "Notification"
            val body = notification.body ?: "No content"
            val imageUrl = notification.imageUrl
            // Show notification, with the image if one is given
            showNotification(title, body, imageUrl?.toString())
        }
    }

    private fun showNotification(title: String, body: String, imageUrl: String?) {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // The builder below must use this same id, because on O and later a notification posted to
        // a channel that was never created is not shown; creating an existing channel again does
        // not duplicate it.
        val channelId = "fcm_default_channel"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Default Channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Intent to open the app
        val intent = Intent(this, MainActivity::class.java).apply {
            // If MainActivity is already in the task, the activities above it are closed rather
            // than stacking another copy on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 with the same intent gives every notification the same PendingIntent
        // identity; FLAG_IMMUTABLE is required when targeting Android 12 and later, and
        // FLAG_ONE_SHOT lets it fire once.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Create notification builder
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.mipmap.ic_launcher_foreground)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // If there is an image URL, load it into the notification
        if (imageUrl != null) {
            // Use coroutine or background thread to avoid blocking the main thread
            CoroutineScope(Dispatchers.IO).launch {
                // A null result means the download or decode failed, and the text-only
                // notification is still posted below.
                val imageBitmap = loadBitmapFromUrl(imageUrl)

                // Set image if successfully loaded
                if (imageBitmap != null) {
                    val bigPictureStyle = NotificationCompat.BigPictureStyle()
                        .bigPicture(imageBitmap)
                        .bigLargeIcon(imageBitmap)
                    // The shared builder is changed here on the IO thread, before build() is
                    // called, so the style is included in the posted notification.
                    notificationBuilder.setStyle(bigPictureStyle)
                }

                // Show notification
                notificationManager.notify(0, notificationBuilder.build())
            }
        } else {
            // If no image, just show text notification
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    private fun Context.bitmapFromResource(resId: Int): Bitmap =
        BitmapFactory.decodeResource(resources, resId)


    /**
     * Creates a fresh Ktor client for each call and closes it in finally, whether or not the
     * request succeeds. Any exception from the request, the read or the decode is printed and the
     * method returns null. decodeByteArray also returns null when the bytes are not a decodable
     * image.
     */
    suspend fun loadBitmapFromUrl(imageUrl: String): Bitmap? {
        var bitmap: Bitmap? = null

        // Create HttpClient
        val client = HttpClient(Android)

        try {
            // Make a request to get the image
            val request = HttpRequestBuilder().apply {
                url(imageUrl)
                method = HttpMethod.Get
            }

            // Execute the request and wait for the response
            val response = client.request(request)
            // The whole response body is held in memory before it is decoded.
            val bytes = response.readBytes() // Read image bytes

            // Decode the bytes into a Bitmap
            bitmap = withContext(Dispatchers.IO) {
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Close the client
            client.close()
        }

        return bitmap
    }
}
