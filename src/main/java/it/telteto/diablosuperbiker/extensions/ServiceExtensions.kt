package it.telteto.diablosuperbiker.extensions

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.os.Build
import androidx.core.app.NotificationCompat
import it.telteto.diablosuperbiker.R

private const val LEGACY_TRACKING_CHANNEL_ID = "legacy_tracking"
private const val LEGACY_TRACKING_NOTIFICATION_ID = 2

/** Puts a legacy recording service (TrackingService, UpdateService) in the foreground with an ongoing notification that opens the app. */
fun Service.startForegroundTrackingService() {
    val manager = getSystemService(NotificationManager::class.java)!!
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        manager.createNotificationChannel(
            NotificationChannel(LEGACY_TRACKING_CHANNEL_ID, getString(R.string.recording_channel_name), NotificationManager.IMPORTANCE_LOW)
        )
    }
    val openApp = PendingIntent.getActivity(this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE)
    val notification: Notification = NotificationCompat.Builder(this, LEGACY_TRACKING_CHANNEL_ID)
        .setContentTitle(getString(R.string.recording_notification_title))
        .setSmallIcon(R.drawable.ic_notification)
        .setContentIntent(openApp)
        .setOngoing(true)
        .build()
    startForeground(LEGACY_TRACKING_NOTIFICATION_ID, notification)
}
