package com.dz.app.main.login.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dz.app.main.search.HistorySearchFragment;
import com.dz.app.main.search.ResultSearchFragment;
import com.velvono.app.recycler.AbsRecyclerViewProvider;

/**
 * Shared item click listener; {@code mode} selects the target's type and its handler.
 */
public final class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    /**
     * Object-typed so that one class serves fragments and a recycler provider. The cast in
     * onItemClick must match mode.
     */
    public final Object target;

    public FragmentItemClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Each handler receives the AdapterView arguments it uses as given, with the position
        // passed through unchecked. Modes above 2 assume an AbsRecyclerViewProvider.
        switch (this.mode) {
            case 0: ((FootprintFragment) this.target).onListItemClick(adapterView, view, i, j); return;
            case 1: ((HistorySearchFragment) this.target).onHistoryItemSelected(i); return;
            case 2: ((ResultSearchFragment) this.target).onItemClick(i); return;
            default: ((AbsRecyclerViewProvider) this.target).handleItemClick(view, i); return;
        }
    }
}
