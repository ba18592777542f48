package com.bumptech.glide.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * The app's notification channel steps (not part of Glide), for API 26 and later: l() checks the
 * API level (done by the caller), x() makes the channel, D() sets it up.
 */
public final class a_2 {

    private a_2() {
    }

    /** The first step; the caller has already checked the API level, so there is nothing left to prepare. */
    public static void l() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel x(String channelId) {
        return new NotificationChannel(channelId, "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void D(NotificationChannel channel) {
        channel.setDescription("description");
    }
}
