/*
 * Adapts the TCallback result signature (value, code, message) to one of many screen, helper and
 * utility handlers, chosen by the mode fixed at construction. Both the handler object and the
 * value are cast to the types that mode expects. Whoever builds an instance must pair the right
 * mode, handler and value type, or nextStep throws ClassCastException. Some targets are instance
 * methods on the handler, and others are static methods that take the handler as an argument.
 */
package com.dz.app.main.launcher.upgrade;

import android.content.Context;

import com.dz.app.main.login.UnregisterAccountActivity;
import com.dz.app.main.login.UnregisterCheckPasswordActivity;
import com.dz.app.main.login.fragment.AbstractSetPwdFragment;
import com.dz.app.main.login.fragment.ForgetTradePwdFragment;
import com.dz.app.main.login.fragment.ModifyServicePwdFragment;
import com.dz.app.main.login.fragment.QuoteOptionalTitleSettingFragment;
import com.dz.app.main.login.fragment.TradeVerifySettingFragment;
import com.dz.app.main.market.fragment.IndexCardFragment;
import com.dz.app.main.search.HistorySearchFragment;
import com.dz.app.main.search.WarrantSearchActivity;
import com.dz.app.main.service.SpecialPresenter;
import com.dz.app.main.user.BiometricHelper;
import com.dz.app.main.userset.activity.SetActivity;
import com.dz.app.main.web.activity.PdfActivity;
import com.dz.common.DzUtilsKt;
import com.dz.common.FileImageHelper;
import com.dz.common.ImageHelper;
import com.velvono.common.IUpdatable;
import com.velvono.common.TCallback;
import com.velvono.http.HostManager;
import com.velvono.quote.list.nq.AbsNewListStockQuoteFragment;
import com.velvono.quote.list.nq.AbsNewStockQuoteFragment;
import com.velvono.widget.MarketIndexItem;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

public final class CallbackDispatcher implements TCallback {

    /**
     * Selects the branch in nextStep; values 0 to 19 map to named cases, and every other value
     * falls to the quote-sort default.
     */
    public final int mode;
    /**
     * Receiver or first argument of the target call. Its required type depends on mode; for
     * ADD_SERVER it is a List rather than a screen object.
     */
    public final Object handler;

