package com.dz.app.main.login.fragment;

import android.view.View;

import androidx.constraintlayout.motion.widget.EventPosts;

import com.velvono.app.MessageEvent;
import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;
import com.velvono.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

// Routes a click to the static handler selected by kind.
public final class MultiFragmentClickDispatcher implements View.OnClickListener {
    /**
     * Selects one of ten static handlers. Kind 9 and any value outside 0–8 run the loading-layout tap.
     */
    public final int kind;

    public MultiFragmentClickDispatcher(int what) {
        this.kind = what;
    }

    @Override
    public final void onClick(View view) {
        // No instance is captured, so every handler receives only the clicked view. One instance
        // per kind can serve any number of views.
        switch (this.kind) {
            // Kinds 0, 1, 4 and 5 are the empty listeners of ModifyServicePwdFragment,
            // IpoSummaryFragment, AboutUsActivity and DzUtils.
            case 0: case 1: case 4: case 5: break;
            case 2: EventPosts.post(MessageEvent.RECEIVER_CLICK_TRADE_BUTTON_IN_STOCK, EventBus.getDefault()); break;
            case 3:
                LogUtils.DEBUG.i("窝轮牛熊", "触发筛选");
                EventPosts.post(MessageEvent.TOUCH_WARRANT_CBBC_PARAMS_CONDITION, EventBus.getDefault());
                break;
            case 6: AbsNewStockQuoteFragment.dispatchTapEmptyLayout(view); break;
            case 7: AbsNewStockQuoteFragment.dispatchTapErrorLayout(view); break;
            case 8: AbsNewStockQuoteFragment.dispatchTapNoneLayout(view); break;
            default: AbsNewStockQuoteFragment.dispatchTapLoadingLayout(view); break;
        }
    }
}
