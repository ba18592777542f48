/*
 * Click listener for OptionalListFragment that passes the fragment and the clicked view to a
 * static handler. Mode 0 toggles the chart type, and any other value opens the landscape page.
 */
package com.dz.app.main.optional.fragment;

import android.view.View;

public final class OptionalListClickListener implements View.OnClickListener {
    public final int mode;
    public final OptionalListFragment fragment;

    public OptionalListClickListener(OptionalListFragment optionalListFragment, int mode) {
        this.mode = mode;
        this.fragment = optionalListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // The left adapter reads the chart type on every bind and shows curves only for
                // type 0 outside the landscape page.
                OptionalListFragment.toggleChartType(this.fragment, view);
                return;
            }
            default: {
                OptionalListFragment.openLandscapePage(this.fragment, view);
                return;
            }
        }
    }
}
