package it.telteto.diablosuperbiker.background.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.network.service.AppMaintenanceSource
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.EntryPoints
import it.telteto.diablosuperbiker.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Push messages (FCM): a new device token is registered with the backend (AppMaintenanceSource.clearLocalData sends
 * it); a message is shown as a notification that opens the app, with its "deepLink" data as MainActivity's extra.
 */
class DiabloFirebaseMessagingService : FirebaseMessagingService() {

    interface Injector {
        fun appMaintenanceSource(): AppMaintenanceSource
    }

    override fun onNewToken(token: String) {
        val source = EntryPoints.get(applicationContext, Injector::class.java).appMaintenanceSource()
        MainScope().launch { source.clearLocalData() }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val notification = message.notification ?: return
        val manager = getSystemService(NotificationManager::class.java)!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent().setClassName(this, "it.telteto.diablosuperbiker.screen.MainActivity")
            .putExtra("deepLink", message.data["deepLink"])
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val openApp = PendingIntent.getActivity(
            this, message.messageId.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        manager.notify(
            message.messageId.hashCode(),
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build()
        )
    }

    companion object {
        private const val CHANNEL_ID = "messages"
    }
}
