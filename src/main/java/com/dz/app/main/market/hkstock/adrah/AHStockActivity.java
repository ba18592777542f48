/*
 * Screen that hosts the AH list. It uses a shared quote-list layout, adds NewAHStockQuoteFragment
 * into its container and sets the AH title.
 */
package com.dz.app.main.market.hkstock.adrah;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.BaseActivity;

public class AHStockActivity extends AppBaseActivity {
    public static void start(Context context) {
        // Starts with an empty Bundle, so the screen reads no extras.
        BaseActivity.start(context, new Bundle(), AHStockActivity.class);
    }

    @Override // com.dz.app.base.BaseActivity
    public int getContentLayoutResource() {
        return R.layout.activity_common_quote_list;
    }

    @Override // com.dz.app.base.BaseActivity
    public void initContentView(View rootView) {
        // commitAllowingStateLoss lets the add go through even after state is saved, at the risk
        // of losing it on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.quote_list_fragment_layout_id, new NewAHStockQuoteFragment()).commitAllowingStateLoss();
    }

    @Override // com.dz.app.base.BaseActivity
    public void initContentData() {
        setTitle(R.string.ah_hk);
    }
}
