/*
 * Collects notification ids in one shared list so that cancelAll can cancel them through the
 * system NotificationManager, emptying the list as it goes.
 */
package com.aliyun.ams.emas.push.a;

import android.app.NotificationManager;
import android.content.Context;

import app.text.TextUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class ShownNotifications
{
    private static ShownNotifications instance;
    private static List<Integer> ids;

    private ShownNotifications()
    {
        ids = new ArrayList<>();
    }

    public static ShownNotifications getInstance()
    {
        if (instance == null)
            instance = new ShownNotifications();
        return instance;
    }

    public void add(int id)
    {
        ids.add(Integer.valueOf(id));
    }

    public void cancelAll(Context context)
    {
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService("notification");

        // Each pass cancels the id that elementFromEnd gives and then removes the last entry, so
        // the loop runs once per stored id and does nothing on an empty list.
        for (int i = ids.size(); (ids.size() != 0) && (i != 0) && (i > 0); i--) {
            mNotificationManager.cancel(((Integer)TextUtilsKt.elementFromEnd(ids, 1)).intValue());
            ids.remove(ids.size() - 1);
        }
    }
}
