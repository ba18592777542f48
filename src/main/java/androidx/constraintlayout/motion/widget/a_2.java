package androidx.constraintlayout.motion.widget;

import com.velvono.app.MessageEvent;
import com.velvono.log.ILog;

import org.greenrobot.eventbus.EventBus;

/**
 * Shared one-liners of the app (not part of constraintlayout): posting a MessageEvent and logging
 * a labelled value.
 */
public final class a_2 {

    private a_2() {
    }

    /** Posts MessageEvent(type) on the given bus. */
    public static void z(int type, EventBus bus) {
        bus.post(new MessageEvent(type));
    }

    /** Logs label followed by value, under tag. */
    public static void B(String label, String value, ILog log, String tag) {
        log.e(tag, label + value);
    }
}
