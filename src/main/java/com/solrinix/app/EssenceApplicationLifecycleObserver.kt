/*
 * Reacts to process-level lifecycle events: ON_START cancels a fixed-id notification and raises a
 * counter, and ON_STOP lowers the counter and posts that notification when it reaches 0.
 * showNotification and removeNotification share the notification ID and the channel ID, so the
 * cancel targets exactly the notification that was posted. The channel is created before every
 * post on API 26 and above. Errors from posting or cancelling are caught and printed, so the
 * lifecycle callback always returns normally.
 */
package com.solrinix.app

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.manager.NotificationChannelSteps
import com.dz.app.R
import com.dz.app.base.SimpleApplication
import com.velvono.util.LogUtils

open class EssenceApplicationLifecycleObserver : LifecycleEventObserver{
    private val notificationId : Int = 85385
    private val channelId: String = "sceure_axjg"
    /**
     * Starts at 0; when registered on ProcessLifecycleOwner, as EssenceApplication does, ON_START
     * and ON_STOP alternate, so the value moves 0 to 1 and back.
     */
    private var processCount: Int = 0

    /**
     * Looked up on every access rather than stored, so it always refers to the current
     * SimpleApplication instance.
     */
    private val context: Context
        get() = SimpleApplication.getInstance()
    private fun getSystemService(serviceClass: Class<NotificationManager>): NotificationManager? {
        return SimpleApplication.getInstance().getSystemService(serviceClass)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel ID and no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSteps.prepare()
            val channel = NotificationChannelSteps.newChannel(channelId)
            NotificationChannelSteps.describe(channel)
            val notificationManager = getSystemService(NotificationManager::class.java)
            // If the system returns no NotificationManager, channel creation is skipped.
            notificationManager?.let {
                it.createNotificationChannel(channel)
            }
        }
    }

    private fun removeNotification() {
        // Uses the same ID as showNotification; if nothing is showing, cancel has no effect.
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(notificationId)
    }

    open fun onAppForegrounded() {
        LogUtils.DEBUG.i("registerActivityLifecycleCallbacks", "onAppForegrounded:$processCount")
        try{
            removeNotification()
        }catch (ex : Exception){
            ex.printStackTrace()
        }
        // Raised even when the cancel threw, so the count stays in step with the events received.
        processCount ++
    }

    private fun showNotification() {
        createNotificationChannel()
        // The channel is created first so that, on API 26 and above, the notification has a
        // channel to be posted to.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(com.solrinix.R.mipmap.ic_launcher)
            .setContentTitle(context.getString(com.solrinix.R.string.app_name))
            .setContentText(context.getString(R.string.security_message_alert))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, builder.build())
    }

    open fun onAppBackgrounded() {
        // The decrement comes before the check, so a single foreground-background cycle goes 1 to
        // 0 and shows the notification.
        processCount -- //自减操作
        LogUtils.DEBUG.i("registerActivityLifecycleCallbacks", "onAppBackgrounded:$processCount")
        //如果计数器 == 0，说明当前应用中没有任何页面，判定应用进入了后台
        try {
            if (processCount == 0) {
                showNotification()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtils.DEBUG.i("registerActivityLifecycleCallbacks", "event:$event")
        // Every event other than ON_START and ON_STOP is ignored.
        when(event){
            Lifecycle.Event.ON_START -> {
                onAppForegrounded()
            }
            Lifecycle.Event.ON_STOP -> {
                onAppBackgrounded()
            }
            else -> {
            }
        }
    }
}
