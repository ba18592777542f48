package com.aliyun.ams.emas.push.a;

import android.app.NotificationManager;
import android.content.Context;

import app.text.TextUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of shown notifications so one call can cancel them all.
 */
public class a_2
{
    private static a_2 a;
    private static List<Integer> b;

    private a_2()
    {
        b = new ArrayList<>();
    }

    public static a_2 a()
    {
        if (a == null)
            a = new a_2();
        return a;
    }

    public void a(int id)
    {
        b.add(Integer.valueOf(id));
    }

    public void a(Context context)
    {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService("notification");

        // Cancels the last id, then removes it, until the list is empty; an empty list cancels
        // nothing.
        for (int i = b.size(); (b.size() != 0) && (i != 0) && (i > 0); i--) {
            mNotificationManager.cancel(((Integer)TextUtilsKt.elementFromEnd(b, 1)).intValue());
            b.remove(b.size() - 1);
        }
    }
}
