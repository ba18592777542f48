/*
 * Lets one click-listener class serve two UnregisterAccountActivity actions: selector 0 handles
 * the agreement title, and any other value calls unregisterApplying.
 */
package com.dz.app.main.login;

import android.view.View;

/**
 * Forwards clicks to one of the {@link UnregisterAccountActivity} click handlers, picked by {@code selector}.
 */
public final class UnregisterClickListener implements View.OnClickListener {
    public final int selector;
    public final UnregisterAccountActivity activity;

    public UnregisterClickListener(UnregisterAccountActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                this.activity.onAgreeTitleClick(view);
                return;
            default:
                // unregisterApplying ignores the clicked view, unlike onAgreeTitleClick, which
                // receives it.
                this.activity.unregisterApplying();
                return;
        }
    }
}
