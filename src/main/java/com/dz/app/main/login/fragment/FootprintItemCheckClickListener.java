/*
 * Binds the item and check box of a footprint row to FootprintFragment. The constructor used fixes
 * the mode, so argument order rather than a flag decides whether a click is a check change or a
 * row click.
 */
package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.dz.app.entity.FootprintItem;

/**
 * Click listener for a footprint row; the constructor used selects which handler runs.
 */
public final class FootprintItemCheckClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 when the item comes first, 1 when the check box comes first.
     */
    public final int mode;
    public final FootprintItem item;
    public final CheckBox checkBox;
    public final FootprintFragment fragment;

    public FootprintItemCheckClickListener(FootprintItem item, CheckBox checkBox, FootprintFragment fragment) {
        this.mode = 0;
        this.item = item;
        this.checkBox = checkBox;
        this.fragment = fragment;
    }

    public FootprintItemCheckClickListener(CheckBox checkBox, FootprintItem item, FootprintFragment fragment) {
        this.mode = 1;
        this.checkBox = checkBox;
        this.item = item;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Only the check-change path also passes the clicked view to the fragment.
            case 0: this.fragment.onCheckChanged(this.checkBox, this.item, view); return;
            default: this.fragment.onItemRowClick(this.checkBox, this.item); return;
        }
    }
}
