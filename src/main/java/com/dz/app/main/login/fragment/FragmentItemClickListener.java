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

    public FragmentItemClickListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // All four handlers receive the AdapterView arguments as given, with position and id
        // passed through unchecked. Modes above 2 assume an AbsRecyclerViewProvider.
        switch (this.mode) {
            case 0: FootprintFragment.onListItemClick((FootprintFragment) this.target, adapterView, view, i, j); return;
            case 1: HistorySearchFragment.onHistoryItemSelected((HistorySearchFragment) this.target, adapterView, view, i, j); return;
            case 2: ResultSearchFragment.onItemClick((ResultSearchFragment) this.target, adapterView, view, i, j); return;
            default: AbsRecyclerViewProvider.handleItemClick((AbsRecyclerViewProvider) this.target, adapterView, view, i, j); return;
        }
    }
}
