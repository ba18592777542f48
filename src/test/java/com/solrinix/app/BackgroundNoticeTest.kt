package com.solrinix.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.startup.InitializationProvider
import com.dz.app.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app going to the background posts the security notification. ProcessLifecycleOwner is one per
 * process and androidx.startup starts it once; this class's own configuration gives it a Robolectric
 * sandbox (a "process") of its own, so it starts with this test's Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["androidx.lifecycle"])
class BackgroundNoticeTest {

    @Test
    fun goingToTheBackgroundPostsTheSecurityNotification() {
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's providers as the app starts; Robolectric doesn't, so the host does.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // ProcessLifecycleOwner tells of the stop 700 ms after the last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val texts = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertTrue(texts.toString(), app.getString(R.string.security_message_alert) in texts)
    }
}
