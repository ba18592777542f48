/*
 * Runs one of many small deferred tasks, each an instance pairing a target object with an integer
 * id, so a single Runnable class can be posted for all of them. The fields are fixed at
 * construction, and run switches on the id, casts the target to the type that branch expects and
 * makes one call on it or passes it to one static helper. The id and the target's type must agree:
 * a mismatch compiles but throws ClassCastException only when run executes, often on a later
 * message-loop turn far from where the task was built.
 */
package app.dispatch;

import android.widget.PopupWindow;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.dz.app.MainActivity;
import com.dz.app.main.login.fragment.AbstractSetPwdFragment;
import com.dz.app.main.login.fragment.AbstractVerifyCodeFragment;
import com.dz.app.main.login.fragment.CombineLoginFragment;
import com.dz.app.main.login.fragment.FootprintSupplierDispatcher;
import com.dz.app.main.login.fragment.GeneralSettingFragment;
import com.dz.app.main.login.fragment.SecurityMobileFlowFragment;
import com.dz.app.main.market.fragment.BaseTabViewPagerFragment;
import com.dz.app.main.market.fragment.IndustryBlockFragmentV2;
import com.dz.app.main.market.fragment.MoreHotStockQuoteFragment;
import com.dz.app.main.market.fragment.NewMoreHotStockQuoteFragment;
import com.dz.app.main.market.fragment.page.AbsTeletextTabHandler;
import com.dz.app.main.market.fragment.page.BSTeletextTabHandler;
import com.dz.app.main.market.fragment.page.TradeEntrustHistoryInStockFragment;
import com.dz.app.main.market.fragment.page.USBSTeletextTabHandler;
import com.dz.app.main.market.hkstock.adrah.NewAHStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.NewHSHKStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkoption.HKOptionHelper;
import com.dz.app.main.market.hkstock.warrant.WarrantCBBCFragment;
import com.dz.app.main.market.widget.MyTabLayout;
import com.dz.app.main.optional.widget.AllGroupLinearLayout;
import com.dz.app.main.search.GlobalHistorySearchAdapter;
import com.dz.app.main.search.ResultSearchFragment;
import com.dz.app.main.service.viewmodel.ThirdPartyBindViewModel;
import com.dz.app.main.trade.fragment.TradeHomePageFragment;

import app.quote.socket.QuoteManager;
import app.quote.socket.WebSocketNetWork;

/**
 * Runs a posted task on the target object, selected by the task id.
 */
public final class DispatchRunnable implements Runnable
{

    /**
     * Ids 0 to 28 each have their own case; every other value, including negatives, falls to the
     * default branch.
     */
    public final int taskId;

    /**
     * A null target passes every cast, so branches that call a method on it throw
     * NullPointerException, while the static-helper branches (1, 3, 16, 28) hand null on
     * unchanged.
     */
    public final Object target;

    /**
     * The target comes first and the id second, the reverse of the field order.
     */
    public DispatchRunnable(Object target, int taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Each case makes a single call and breaks, so no branch falls through into the next one.
        switch (taskId)
        {
            case 0:
                ((QuoteManager) target).disconnectInBackground();
                break;
            case 1:
                // The target is passed to a static helper on its own class instead of having an
                // instance method called on it.
                WebSocketNetWork.forwardReconnect((WebSocketNetWork) target);
                break;
            case 2:
                // The owner's delayed pause step: dispatch pause, then stop, if still due.
                ((ProcessLifecycleOwner) target).dispatchPauseIfNeeded$lifecycle_process_release();
                ((ProcessLifecycleOwner) target).dispatchStopIfNeeded$lifecycle_process_release();
                break;
            case 3:
                MainActivity.observeTradeLevelTop((MainActivity) target);
                break;
            case 4:
                ((AbstractSetPwdFragment) target).enableSubmitButton();
                break;
            case 5:
                ((AbstractVerifyCodeFragment) target).enableSubmitButton();
                break;
            case 6:
                ((CombineLoginFragment) target).sendWxAuthRequest();
                break;
            case 7:
                ((GeneralSettingFragment) target).restartPage();
                break;
            case 8:
                ((SecurityMobileFlowFragment) target).finishAfterBind();
                break;
            case 9:
                ((BaseTabViewPagerFragment) target).wrapPagerHeight();
                break;
            case 10:
                ((IndustryBlockFragmentV2) target).requestBlockRanking();
                break;
            case 11:
                ((MoreHotStockQuoteFragment) target).notifyRightAdapterChanged();
                break;
            case 12:
                ((NewMoreHotStockQuoteFragment) target).notifyAdapterChanged();
                break;
            case 13:
                ((AbsTeletextTabHandler) target).checkQuoteStatusTask.run();
                break;
            case 14:
                ((BSTeletextTabHandler) target).doUpdateSymbol();
                break;
            case 15:
                ((TradeEntrustHistoryInStockFragment) target).clearRows();
                break;
            case 16:
                USBSTeletextTabHandler.runUpdateTeletextViews((USBSTeletextTabHandler) target);
                break;
            case 17:
                ((NewAHStockQuoteFragment) target).notifyAdapterChanged();
                break;
            // The braces scope the local variable to this case so other cases cannot see it.
            case 18: {
                HSHKPagerFragment pager = (HSHKPagerFragment) target;
                // The flag read from the pager is fed straight back into the same pager's shown
                // callback, so its value is taken at run time, not when the task was posted.
                pager.onFragmentShown(pager.isInitDone());
                break;
            }
            case 19:
                ((HSHKStockQuoteFragment) target).requestFirstPage();
                break;
            case 20:
                ((NewHSHKStockQuoteFragment) target).request(0);
                break;
            case 21:
                ((HKOptionHelper) target).notifyScrollConsumed();
                break;
            case 22:
                ((WarrantCBBCFragment) target).showCurrentFragment();
                break;
            case 23:
                ((MyTabLayout) target).disableAllTabFocusHighlight();
                break;
            case 24:
                // NewOptionalHelper's posted row build: target is the AllGroupLinearLayout.
                ((AllGroupLinearLayout) target).create();
                break;
            case 25: {
                // EditGroupPopupWindow's delayed auto-dismiss of its popup.
                PopupWindow popupWindow = (PopupWindow) target;
                // Dismissing only while showing leaves alone a popup that was already closed
                // before the delay ran out.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            }
            case 26:
                // Target is the adapter object, not the fragment itself.
                // The recommendation grid's adapter: a failed reply clears it.
                ((GlobalHistorySearchAdapter) target).setList(java.util.Collections.emptyList());
                break;
            case 27:
                ((ResultSearchFragment) target).showEmptyResult();
                break;
            case 28:
                ThirdPartyBindViewModel.Companion.sendWxAuthRequest((ThirdPartyBindViewModel) target);
                break;
            // Catches every id not listed above, so an id outside the known range runs this branch
            // rather than being ignored.
            default:
                ((FootprintSupplierDispatcher) target).invoke();
                break;
        }
    }
}
