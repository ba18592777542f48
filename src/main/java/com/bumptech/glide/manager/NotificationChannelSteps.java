package com.bumptech.glide.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The app's notification channel steps (not part of Glide), for API 26 and later: prepare()
 * checks the API level (done by the caller), newChannel() makes the channel, describe() sets it up.
 */
public final class NotificationChannelSteps {

    private NotificationChannelSteps() {
    }

    /** The first step; the caller has already checked the API level, so there is nothing left to prepare. */
    public static void prepare() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel newChannel(String channelId) {
        return new NotificationChannel(channelId, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void describe(NotificationChannel channel) {
        channel.setDescription("description");
    }
}
