package androidx.constraintlayout.motion.widget;

import com.velvono.app.MessageEvent;
import com.velvono.log.ILog;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared one-liners of the app (not part of constraintlayout): posting a MessageEvent and logging
 * a labelled value.
 */
public final class EventPosts {

    private EventPosts() {
    }

    /** Posts MessageEvent(type) on the given bus. */
    public static void post(int type, EventBus bus) {
        bus.post(new MessageEvent(type));
    }

    /** Logs label followed by value, under tag. */
    public static void logValue(String label, String value, ILog log, String tag) {
        log.e(tag, label + value);
    }
}
