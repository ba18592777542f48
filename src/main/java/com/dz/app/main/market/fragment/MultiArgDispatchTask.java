/*
 * Carries a kind and up to four untyped arguments, and when run casts them to the types one target
 * expects and makes that single call. The targets belong to unrelated screens: a stock list's
 * state display, watchlist adapter syncing, a search result row, a trade guide overlay, the reset
 * and forgotten-password flows, broker bar sizing, and a listener step reached by reflection.
 * Nothing checks the arguments before the casts, so the creator must match kind and argument
 * order. A mismatch shows up as ClassCastException only when the task runs.
 */
package com.dz.app.main.market.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.app.main.optional.fragment.OptionalListFragment;
import com.dz.app.main.search.GlobalSearchAdapterKt;
import com.dz.app.main.trade.guide.TradeCostPriceGuideHelper;
import com.dz.app.main.trade.guide.TradeCostPriceGuideImageView;
import com.dz.app.main.user.presenter.ForgetPasswordPresenter;
import com.velvono.quote.entity.ViewSymbol;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.widget.BrokerBarView;
import com.velvono.widget.ItemCardView;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class MultiArgDispatchTask implements Runnable {
    
    public final int kind;
    /**
     * The fields are typed Object so one class can hold any branch's arguments; which field holds
     * the view, context or data depends on kind.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    
    /**
     * The general form stores the arguments in the given order, first to fourth.
     */
    public MultiArgDispatchTask(final int kind, final Object first, final Object second, final Object third, final Object fourth) {
        this.kind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }
    
    /**
     * This form stores the first View in thirdArg and the second in secondArg, the reverse of the
     * parameter order. Kinds 0, 2 and 3 read them that way: for example, kind 2 casts thirdArg to
     * View and secondArg to TextView.
     */
    public MultiArgDispatchTask(final Object first, final View view, final View view2, final Object fourth, final int kind) {
        this.kind = kind;
        this.firstArg = first;
        this.thirdArg = view;
        this.secondArg = view2;
        this.fourthArg = fourth;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Every kind outside 0 to 6 arrives here. The fields must then hold a JSONObject,
                // a String, the listener and a String.
                // The listener's predict-and-process step (a private lambda there), by reflection.
                try {
                    java.lang.reflect.Method step = ViewOnClickListener.class.getDeclaredMethod("predictAndProcess$lambda-0", JSONObject.class, String.class, ViewOnClickListener.class, String.class);
                    step.setAccessible(true);
                    // Called with no receiver and the four fields in order. If a field's runtime
                    // type does not match the looked-up parameter type, invoke throws
                    // IllegalArgumentException, which the catch below does not cover.
                    step.invoke(null, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg);
                } catch (ReflectiveOperationException e) {
                    // Any reflective failure is rethrown unchecked on the thread that runs the
                    // task. This includes a missing method and an exception thrown by the step
                    // itself, which arrives wrapped in InvocationTargetException.
                    throw new IllegalStateException(e);
                }
                break;
            }
            case 6: {
                // The bar view sits in firstArg and the text view in secondArg, as the
                // four-argument constructor below stores them; the helper receives the text view
                // first.
                BrokerBarView.Companion.updateBarWidth((TextView) this.secondArg, (BrokerBarView) this.firstArg, (ItemCardView) this.thirdArg, (Function0) this.fourthArg);
                break;
            }
            case 5: {
                ForgetPasswordPresenter.runForgetPassword((ForgetPasswordPresenter) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (String) this.fourthArg);
                break;
            }
            // Kind 4 passes a Context after the presenter, while kind 5 passes three Strings.
            case 4: {
                ForgetPasswordPresenter.runResetPassword((ForgetPasswordPresenter) this.firstArg, (Context) this.secondArg, (String) this.thirdArg, (String) this.fourthArg);
                break;
            }
            case 3: {
                ((TradeCostPriceGuideHelper) this.firstArg).logOverlayLayout((View) this.thirdArg, (TradeCostPriceGuideImageView) this.secondArg, (ViewGroup) this.fourthArg);
                break;
            }
            case 2: {
                GlobalSearchAdapterKt.handleStockState((Context) this.firstArg, (View) this.thirdArg, (TextView) this.secondArg, (ViewSymbol) this.fourthArg);
                break;
            }
            case 1: {
                // The fourth argument is the raw list given to the diff sync together with both
                // adapters.
                OptionalListFragment.syncAdaptersWithDiff((OptionalListFragment) this.firstArg, (LeftAdapter) this.secondArg, (RightAdapter) this.thirdArg, (ArrayList) this.fourthArg);
                break;
            }
            case 0: {
                ((BaseStockRecyclerFragment) this.firstArg).handleStockState((TextView) this.secondArg, (View) this.thirdArg, (ImageView) this.fourthArg);
                break;
            }
        }
    }
    
    /**
     * Fixes kind 6 and puts the BrokerBarView in firstArg and the TextView in secondArg, matching
     * what case 6 casts.
     */
    public MultiArgDispatchTask(final TextView textView, final BrokerBarView brokerBarView, final ItemCardView thirdArg, final Function0 fourthArg) {
        this.kind = 6;
        this.secondArg = textView;
        this.firstArg = brokerBarView;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }
}
