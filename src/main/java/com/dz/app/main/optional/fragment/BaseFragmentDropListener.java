/*
 * Drag-sort drop listener that passes the from and to positions unchanged to a fragment chosen by
 * mode. Mode 0 reorders groups in an OptionalGroupEditFragment, and any other value moves an
 * element in an OptionalListEditFragment.
 */
package com.dz.app.main.optional.fragment;

import com.dz.app.base.BaseFragment;
import com.velvono.widget.drag.DragSortListView;

public final class BaseFragmentDropListener implements DragSortListView.DropListener {
    public final int mode;
    public final BaseFragment fragment;

    public BaseFragmentDropListener(BaseFragment baseFragment, int mode) {
        this.mode = mode;
        this.fragment = baseFragment;
    }

    @Override
    public final void drop(int from, int to) {
        // The fragment is cast on each drop, so a fragment that does not match the mode fails only
        // on the first drop.
        switch (this.mode) {
            case 0: {
                ((OptionalGroupEditFragment)this.fragment).onDragMoved(from, to);
                return;
            }
            default: {
                ((OptionalListEditFragment)this.fragment).moveElement(from, to);
                return;
            }
        }
    }
}
