/*
 * Click listener for GeneralSettingFragment's rows. Kinds 0 and 1 pick simplified or traditional
 * Chinese, 2 and 3 pick the light or dark theme, and any other kind starts clearing the cache.
 */
package com.dz.app.main.login.fragment;

import android.view.View;

public final class GeneralSettingClickListener implements View.OnClickListener {
    public final int kind;
    public final GeneralSettingFragment fragment;

    public GeneralSettingClickListener(GeneralSettingFragment generalSettingFragment, int kind) {
        this.kind = kind;
        this.fragment = generalSettingFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is forwarded to each handler, and kinds above 3 fall into the
        // clear-cache branch.
        switch (this.kind) {
            case 0:
                this.fragment.onSimplifiedChineseClick(view);
                return;
            case 1:
                this.fragment.onTraditionalChineseClick(view);
                return;
            case 2:
                this.fragment.onLightThemeClick(view);
                return;
            case 3:
                this.fragment.onDarkThemeClick(view);
                return;
            default:
                this.fragment.onClearCacheClick(view);
                return;
        }
    }
}
