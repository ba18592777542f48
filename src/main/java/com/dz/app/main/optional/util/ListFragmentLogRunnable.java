/*
 * Runnable that carries a list fragment and a text and, when run, passes both to
 * OptionalTitleBarAlignLog.logSnapshotInternal; every action value, 0 or otherwise, takes that
 * same call, so action changes nothing observable here.
 */
package com.dz.app.main.optional.util;

import com.dz.app.main.optional.fragment.OptionalListFragment;

/**
 * 带 String 参数的版本，把文本一并传给日志方法。
 * <p>
 * action 0 = logTitleBarAlign，其他 = logTitleBarAlignRetry
 */
public final class ListFragmentLogRunnable implements Runnable {
    public final int action;
    public final OptionalListFragment fragment;
    /**
     * Passed through unchanged; this class does not check it for null.
     */
    public final String text;

    public ListFragmentLogRunnable(OptionalListFragment fragment, String text, int action) {
        this.action = action;
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                OptionalTitleBarAlignLog.logSnapshotInternal(fragment, text);
                break;
            default:
                OptionalTitleBarAlignLog.logSnapshotInternal(fragment, text);
                break;
        }
    }
}