    public CallbackDispatcher(Object handler, final int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    /**
     * Each mode code names the call its branch makes, and the numbers must match the values passed
     * by whoever builds this dispatcher.
     */
    private final static int ON_RETRY_DIALOG_ACTION = 0;
    private final static int ON_BINDING_CHECK_FAILED = 1;
    private final static int ON_LOGOUT_CALLBACK = 2;
    private final static int ON_KEYBOARD_HEIGHT_CHANGED = 3;
    private final static int ON_KEYBOARD_LAYOUT_CHANGED = 4;
    private final static int LOGOUT_TO_UNIFORM_LOGIN = 5;
    private final static int ON_RESTORE_DEFAULT_CONFIRMED = 6;
    private final static int ON_FINGERPRINT_HINT_RESULT = 7;
    private final static int APPLY_ITEM_FONTS = 8;
    private final static int ON_CLEAR_HISTORY_CONFIRMED = 9;
    private final static int ON_BOTTOM_LINE_HEIGHT_CHANGED = 10;
    private final static int ON_SERVICE_TIME_RESPONSE = 11;
    private final static int ON_RECORD_HINT_DIALOG_RESULT = 12;
    private final static int ON_EXIT_DIALOG_RESULT = 13;
    private final static int ON_DOWNLOAD_AND_SHOW_RESULT = 14;
    private final static int CHECK_TRADE_OFFLINE_TOKEN = 15;
    private final static int POST_UI_CALLBACK = 16;
    private final static int NOTIFY_RESULT_ON_UI_THREAD = 17;
    private final static int ADD_SERVER = 18;
    private final static int UPDATE_DATA_LIST_COUNT_STATIC = 19;

    /**
     * The unchecked warning comes from the raw List casts in the ADD_SERVER and default branches.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void nextStep(Object value, int code, String message) {
        switch (mode) {
            case ON_RETRY_DIALOG_ACTION:
                ((UpgradeDownloadingHandler) handler).handleRetryAction((String) value, code, message);
                break;
            case ON_BINDING_CHECK_FAILED:
                ((UnregisterAccountActivity) handler).onBindingCheckFailed((String) value, code, message);
                break;
            case ON_LOGOUT_CALLBACK:
                ((UnregisterCheckPasswordActivity) handler).onLogoutCallback((String) value, code, message);
                break;
            case ON_KEYBOARD_HEIGHT_CHANGED:
                ((AbstractSetPwdFragment) handler).onKeyboardHeightChanged((Integer) value, code, message);
                break;
            case ON_KEYBOARD_LAYOUT_CHANGED:
                ((ForgetTradePwdFragment) handler).onKeyboardLayoutChanged((Integer) value, code, message);
                break;
            case LOGOUT_TO_UNIFORM_LOGIN:
                ((ModifyServicePwdFragment) handler).logoutToUniformLogin((String) value, code, message);
                break;
            case ON_RESTORE_DEFAULT_CONFIRMED:
                ((QuoteOptionalTitleSettingFragment) handler).onRestoreDefaultConfirmed((String) value, code, message);
                break;
            case ON_FINGERPRINT_HINT_RESULT:
                ((TradeVerifySettingFragment) handler).onFingerprintHintResult((String) value, code, message);
                break;
            // Here the handler is an inner pager adapter of IndexCardFragment, and the value is a
            // MarketIndexItem, not a String.
            case APPLY_ITEM_FONTS:
                ((IndexCardFragment.IndexCardPagerAdapter) handler).applyItemFonts((MarketIndexItem) value, code, message);
                break;
            case ON_CLEAR_HISTORY_CONFIRMED:
                ((HistorySearchFragment) handler).onClearHistoryConfirmed((String) value, code, message);
                break;
            case ON_BOTTOM_LINE_HEIGHT_CHANGED:
                ((WarrantSearchActivity) handler).onBottomLineHeightChanged((Integer) value, code, message);
                break;
            // Static call: the handler is passed as an IUpdatable and the value as the JSONObject
            // response.
            case ON_SERVICE_TIME_RESPONSE:
                SpecialPresenter.onServiceTimeResponse((IUpdatable) handler, (JSONObject) value, code, message);
                break;
            case ON_RECORD_HINT_DIALOG_RESULT:
                ((BiometricHelper) handler).onRecordHintDialogResult((String) value, code, message);
                break;
            case ON_EXIT_DIALOG_RESULT:
                ((SetActivity) handler).onExitDialogResult((String) value, code, message);
                break;
            case ON_DOWNLOAD_AND_SHOW_RESULT:
                ((PdfActivity) handler).onDownloadAndShowResult((InputStream) value, code, message);
                break;
            // The argument order differs from the other branches: the handler as a Context first,
            // then code before the String value, then message.
            case CHECK_TRADE_OFFLINE_TOKEN:
                DzUtilsKt.checkTradeOfflineToken((Context) handler, code, (String) value, message);
                break;
            // Static helper that receives the FileImageHelper instance as its first argument.
            case POST_UI_CALLBACK:
                FileImageHelper.run_postUiCallback((FileImageHelper) handler, (String) value, code, message);
                break;
            case NOTIFY_RESULT_ON_UI_THREAD:
                ((ImageHelper) handler).notifyResultOnUiThread((String) value, code, message);
                break;
            // Uses the HostManager singleton; the handler is the server List, and the value is the
            // HostManager.Server to add.
            case ADD_SERVER:
                HostManager.INSTANCE.addServer((List) handler, (HostManager.Server) value, code, message);
                break;
            case UPDATE_DATA_LIST_COUNT_STATIC:
                ((AbsNewListStockQuoteFragment) handler).onUpdateDataListCountStatic((Boolean) value, code, message);
                break;
            // Any mode outside 0 to 19 lands here. The handler is passed as an
            // AbsNewStockQuoteFragment and the value as a raw List to the static sort dispatch.
            default:
                AbsNewStockQuoteFragment.dispatchSortBeforeUpdate((AbsNewStockQuoteFragment) handler, (List) value, code, message);
                break;
        }
    }
}
