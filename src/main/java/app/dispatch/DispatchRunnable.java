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
import com.dz.app.main.optional.presenter.NewOptionalHelper;
import com.dz.app.main.optional.widget.AllGroupLinearLayout;
import com.dz.app.main.optional.widget.EditGroupPopupWindow;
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
     * Chooses which static entry point run() calls. Ids 0 to 28 each have their own case, and
     * every other value, negative ones included, falls to the default branch.
     */
    public final int taskId;

    /**
     * Passed to the chosen entry point after a cast, so its runtime type must match the case for
     * taskId or run() throws ClassCastException.
     */
    public final Object target;

    /**
     * Both fields are final and set only here, so one instance always runs the same task on the
     * same object and can be posted more than once.
     */
    public DispatchRunnable(Object target, int taskId)
    {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // Each case only casts target and hands it to one static method. Thread and timing depend
        // entirely on where this runnable is posted.
        switch (taskId)
        {
            // This is the only case that calls a method directly on target, so a null target fails
            // here with NullPointerException.
            case 0:
                ((QuoteManager) target).disconnectInBackground();
                break;
            case 1:
                WebSocketNetWork.forwardReconnect((WebSocketNetWork) target);
                break;
            case 2:
                // The owner's delayed pause step: dispatch pause, then stop, if still due.
                ((ProcessLifecycleOwner) target).dispatchPauseIfNeeded$lifecycle_process_release();
                ((ProcessLifecycleOwner) target).dispatchStopIfNeeded$lifecycle_process_release();
                break;
            case 3:
                MainActivity.runPostedTask((MainActivity) target);
                break;
            case 4:
                AbstractSetPwdFragment.runPostedTask((AbstractSetPwdFragment) target);
                break;
            case 5:
                AbstractVerifyCodeFragment.runPostedTask((AbstractVerifyCodeFragment) target);
                break;
            case 6:
                CombineLoginFragment.runPostedTask((CombineLoginFragment) target);
                break;
            case 7:
                GeneralSettingFragment.runPostedTask((GeneralSettingFragment) target);
                break;
            case 8:
                SecurityMobileFlowFragment.runPostedTask((SecurityMobileFlowFragment) target);
                break;
            case 9:
                BaseTabViewPagerFragment.runPostedTask((BaseTabViewPagerFragment) target);
                break;
            case 10:
                IndustryBlockFragmentV2.runPostedTask((IndustryBlockFragmentV2) target);
                break;
            case 11:
                MoreHotStockQuoteFragment.runPostedTask((MoreHotStockQuoteFragment) target);
                break;
            case 12:
                NewMoreHotStockQuoteFragment.runPostedTask((NewMoreHotStockQuoteFragment) target);
                break;
            case 13:
                AbsTeletextTabHandler.runPostedTask((AbsTeletextTabHandler) target);
                break;
            case 14:
                BSTeletextTabHandler.runPostedTask((BSTeletextTabHandler) target);
                break;
            case 15:
                TradeEntrustHistoryInStockFragment.runPostedTask((TradeEntrustHistoryInStockFragment) target);
                break;
            case 16:
                USBSTeletextTabHandler.runPostedTask((USBSTeletextTabHandler) target);
                break;
            case 17:
                NewAHStockQuoteFragment.runPostedTask((NewAHStockQuoteFragment) target);
                break;
            case 18:
                HSHKPagerFragment.runPostedTask((HSHKPagerFragment) target);
                break;
            case 19:
                HSHKStockQuoteFragment.runPostedTask((HSHKStockQuoteFragment) target);
                break;
            case 20:
                NewHSHKStockQuoteFragment.runPostedTask((NewHSHKStockQuoteFragment) target);
                break;
            case 21:
                HKOptionHelper.runPostedTask((HKOptionHelper) target);
                break;
            case 22:
                WarrantCBBCFragment.runPostedTask((WarrantCBBCFragment) target);
                break;
            case 23:
                MyTabLayout.runPostedTask((MyTabLayout) target);
                break;
            case 24:
                // The cast type differs from the class whose method is called: target must be an
                // AllGroupLinearLayout.
                NewOptionalHelper.runPostedTask((AllGroupLinearLayout) target);
                break;
            case 25:
                // Any PopupWindow passes this cast, not only an EditGroupPopupWindow.
                EditGroupPopupWindow.runPostedTask((PopupWindow) target);
                break;
            case 26:
                // Target is the adapter object, not the fragment itself.
                // The recommendation grid's adapter: a failed reply clears it.
                ((GlobalHistorySearchAdapter) target).setList(java.util.Collections.emptyList());
                break;
            case 27:
                ResultSearchFragment.runPostedTask((ResultSearchFragment) target);
                break;
            case 28:
                ThirdPartyBindViewModel.runPostedTask((ThirdPartyBindViewModel) target);
                break;
            // Every unlisted id lands here. A wrong id paired with another target type therefore
            // surfaces as a ClassCastException instead of being ignored.
            default:
                TradeHomePageFragment.runPostedTask((FootprintSupplierDispatcher) target);
                break;
        }
    }
}
