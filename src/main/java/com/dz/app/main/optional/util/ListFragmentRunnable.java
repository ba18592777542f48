/*
 * Runnable that holds a list fragment and a numeric action code and, when run, hands the fragment
 * to one static title-bar or column-width helper chosen by that code. Both fields are final, so
 * each run of the same instance makes the same choice.
 */
package com.dz.app.main.optional.util;

import com.dz.app.main.optional.fragment.OptionalListFragment;

/**
 * 持 fragment 引用、按 action 分派到对应辅助方法的 Runnable。
 */
public final class ListFragmentRunnable implements Runnable {
    public final int action;
    public final OptionalListFragment fragment;
    public ListFragmentRunnable(OptionalListFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Codes 0 to 6 choose the helper; any other value runs the portrait width sync.
        switch (action) {
            // Codes 1 and 2 lead to the same alignment call, and 4, 5 and 6 to the same width sync
            // as the default, so several codes are interchangeable.
            case 0:
                OptionalLandscapeSyncHelper.applyPortraitColumnSync(fragment);
                break;
            case 1:
                OptionalTitleBarAlignHelper.alignTitleBarWithContentColumnWidth(fragment);
                break;
            case 2:
                OptionalTitleBarAlignHelper.alignTitleBarWithContentColumnWidth(fragment);
                break;
            case 3:
                OptionalTitleBarAlignHelper.safeRefreshTitleBar(fragment);
                break;
            case 4:
                OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment);
                break;
            case 5:
                OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment);
                break;
            case 6:
            default:
                OptionalTitleBarAlignHelper.syncPortraitTitleColumnWidths(fragment);
                break;
        }
    }
}
