/*
 * Hosts a single OptionFragment for the HK_HSI symbol and forwards activity results and lifecycle
 * events to it.
 */
package com.dz.app.main.market.hkstock.hkoption;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.SimpleStock;
import com.velvono.quote.StockType;

public class HKOptionActivity extends AppBaseActivity {

    private OptionFragment fragment;

    /**
     * Launches the activity with lazyLoad set to false in the extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HKOptionActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("lazyLoad", false);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_market_hkoption;
    }

    @Override
    public void initContentData() {

        setTitle(R.string.option);
        hideSearchButton();
    }

    @Override
    public void initContentView(View rootView) {

        // The fragment is created and added once here; the overrides below reach it through this
        // field.
        fragment = OptionFragment.Companion.getInstance(new SimpleStock(StockType.HK_HSI), 0, "",
                false, false, false, 0);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.option_root_layout_id, fragment).commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the fragment unchanged.
        fragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls are forwarded only while the fragment is attached: pause goes to
        // onPause, resume to onFragmentShown and stop to onFragmentHidden.
        if (fragment != null && fragment.isAdded()) {
            fragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragment != null && fragment.isAdded()) {
            fragment.onFragmentShown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (fragment != null && fragment.isAdded()) {
            fragment.onFragmentHidden();
        }
    }
}
