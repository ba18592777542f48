/*
 * Hosts a web page inside a bridge WebView and serves as the native side of that page's command
 * channel. WebViewHelper loads the url taken from the launch bundle and passes commands, titles,
 * progress, custom views, permissions and activity results to this class through
 * WebContract.ViewHandler. Each command either changes the title bar, opens another screen, or
 * starts a native flow such as trade-password entry. Such a flow answers later through the stored
 * CallBackFunction, and mCmdBean holds the command it belongs to. Local broadcasts for login,
 * trade settings, font size, reconnects and idle lock become JS calls or unlock dialogs. initData
 * relies on the view models and helper that initView creates, so initView has to run first.
 */
package com.dz.app.main.web.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.entity.FootprintItem;
import com.dz.app.entity.MessageEx;
import com.dz.app.entity.TelItem;
import com.dz.app.entity.TradeSettingItem;
import com.dz.app.entity.WebFontItem;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.BaseLoginActivity;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.service.viewmodel.ShareViewModel;
import com.dz.app.main.service.viewmodel.TradeVerifyViewModel;
import com.dz.app.main.service.viewmodel.TradeViewModel;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.user.BiometricHelper;
import com.dz.app.main.user.IAuthorizeCallback;
import com.dz.app.main.web.AndroidBug5497Workaround;
import com.dz.app.main.web.bean.CommandBean;
import com.dz.app.main.web.bean.JsConfigBean;
import com.dz.app.main.web.bean.JsUserInfoBean;
import com.dz.app.main.web.presenter.WebContract;
import com.dz.app.main.web.presenter.WebViewHelper;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.Html;
import com.dz.app.manager.LoginEnterWay;
import com.dz.app.manager.TradeManager;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.app.widget.dialog.FundShareDialog;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.Constant;
import com.dz.common.DzEvent;
import com.dz.common.DzUtilsKt;
import com.dz.common.DzWigetExtKt;
import com.dz.common.ThemeUtil;
import com.velvono.app.IGetWrapData;
import com.velvono.app.MessageEvent;
import com.velvono.app.WrapData;
import com.velvono.common.TCallback;
import com.velvono.http.HttpContentParams;
import com.velvono.util.BitmapUtils;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.JsonUtil;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Each instance adds itself to AppManager's web activity list in initView. The static
 * startActivity overloads at the bottom all build the same three bundle extras that readBundle
 * reads back.
 */
public class WebActivity extends BaseActivity implements WebContract.ViewHandler {
    private static final String TAG = "WebActivity";
    /**
     * A single static params object, reused for both the fullscreen holder's child and the
     * holder's place in the decor view, by every instance.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private UserViewModel userViewModel;
    protected TextView mTitleView;
    private TextView mRightView;
    /**
     * Page address from the "notify.url" extra. For pages without a native title, initView appends
     * a safeAreaTop query parameter, and every later reload (login, reconnect, phone call) uses
     * that extended value.
     */
    private String url;
    private String title;
    private String funCode;
    /**
     * Hash code of the launching screen from "hash_code". It is 0 when absent, because
     * Bundle.getInt defaults to 0. When it is nonzero, a day-line command posts a finish event
     * carrying it before this activity closes.
     */
    private int hashCode;
    private boolean isFirstShow = true;
    /**
     * Set by the returnPage and openLeftMenu commands. Once the WebView has no history left, back
     * then closes the web pages through AppManager instead of only this one.
     */
    private boolean isCloseAllWeb = false;
    /**
     * While true, every back press goes to the page as "backButtonCallback" and nothing native
     * happens. The page turns it on and off with the backButtonControl command.
     */
    private boolean needTakeOverBackButtonControl = false;
    private WebViewHelper webViewHelper;
    private ShareViewModel shareViewModel;
    private TradeVerifyViewModel tradeVerifyViewModel;
    private TradeViewModel tViewModel;
    /**
     * JS callback of the latest command that waits for a native answer: either confirm dialog, or
     * getTradeConfig. Each such command overwrites it, so only the newest caller gets an answer,
     * and the observers answer whatever callback is stored at that moment.
     */
    private CallBackFunction callBackFunction;
    private BiometricHelper helper;
    private ProgressBar mProgressBar;
    protected View mTitleLayout;
    protected View mTitleLayout2;
    /**
     * One-shot event, so the back url opens at most once even if back is pressed again.
     */
    private DzEvent<String> mExtraBackEvent;
    private String customerServiceUrl;
    /**
     * Turned on by the first activeTradeState command and never turned off. It enables the idle
     * check on resume, the idle timer on stop and the idle-lock unlock dialog.
     */
    private boolean isTradePage = false;
    private AlertDialog tipsDialog;
    /**
     * Non-null only while the WebView's fullscreen custom view is attached. onBackClick and
     * onShowCustomView branch on it.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private ViewGroup quoteTipsLayout;
    private TextView quoteTipsView;
    /**
     * Last command stored by a confirm dialog or by a non-empty right title. handleMoreAction and
     * the retry button in showTradePwdError both read it, so a newer command changes what those
     * buttons do.
     */
    private CommandBean mCmdBean;
    private BridgeWebView bridgeWebView;
    private Context context;
    /**
     * Kept so onAction and the broadcast handlers can dismiss these dialogs. tradeDialog also
     * receives the offline dialog shown during unlock.
     */
    private androidx.appcompat.app.AlertDialog tradeDialog, unlockDialog;
    private FundShareDialog fundShareDialog;
    /**
     * Marks this activity's own storage-permission request, so onRequestPermissionsResult can tell
     * it apart from requests made by webViewHelper.
     */
    private static final int PERMISSION_REQUEST_CODE = 100234;
    /**
     * Bitmap waiting for the storage permission. It is saved only if the user grants the request.
     */
    private Bitmap permissionTempImage;
    /**
     * Lets the title-margin layout listener act on the first layout pass only.
     */
    private boolean isFirstSetMargin = true;

    /**
     * Builds the payload for the page's "updateUserConfiguration" call. The given font level is
     * combined with the theme, raise value, language and global font scale currently read from
     * ThemeUtil.
     */
    private JsConfigBean createConfigJson(int fontSize) {
        JsConfigBean json = new JsConfigBean();
        String theme = ThemeUtil.getThemeForHtml(mActivity);
        String raise = ThemeUtil.getRaiseForHtml(mActivity);
        String language = ThemeUtil.getLanguageForParams(mActivity);
        json.theme = theme;
        json.font_size = fontSize;
        json.global_font_scale = ThemeUtil.getGlobalFontInt(mActivity);
        json.language = language;
        json.raise = raise;
        return json;

    }

    /**
     * Returns true when the command is consumed here and false for any type or content not
     * matched. Type 1 commands open native dialogs or screens and may answer the page later. Type
     * 0 commands change the title bar, back behaviour, sharing, footprints or trade state.
     * Contents are compared exactly, except hideAllButton.
     */
    @Override
    public boolean receiveCommand(int type, CommandBean cmdBean, CallBackFunction callBackFunction) {
        if (type == 1) {
            // The callback and command are stored before the dialog opens, so the password result,
            // the cancel path and the retry in showTradePwdError can all reach them.
            if ("confirmOrderDialog".equals(cmdBean.getContent())) {
                this.callBackFunction = callBackFunction;
                mCmdBean = cmdBean;
                showConfirmOrderDialog();
                return true;
            } else if ("confirmSharesDialog".equals(cmdBean.getContent())) {
                this.callBackFunction = callBackFunction;
                mCmdBean = cmdBean;
                showConfirmSharesDialog();
                return true;
            } else if ("openElectronic".equals(cmdBean.getContent())) {
                // Without params the command is still consumed but nothing opens. The statement
                // date and type go to the container screen under the keys "what" and "type".
                if (cmdBean.getParams() != null) {
                    String date = cmdBean.getParams().get("statementDate");
                    String statementType = cmdBean.getParams().get("statementType");
                    Bundle bundle = new Bundle();
                    bundle.putString("what", date);
                    bundle.putString("type", statementType);
                    BaseContainerActivity.Companion.start(this, "statement_pdf", false, bundle);
                }
                return true;
            }
        } else if (type == 0) {
            String content = cmdBean.getContent();
            // The only content compared without regard to case. It hides both the more-action
            // button and the right button.
            if ("hideAllButton".equalsIgnoreCase(content)) {
                findViewById(R.id.btn_more_action).setVisibility(View.GONE);
                mRightView.setVisibility(View.GONE);
            } else if ("returnPage".equals(content) || "openLeftMenu".equals(content)) {
                // With no params the url stays empty, so addExtraBackEvent only switches on the
                // close-all behaviour and keeps any earlier back url.
                String extraEventUrl = "";
                if (cmdBean.getParams() != null) {
                    extraEventUrl = cmdBean.getParams().get("url");
                }
                addExtraBackEvent(extraEventUrl);
                return true;
            } else if (TextUtils.equals(content, "getTradeConfig")) {
                // The answer is not sent here: onTradeSettingResult sends it once the view model
                // publishes the setting result.
                this.callBackFunction = callBackFunction;
                tradeVerifyViewModel.getTradeSetting();
                return true;
            } else if ("showChangeSize".equals(content)) {
                String pageTag = DzUtilsKt.getParamsByKey("pageType", cmdBean.getParams());
                showSetFontButton(pageTag);
                return true;
            } else if ("showReadAll".equals(content)) {
                HashMap<String, String> params = cmdBean.getParams();
                String show = DzUtilsKt.getParamsByKey("isShow", params);
                String key = DzUtilsKt.getParamsByKey("clearType", params);
                // Evaluates to true only when clearType is exactly "infoMsg". Any other value, or
                // none, gives the read-all wording in confirmClearMsg.
                boolean isClearAll = !TextUtils.isEmpty(key) && !key.equals("msgCenter") && key.equals("infoMsg");
                // A missing isShow becomes "false". parseBoolean also yields false for any text
                // other than "true" in any letter case.
                setClearMsgVisible(Boolean.parseBoolean(TextUtils.isEmpty(show) ? "false" : show), isClearAll);
                return true;
            } else if ("showCustomerService".equals(content)) {
                showCustomerServiceButton();
                return true;
            } else if ("activeTradeState".equals(content)) {
                // Only the first activeTradeState runs an immediate idle check. After that,
                // onResume repeats the check and later commands change nothing.
                if (!isTradePage) {
                    isTradePage = true;
                    if (tViewModel != null) {
                        tViewModel.checkTradeIdleOnResume();
                    }
                }
                return true;
            } else if ("footMark".equals(content)) {
                //足迹
                HashMap<String, String> params = cmdBean.getParams();
                String id = DzUtilsKt.getParamsByKey("id", params);
                String title = DzUtilsKt.getParamsByKey("title", params);
                DzUtilsKt.getParamsByKey("content", params);
                String imgUrl = DzUtilsKt.getParamsByKey("imgUrl", params);
                String mUrl = DzUtilsKt.getParamsByKey("link", params);
                if (TextUtils.isEmpty(mUrl)) {
                    // Without a link, the footprint points at this activity's own url.
                    mUrl = url;
                }
                FootprintItem item = new FootprintItem();
                int eId;
                // A missing or non-numeric id throws NumberFormatException and becomes 0. Items
                // with id 0 are not stored as footprints, although the command still counts as
                // handled.
                try {
                    eId = Integer.valueOf(id);
                } catch (NumberFormatException e) {
                    eId = 0;
                }
                item.setId(eId);
                item.setTime(DateTimeUtils.formatDate(DateTimeUtils.getDateTime(), "yyyy-MM-dd", "yyyy/MM/dd"));
                item.setTitle(title);
                item.setImgUrl(imgUrl);
                item.setUrl(mUrl);
                if (eId != 0) {
                    AppManager.INSTANCE.addFootprint(item);
                }
                return true;
            } else if ("essayShare".equals(content)) {
                //分享
                HashMap<String, String> params = cmdBean.getParams();
                String title = DzUtilsKt.getParamsByKey("title", params);
                String des = DzUtilsKt.getParamsByKey("content", params);
                String imageUrl = DzUtilsKt.getParamsByKey("imgUrl", params);
                String url = DzUtilsKt.getParamsByKey("link", params);
                if (TextUtils.isEmpty(url)) {
                    // This local url shadows the field. When the page gives no link, the field's
                    // current url is shared instead.
                    url = this.url;
                }
                if (url.startsWith("file://")) {
                    url = Html.Companion.getHttpPathByFileUrl(url);
                }
                url = DzUtilsKt.appendParams(url, "share=0");
                String shareType = DzUtilsKt.getParamsByKey("type", params);
                // An unknown or missing type shares nothing, but the command is still reported as
                // handled.
                if ("weixin".equals(shareType)) {
                    shareViewModel.shareToWxFriend(this, title, des, imageUrl, url);
                } else if ("friendCircle".equals(shareType)) {
                    shareViewModel.shareToWxTimeLine(this, title, des, imageUrl, url);
                } else if ("weibo".equals(shareType)) {
                    shareViewModel.shareToWeibo(this, title, des, imageUrl, url);
                }
                return true;
            } else if (webViewHelper.handleDayLine(cmdBean)) {
                if (getHashCode() != 0) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.FINISH_ACTIVITY_BY_HASHCODE, getHashCode()));
                }
                finish();
                return true;
            } else if (TextUtils.equals("backButtonControl", cmdBean.getContent())) {
                // A missing or non-"true" status hands back control to native back handling.
                needTakeOverBackButtonControl = Boolean.parseBoolean(cmdBean.getParamsElement("status"));
                return true;
            } else if (TextUtils.equals("closeWebView", cmdBean.getContent())) {
                finish();
                return true;
            } else if (TextUtils.equals("enterPage", cmdBean.getContent())) {
                HashMap<String, String> params = cmdBean.getParams();
                String level = DzUtilsKt.getParamsByKey("level", params);
                String tip = DzUtilsKt.getParamsByKey("tip", params);
                LogUtils.DEBUG.e("showQuoteTip", "=enterPage=[level=" + level + ", isTip=" + tip + "]");
                if (!level.equals("")) {
                    boolean levelGreaterOne = level.equals("1");
                }
                // A missing tip posts false. postValue delivers the value later on the main thread
                // to onDelayTipShowChanged, so it is safe from bridge threads.
                if (!TextUtils.isEmpty(tip)) {
                    boolean isTip = Boolean.parseBoolean(tip);
                    tViewModel.isDelayTipShow().postValue(isTip);
                } else {
                    tViewModel.isDelayTipShow().postValue(false);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An empty result array (a cancelled request) counts as a denial and shows the toast. Requests
     * with any other code belong to webViewHelper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionTempImage != null) {
                    // A grant can only follow the pre-Q request in showShareDialog, so the legacy
                    // file path is used.
                    saveImageToGallery(permissionTempImage, getApplicationContext());
                }
            } else {
                Toast.makeText(this, com.dz.app.R.string.permission_denied, Toast.LENGTH_SHORT).show();
            }
        } else {
            webViewHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Save path for Android 10 and later, which inserts through MediaStore and needs no storage
     * permission. The file name uses the current time in milliseconds, and the JPEG is written at
     * quality 100. An IOException shows the failure toast instead of the success toast.
     */
    public void saveImageToGalleryA10(Bitmap bitmap, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "Image_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream out = resolver.openOutputStream(uri)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();
            Toast.makeText(context, com.dz.app.R.string.fund_share_save_image_success, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, com.dz.app.R.string.fund_share_save_image_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Save path below Android 10, which writes a JPEG straight into a folder under the public DCIM
     * directory. This requires WRITE_EXTERNAL_STORAGE, which showShareDialog checks first.
     */
    public void saveImageToGallery(Bitmap bitmap, Context context) {
        File galleryDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "axgj");
        // The folder is created on the first save.
        if (!galleryDir.exists()) {
            galleryDir.mkdirs();
        }

        String imageFileName = "Image_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(galleryDir, imageFileName);

        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Asks the media scanner to index the new file, so the gallery can show it without
            // waiting for a rescan.
            MediaScannerConnection.scanFile(context, new String[]{imageFile.getAbsolutePath()}, null, null);
            Toast.makeText(context, com.dz.app.R.string.fund_share_save_image_success, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, com.dz.app.R.string.fund_share_save_image_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The click listener is replaced on every call, even when the button is hidden. The latest
     * showReadAll command therefore decides which wording the confirmation shows.
     */
    private void setClearMsgVisible(boolean isShow, boolean isClearAll) {
        TextView moreBtn = findViewById(R.id.btn_more_action);
        if (isShow) {
            moreBtn.setVisibility(View.VISIBLE);
            Drawable clearMsgDraw = UIUtils.getDrawableByAttr(this, R.attr.setting_msg_clear_unread_icon);
            moreBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearMsgDraw, null);
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(v -> confirmClearMsg(isClearAll, v));
    }


    /**
     * Only dialog code -1 sends "readAll" to the page, and any other code leaves the messages
     * alone. The payload is {"isReadAll": true} whichever wording was shown.
     */
    public void confirmClearMsg(boolean isClearAll, View view) {
        String message = isClearAll ? getString(R.string.user_clear_all_msg_hint) : getString(R.string.user_read_all_msg_hint);
        String btnNegative = getString(R.string.btn_cancel);
        String btnPositive = getString(R.string.btn_confirm);
        DialogManager.showTextConfirmDialog(mActivity, message, null, btnNegative, btnPositive, true, new TCallback<String>() {
            @Override
            public void nextStep(String data, int code, String message) {
                if (code == -1) {
                    if (webViewHelper != null) {
                        HttpContentParams params = new HttpContentParams();
                        params.put("isReadAll", true);
                        webViewHelper.callBackJs2("readAll", params.get());
                    }
                }
            }
        });
    }

    /**
     * Loads the font item saved for this page tag, and creates one at level 2 when nothing is
     * saved. That level is pushed to the helper and the page at once. With an empty tag no item
     * exists, and showSetFontDialog then changes the global font setting instead. The button is
     * shown in every case.
     */
    private void showSetFontButton(String pageTag) {
        WebFontItem mItem = null;
        if (!TextUtils.isEmpty(pageTag) && mActivity != null) {
            String json = DzUtilsKt.getSaveItemJson(mActivity, "", pageTag, false);
            if (TextUtils.isEmpty(json)) {
                mItem = new WebFontItem(pageTag, 2);
            } else {
                mItem = JsonUtil.jsonToBean(json, WebFontItem.class);
            }

            if (webViewHelper != null) {
                webViewHelper.setPageTag(pageTag);
                int textSize = mItem.getTextSize();
                webViewHelper.setFontSize(textSize);
                //改变h5字体框架内部的字体
                webViewHelper.callBackJs("updateUserConfiguration", createConfigJson(textSize));
            }
        }
        TextView moreBtn = findViewById(R.id.btn_more_action);
        moreBtn.setVisibility(View.VISIBLE);
        Drawable setFontDraw = UIUtils.getDrawableByAttr(this, R.attr.setting_set_font_icon);
        moreBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, setFontDraw, null);
        // Effectively final copy, so the click lambda can capture the item chosen above, which may
        // be null.
        WebFontItem fontItem = mItem;
        moreBtn.setOnClickListener(v -> showSetFontDialog(moreBtn, fontItem, pageTag, v));
    }

    private void showCustomerServiceButton() {
        TextView moreBtn = findViewById(R.id.btn_more_action);
        Drawable serviceDraw = UIUtils.getDrawableByAttr(this, R.attr.top_customer_service_icon);
        moreBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, serviceDraw, null);
        moreBtn.setVisibility(View.VISIBLE);
        moreBtn.setOnClickListener(v -> showCustomerServiceDialog(v));
    }

    /**
     * Opens the size picker at the helper's current level. A change is saved on the page's item
     * when one exists, and in the global config otherwise. It is then broadcast as
     * "action.CHANGE_H5_FONT_SIZE", and onReceive in each listening web activity applies it only
     * when its page tag matches. With an empty tag, the broadcast changes no page.
     */
    public void showSetFontDialog(TextView view, WebFontItem setting, String page, View v) {
        if (webViewHelper != null) {
            int fontSize = webViewHelper.getFontSize();
            DialogManager.showSetFontWindow(mActivity, view, fontSize, new DialogManager.FontSizeChangeListener() {
                @Override
                public void onFontSizeChange(int level) {
                    if (setting != null) {
                        setting.setTextSize(level);
                        DzUtilsKt.saveItem(mActivity, "", page, setting, false);
                    } else {
                        ThemeUtil.putFontSizeConfig(mActivity, level);
                    }
                    Intent intent = new Intent("action.CHANGE_H5_FONT_SIZE");
                    intent.putExtra("page_tag", page);
                    intent.putExtra("font_size", level);
                    AppUtil.sendLocalBroadcast(mActivity, intent);
                }
            });
        }
    }

    /**
     * The first number is offered only when its string resource is non-empty. The second number is
     * always offered.
     */
    void showCustomerServiceDialog(View parent) {
        String tel1 = getString(R.string.customer_tel1_num);
        TelItem mainlandTel = new TelItem(getString(R.string.customer_service_mainland), tel1);
        TelItem hkTel = new TelItem(getString(R.string.customer_service_hk), getString(R.string.customer_tel2_num));
        ArrayList<TelItem> mTelArray = new ArrayList<>();
        if (!TextUtils.isEmpty(tel1)) {
            mTelArray.add(mainlandTel);
        }
        mTelArray.add(hkTel);
        DzWigetExtKt.showCallCustomerDialog(parent, mTelArray);
    }

    /**
     * The close-all flag is set even when no url is given. An empty url keeps any earlier back
     * event.
     */
    private void addExtraBackEvent(String url) {
        isCloseAllWeb = true;
        if (!TextUtils.isEmpty(url)) {
            mExtraBackEvent = new DzEvent<>(url);
        }
    }

    public int getHashCode() {
        return hashCode;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web;
    }

    /**
     * notify.id is read from the launching intent rather than the bundle, and defaults to -1.
     */
    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            url = bundle.getString("notify.url");
            title = bundle.getString("notify.title");
            funCode = bundle.getString("type");
            hashCode = bundle.getInt("hash_code");
            UIUtils.deleteNotificationChannel(this, getIntent().getIntExtra("notify.id", -1));
        }
    }

    /**
     * PDF addresses open in PdfActivity and this activity finishes, though the observers below are
     * still registered. The observers are lifecycle-bound and stop with this activity.
     */
    @Override
    public void initData() {
        LogUtils.DEBUG.e(TAG, "url===>>>" + url);
        if (!PdfActivity.Companion.isPdfUrl(url)) {
            loadUrl(url);
        } else {
            PdfActivity.Companion.start(mActivity, url, this.title, 0);
            finish();
        }

        tradeVerifyViewModel.getCheckPwdResult().observe(this, result -> onCheckPwdResult(result));

        tradeVerifyViewModel.getSettingResult().observe(this, result -> onTradeSettingResult(result));

        // isLevelTop is observed only to keep it active. Its values are ignored.
        tViewModel.isLevelTop().observe(this, WebActivity::noOpBoolean);

        tViewModel.isDelayTipShow().observe(this, isDisplay -> {
            onDelayTipShowChanged(isDisplay);
        });

        tViewModel.getCheckTokenResult().observe(this, result -> onCheckTokenResult(result));

        // Opening the message centre also asks for the unread count.
        if (url.equals(GlobalConfig.INSTANCE.getH5Object().getUrlBy("/message-center-home.html"))) {
            userViewModel.queryUnreadNum();
        }

    }

    /**
     * On success the page gets status "0" through the stored callback. An offline error code shows
     * the offline dialog, and any other failure opens the retry or forget-password dialog while
     * the callback stays unanswered.
     */
    void onCheckPwdResult(Result<String> result) {
        if (result.isSuccessful()) {
            toast(result.message);
            if (callBackFunction != null) {
                String jsonResult = DzUtilsKt.getJsonString("status", "0");
                callBackFunction.onCallBack(jsonResult);
            }
        } else {
            if (DzUtilsKt.isTradeOffLineError(result.code)) {
                DzUtilsKt.showTradeOfflineDialog(this, result.message);
            } else {
                showTradePwdError(result.message);
            }
        }
    }

    /**
     * Ignores the result's content and sends TradeManager's cached setting. When none is cached it
     * sends an empty TradeSettingItem, so the page always receives a JSON object. Without a stored
     * callback nothing is sent.
     */
    void onTradeSettingResult(Result<String> result) {
        if (callBackFunction != null) {
            TradeSettingItem notFOundObject = new TradeSettingItem();
            TradeManager instance = TradeManager.INSTANCE;
            TradeSettingItem mItem = instance.getTradeSetting() != null ? instance.getTradeSetting() : notFOundObject;
            String json = JsonUtil.beanToJson(mItem);
            callBackFunction.onCallBack(json);
        }
    }

    /**
     * Any nonzero token-check code makes the helper show its offline hint, and code 0 changes
     * nothing.
     */
    void onCheckTokenResult(Result<String> result) {
        if (result.code != 0) {
            if (webViewHelper != null) {
                webViewHelper.showOfflineHint(result);
            }
        }
    }

    @Override
    public IGetWrapData getWrapDataCallback() {
        return this;
    }

    /**
     * Applies the data through the base class first, then passes the title view to the
     * two-argument overload.
     */
    @Override
    public void setWrapData(WrapData wrapData) {
        super.setWrapData(wrapData);
        this.setWrapData(wrapData, mTitleView);
    }

    /**
     * ADJUST_RESIZE together with the workaround keeps the page resizing when the keyboard opens.
     * The view models are scoped to this activity, and the progress bar is looked up only when the
     * app setting enables it. Otherwise mProgressBar stays null and onProgressChanged skips it.
     */
    @Override
    public void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        AndroidBug5497Workaround.assistActivity(this);
        shareViewModel = new ViewModelProvider(this).get(ShareViewModel.class);
        tradeVerifyViewModel = new ViewModelProvider(this).get(TradeVerifyViewModel.class);
        tViewModel = new ViewModelProvider(this).get(TradeViewModel.class);
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        bridgeWebView = findViewById(R.id.wb);
        if (AppManager.INSTANCE.getAppSetting().getHasWebProgressBar()) {
            mProgressBar = findViewById(R.id.web_view_progress_bar_id);
        }
        View divide = findViewById(R.id.title_divide_id);
        divide.setVisibility(View.GONE);

        // Created before any url is loaded or any command arrives; most later methods depend on it
        // being non-null.
        webViewHelper = new WebViewHelper(this, bridgeWebView, this);

        AppManager.INSTANCE.getWebActivityList().add(this);

        setBtnBack();
        View titleLayout = findViewById(R.id.title_layout_id);
        mTitleLayout = findViewById(R.id.web_title_layout_id);
        mTitleLayout2 = findViewById(R.id.title_layout_id2);
        mTitleView = findViewById(R.id.tv_center_title);
        mRightView = findViewById(R.id.btn_right);
        mTitleView.setText(title);
        mRightView.setOnClickListener(v -> handleMoreAction(v));
        // fullScreen=true hides both title layouts. mTitleLayout is decided again just below, so
        // pages that AppManager treats as titled show it again, while titleLayout stays hidden.
        if (url.contains("fullScreen=true")) {
            mTitleLayout.setVisibility(View.GONE);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.GONE);
            }
        }
        if (AppManager.INSTANCE.isWebPageWithTitle(url)) {
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleLayout.setVisibility(View.GONE);
            if (AppManager.INSTANCE.getAppSetting().isWebTitleBackShow()) {
                View backTop = findViewById(R.id.web_full_screen_back);
                backTop.setVisibility(View.VISIBLE);
                applyWebFullScreenBackInset(backTop);
            }
            // Pages without a native title receive the top safe-area inset, converted by px2dp, as
            // a query parameter. They can then pad their own header.
            String safeAreaTop = "safeAreaTop=" + UIUtils.px2dp(this, DzUtilsKt.getSafeAreaTop(this));
            url = DzUtilsKt.appendParams(url, safeAreaTop);
        }
        // On the message centre, the right button becomes a settings icon and replaces the
        // more-action listener set above.
        if (url.equals(GlobalConfig.INSTANCE.getH5Object().getUrlBy("/message-center-home.html"))) {
            Drawable msgTopDraw = UIUtils.getDrawableByAttr(this, R.attr.setting_msg_top_icon);
            mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, msgTopDraw, null);
            mRightView.setOnClickListener(v -> dispatchInitViewMessageSettingClick(v));
        }
        customerServiceUrl = AppManager.INSTANCE.getCustServiceUrl();
        // Exact match against the customer-service address; isCustService later compares only the
        // part before the query.
        if (customerServiceUrl.equals(url)) {
            Drawable drawable = UIUtils.getDrawableByAttr(this, R.attr.icon_cust_service_phone);
            mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            mRightView.setCompoundDrawablePadding(UIUtils.dp2px(this, 4));
            mRightView.setText(getString(com.dz.app.R.string.phone_custom_service));
            mRightView.setOnClickListener(v -> dispatchInitViewTelClick(v));
        }
        // On the first layout pass, a right button wider than 44dp sets both title margins to its
        // width plus 14dp, which keeps a centred title from running under it. For example, a 150px
        // button with 14dp equal to 42px gives margins of 192px. The flag flips after that pass
        // whatever the width, so no later pass changes the margins.
        mRightView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstSetMargin) {
                    int margin = mRightView.getWidth();
                    if (margin != 0 && margin > UIUtils.dp2px(mRightView.getContext(), 44)) {
                        int paddingMargin = UIUtils.dp2px(mRightView.getContext(), 14) + margin;
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTitleView.getLayoutParams();
                        layoutParams.setMargins(paddingMargin, 0, paddingMargin, 0);
                    }
                    isFirstSetMargin = !isFirstSetMargin;
                }
            }
        });
        // Runs after the other right-button setups, so on the asset page its listener takes over.
        checkIsSwitchAccountShow();
        initQuoteTipsView();
    }

    void dispatchInitViewMessageSettingClick(View v) {
        BaseContainerActivity.Companion.start(this, "message_setting", false, new Bundle());
    }

    void dispatchInitViewTelClick(View v) {
        UIUtils.hideSoftKeyboard(this);
        DzWigetExtKt.showCustomerTelDialog(this, v);
    }

    /**
     * The banner is inflated into the title's extra container, and its close button calls
     * closeQuoteTips. Visibility is then driven only by the isDelayTipShow value.
     */
    private void initQuoteTipsView() {
        // When the setting is off, quoteTipsLayout and quoteTipsView stay null and
        // onDelayTipShowChanged does nothing.
        if (AppManager.INSTANCE.getAppSetting().isDelayTipEnableInTrade()) {
            quoteTipsLayout = findViewById(R.id.title_extra_id);
            View includedView = LayoutInflater.from(mActivity).inflate(R.layout.dz_item_status_banner, quoteTipsLayout);
            quoteTipsView = findViewById(R.id.banner_text_id);
            quoteTipsView.setText(GlobalConfig.INSTANCE.getLevelObject().getQuoteLevelAndSupplier(mActivity));
            View closeBtn = includedView.findViewById(R.id.banner_close_id);
            closeBtn.setOnClickListener(v -> closeQuoteTips(v));
        }
    }

    /**
     * Pushes the full-screen back button below the status bar. It returns early when the view or
     * its params cannot take a margin, and skips setLayoutParams when the margin already matches,
     * which avoids a needless layout pass.
     */
    private void applyWebFullScreenBackInset(View webBack) {
        if (webBack == null) {
            return;
        }
        int topMargin = getEffectiveStatusBarHeight(0);
        ViewGroup.LayoutParams lp = webBack.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        if (mlp.topMargin == topMargin) {
            return;
        }
        mlp.topMargin = topMargin;
        webBack.setLayoutParams(mlp);
    }

    /**
     * Both the title back button and the full-screen back button go through the same chain in
     * onBackClick.
     */
    @Override
    public void setBtnBack() {
        View.OnClickListener backListener = v -> dispatchBtnBackClick(v);
        findViewById(R.id.btn_back).setOnClickListener(backListener);
        findViewById(R.id.web_full_screen_back).setOnClickListener(backListener);

    }

    /**
     * Finishes only when onBackClick has nothing left to handle.
     */
    void dispatchBtnBackClick(View v) {
        if (!onBackClick()) {
            finish();
        }
    }

    /**
     * Compares only the parts before "?". For example, "page.html?a=1" and "page.html?b=2" match.
     * If either address lacks a query, the result is false even when the addresses are equal.
     */
    private boolean isCustService() {
        if (webViewHelper != null && webViewHelper.getBridgeWebView() != null && webViewHelper.getBridgeWebView().getUrl() != null) {
            String webUrl = webViewHelper.getBridgeWebView().getUrl();
            if (webUrl.contains("?") && customerServiceUrl.contains("?")) {
                String service1 = customerServiceUrl.substring(0, customerServiceUrl.indexOf("?"));
                String service2 = webUrl.substring(0, webUrl.indexOf("?"));
                return TextUtils.equals(service1, service2);
            }
        }
        return false;
    }

    /**
     * The asset page turns the right button into an account-switch entry that opens the unified
     * login screen in trade mode.
     */
    private void checkIsSwitchAccountShow() {
        if (url.equals(GlobalConfig.INSTANCE.getH5Object().getUrlBy("/my-asset.html"))) {
            mRightView.setText(com.dz.app.R.string.login_trade_account_switch_top);
            mRightView.setVisibility(View.VISIBLE);
            mRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.INSTANCE.toUniformLoginPage(mActivity, LoginEnterWay.TRADE.getType(), false);
                }
            });
        }
    }

    /**
     * Called when the page asks for sharing. It replaces any earlier right-button action with the
     * share dialog.
     */
    public void setRightBtnShare() {
        Drawable shareDraw = UIUtils.getDrawableByAttr(this, R.attr.icon_share);
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, shareDraw, null);
        mRightView.setOnClickListener(v -> showShareDialog(v));
    }

    /**
     * The dialog shares a snapshot of the whole web view. Type 0 saves it, and types 1 and 2 share
     * the image with mode 0 and mode 1. From Android 10 the save uses MediaStore directly. Below
     * Android 10 it first checks the storage permission and, when it is missing, defers the save
     * until onRequestPermissionsResult.
     */
    void showShareDialog(View view) {
        Bitmap bitmap = BitmapUtils.createViewBitmap(bridgeWebView);
        fundShareDialog = new FundShareDialog(view.getContext(), bitmap);
        fundShareDialog.setOnShareBtnClickListener(new FundShareDialog.OnShareBtnClickListener() {
            @Override
            public void onShareBtnClick(int type, Bitmap shareBitmap) {
                if (type == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveImageToGalleryA10(shareBitmap, getApplicationContext());
                        return;
                    }
                    if (ContextCompat.checkSelfPermission(WebActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WebActivity.this,
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
                        // saved once the permission is granted
                        permissionTempImage = shareBitmap;
                        return;
                    }
                    saveImageToGallery(shareBitmap, getApplicationContext());
                } else if (type == 1) {
                    shareViewModel.shareImgToWeChat(WebActivity.this, shareBitmap, 0);
                } else if (type == 2) {
                    shareViewModel.shareImgToWeChat(WebActivity.this, shareBitmap, 1);
                }
            }
        });
        fundShareDialog.show();
    }

    private void showFirstTimeWebActivity() {

    }

    /**
     * The retry button reopens the dialog matching mCmdBean's content and keeps the page's
     * callback pending. The forget-password button opens that page and answers the page with
     * status "-1".
     */
    private void showTradePwdError(String message) {
        String cancelText = getString(com.dz.app.R.string.security_verify_retry);
        String confirmText = getString(com.dz.app.R.string.forget_password);
        tipsDialog = DzUtilsKt.showTipsDialog(message, this,
                getString(com.dz.app.R.string.subscribe_tips),
                cancelText,
                confirmText,
                com.dz.app.R.attr.trade_verify_dialog_cancel,
                true,
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        if (mCmdBean != null && mCmdBean.getContent().equals("confirmOrderDialog")) {
                            showConfirmOrderDialog();
                        } else if (mCmdBean != null && mCmdBean.getContent().equals("confirmSharesDialog")) {
                            showConfirmSharesDialog();
                        }
                        return null;
                    }
                },
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        DzWigetExtKt.gotoForgetTradePwdPage(WebActivity.this);
                        if (callBackFunction != null) {
                            String jsonResult = DzUtilsKt.getJsonString("status", "-1");
                            callBackFunction.onCallBack(jsonResult);
                        }
                        return null;
                    }
                });
    }

    /**
     * The right button's action follows the last stored command. eventMenu calls the JS function
     * named by the "event" param, urlMenu opens a page, and nativeMnu only logs. Any other stored
     * command, or none, makes the click do nothing.
     */
    void handleMoreAction(View view) {
        if (mCmdBean != null) {
            if (TextUtils.equals("eventMenu", mCmdBean.getContent())) {
                String event = mCmdBean.getParamsElement("event");
                webViewHelper.callBackJs(event, null);
            } else if (TextUtils.equals("urlMenu", mCmdBean.getContent())) {
                String mUrl = mCmdBean.getParamsElement("url");
                openPageWithCmdUrlMenu(mUrl);
            } else if (TextUtils.equals("nativeMnu", mCmdBean.getContent())) {
                LogUtils.DEBUG.d(TAG, "本地命令需要特殊接入，不能用模板。");
            }
        }
    }

    /**
     * isRegister defaults to "0", and then a trade login is required. A guest is sent to the
     * visitor login, anyone else without a trade login goes to the trade login, and in both cases
     * the page does not open. Any other isRegister value opens the url at once, with theme and
     * language added, in a new web activity.
     */
    private void openPageWithCmdUrlMenu(String mUrl) {
        String isRegister = DzUtilsKt.getParamInUrl(mUrl, "isRegister", "0");
        if ("0".equals(isRegister)) {//isRegister为"0"的时候检查是否要登录
            if (!TradeManager.INSTANCE.isTradeLogin()) {
                if (AccountUtil.isGuest(this)) {
                    AppManager.INSTANCE.toUniformLoginPage(mActivity, LoginEnterWay.VISITOR_TO_SERVICE.getType(), false);
                    return;
                }
                if (!TradeManager.INSTANCE.isTradeLogin()) {
                    AppManager.INSTANCE.toUniformLoginPage(mActivity, LoginEnterWay.TRADE.getType(), false);
                }
                return;
            }
        }
        mUrl = DzUtilsKt.appendThemeLanguage(mUrl);
        startActivity(mActivity, mUrl, "");
    }

    /**
     * Does nothing when the banner is disabled. Showing it restarts the marquee and refreshes the
     * supplier text each time, and hiding it stops the marquee before the banner goes away.
     */
    void onDelayTipShowChanged(boolean show) {
        if (quoteTipsLayout != null && quoteTipsView != null) {
            if (show) {
                quoteTipsLayout.setVisibility(View.VISIBLE);
                quoteTipsView.requestFocus();
                DzWigetExtKt.setMarqueeStatus(quoteTipsView, true);
                quoteTipsView.setText(GlobalConfig.INSTANCE.getLevelObject().getQuoteLevelAndSupplier(mActivity));
            } else {
                DzWigetExtKt.setMarqueeStatus(quoteTipsView, false);
                quoteTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The user's choice is stored app-wide. setValue hides the banner at once because clicks
     * arrive on the main thread.
     */
    void closeQuoteTips(View view) {
        AppManager.INSTANCE.setUserCloseQuoteTip(true);
        tViewModel.isDelayTipShow().setValue(false);
    }

    /**
     * The separator depends on whether the url already has a query. For example, "a.html" becomes
     * "a.html?statusHeight=Npx" and "a.html?x=1" becomes "a.html?x=1&statusHeight=Npx".
     */
    public static String newUrl(Context context, String url) {
        int statusHeight = UIUtils.px2dp(context, Constant.iNotchHeight2 * 1.0F);
        return url + (url.contains("?") ? "&" : "?") + "statusHeight=" + statusHeight + "px";
    }

    public void loadUrl(String mUrl) {
        webViewHelper.loadUrl(mUrl);
    }

    /**
     * runOnUiThread runs the dismissal directly when already on the main thread and posts it
     * otherwise, so the action can arrive from any thread.
     */
    @Override
    public void onAction(String action) {
        if ("dismiss_other_dialog".equals(action)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                    if (tradeDialog != null && tradeDialog.isShowing()) {
                        tradeDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows a one-number call dialog, then reloads this activity's url in the helper. Returning
     * true reports the call as handled.
     */
    @Override
    public boolean onCallPhone(String phone) {
        TelItem telItem = new TelItem(getString(R.string.customer_service_title), phone);
        ArrayList<TelItem> telList = new ArrayList<>();
        telList.add(telItem);
        DzWigetExtKt.showCallCustomerDialog(webViewHelper.getBridgeWebView(), telList);
        webViewHelper.loadUrl(url);
        return true;
    }

    /**
     * Every resume asks the page to reload its data. Trade pages also run the idle check, which
     * can lead to the unlock dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isTradePage && tViewModel != null) {
            tViewModel.checkTradeIdleOnResume();
        }
        if (webViewHelper != null) {
            webViewHelper.callBackJs2("reloadPage", null);
            webViewHelper.onWebViewResume();
        }
    }

    /**
     * The bar appears for any value below 100 and hides at 100. The first-show hook runs only the
     * first time a load completes.
     */
    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (isFirstShow) {
                showFirstTimeWebActivity();
                isFirstShow = false;
            }
        } else {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onReceivedRightShare() {
        setRightBtnShare();
    }

    /**
     * A "hide" param equal to "true" hides the more-action button. The command is stored only with
     * a non-empty title, so an empty title leaves the earlier right-button action in place.
     */
    @Override
    public void onReceivedRightTitle(String rightTitle, CommandBean cmdBean) {
        mRightView.setText(rightTitle);
        mRightView.setVisibility(View.VISIBLE);
        if (Boolean.parseBoolean(cmdBean.getParamsElement("hide"))) {
            TextView moreBtn = findViewById(R.id.btn_more_action);
            moreBtn.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightTitle)) {
            mCmdBean = cmdBean;
        }
    }

    /**
     * Empty titles are ignored. Customer-service pages always get the fixed service title instead
     * of the page's own.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (!TextUtils.isEmpty(title)) {
            if (isCustService()) {
                mTitleView.setText(getString(R.string.custom_service_title));
            } else {
                mTitleView.setText(title);
            }
        }
    }

    /**
     * PDF links open in PdfActivity and are kept from the WebView. Returning false lets the
     * WebView load every other address itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String requestUrl = "";
        if (request != null && request.getUrl() != null) {
            requestUrl = request.getUrl().toString();
        }
        if (!TextUtils.isEmpty(requestUrl) && PdfActivity.Companion.isPdfUrl(requestUrl)) {
            PdfActivity.Companion.start(this, requestUrl, "", 0);
            return true;
        }
        return false;
    }

    /**
     * Flag 0 checks the password. Success or an offline error closes the dialog, and a wrong
     * password shows the error text in the dialog. The inline callback sends nothing to the page.
     * Flag 2 changes nothing, and any other flag answers the page with status "-1".
     */
    private void showConfirmOrderDialog() {
        tradeDialog = DzUtilsKt.showInputPwd(this, true,
                getString(R.string.trade_unlock_input_title),
                getString(R.string.trade_unlock_input_hint),
                getString(R.string.password_empty_hint),
                false, new Function4<Integer, String, TextView, androidx.appcompat.app.AlertDialog, Boolean>() {
                    @Override
                    public Boolean invoke(Integer flag, String pwd, TextView textView, androidx.appcompat.app.AlertDialog mDialog) {
                        if (flag == 0) {
                            tradeVerifyViewModel.checkTradePwd(pwd, true, new Function3<Boolean, Integer, String, Boolean>() {
                                @Override
                                public Boolean invoke(Boolean successful, Integer code, String message) {
                                    if (successful || DzUtilsKt.isTradeOffLineError(code)) {
                                        if (mDialog != null) {
                                            mDialog.dismiss();
                                        }
                                    } else {
                                        if (textView != null) {
                                            textView.setText(getString(R.string.third_party_unbind_check_failed));
                                        }
                                    }
                                    return null;
                                }
                            });
                            return true;
                        } else if (flag == 2) {
                            return true;
                        } else {
                            String jsonResult = DzUtilsKt.getJsonString("status", "-1");
                            if (callBackFunction != null) {
                                callBackFunction.onCallBack(jsonResult);
                            }
                        }
                        return null;
                    }
                });

    }

    /**
     * The first function checks the password and closes the dialog. The second answers the page
     * with status "-1". The check's inline callback shows an error text when the password is
     * wrong, and closes the dialog on success or on an offline error.
     */
    private void showConfirmSharesDialog() {

        tipsDialog = DzWigetExtKt.showTradeVerifyPwdDialog(mActivity, new Function3<String, TextView, AlertDialog, Unit>() {
            @Override
            public Unit invoke(String pwd, TextView textView, AlertDialog mDialog) {
                tradeVerifyViewModel.checkTradePwd(pwd, true, new Function3<Boolean, Integer, String, Boolean>() {
                    @Override
                    public Boolean invoke(Boolean successful, Integer code, String message) {
                        if (successful || DzUtilsKt.isTradeOffLineError(code)) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        } else {
                            if (textView != null) {
                                textView.setText(getString(R.string.third_party_unbind_check_failed));
                            }
                        }
                        return null;
                    }
                });

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (callBackFunction != null) {
                    String jsonResult = DzUtilsKt.getJsonString("status", "-1");
                    callBackFunction.onCallBack(jsonResult);
                }
                return null;
            }
        });

    }

    /**
     * Trade pages start the idle timer check when hidden, and the helper pauses the web view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isTradePage) {
            TradeManager.INSTANCE.checkTimeForIdle(true);
        }
        if (webViewHelper != null) {
            webViewHelper.onWebViewStop();
        }
    }

    /**
     * Back is tried in this order: the page's own takeover, then closing a fullscreen custom view,
     * then web history, then closing the web pages when a page asked for it. When none of these
     * applies, it returns false so the caller finishes or falls back to default back. The back url
     * is taken from a one-shot event, so it opens at most once.
     */
    public boolean onBackClick() {
        if (needTakeOverBackButtonControl) {
            webViewHelper.callBackJs2("backButtonCallback", new JSONObject());
            return true;
        }
        if (customView != null) {
            webViewHelper.hideCustomView();
            return true;
        } else if (webViewHelper.canGoBack()) {
            webViewHelper.goBack();
            return true;
        } else if (isCloseAllWeb) {//退出到特定界面
            AppManager.INSTANCE.closeAllWeb();
            if (mExtraBackEvent != null && !mExtraBackEvent.getHasBeenHandled()) {
                String backUrl = mExtraBackEvent.getEventIfNotHandled();
                if (!TextUtils.isEmpty(backUrl)) {
                    startActivity(this, backUrl, "");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only back presses that onBackClick consumes are swallowed; all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBackClick()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard before closing, while the window is still attached.
     */
    @Override
    public void finish() {
        UIUtils.hideSoftKeyboard(this);
        super.finish();
    }

    /**
     * The helper is torn down before super.onDestroy. A share dialog still showing is dismissed,
     * so its window does not stay attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        webViewHelper.onActivityDestroy(this);
        super.onDestroy();
        customViewCallback = null;
        customView = null;
        if (fundShareDialog != null && fundShareDialog.isShowing()) {
            fundShareDialog.dismiss();
        }
    }

    /**
     * Only one custom view at a time: a second request is refused at once through its own
     * callback. The view goes into a black, touch-consuming holder on the decor view. Adding and
     * removing the holder runs 500ms scale-and-fade animations. The status bar is hidden while the
     * view is shown.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        FrameLayout.LayoutParams mParams = COVER_SCREEN_PARAMS;
        LayoutTransition mTransition = new LayoutTransition();
        mTransition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
        mTransition.setDuration(LayoutTransition.APPEARING, 500);

        mTransition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation());
        mTransition.setDuration(LayoutTransition.DISAPPEARING, 500);

        mTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        mTransition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.setLayoutTransition(mTransition);
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, mParams);
        decor.addView(fullscreenContainer, mParams);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * The animators have no target, because LayoutTransition sets each animated child as the
     * target when it runs them.
     */
    private Animator getAppearingAnimation() {
        AnimatorSet mAnimatorset = new AnimatorSet();
        mAnimatorset.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 0, 1),
                ObjectAnimator.ofFloat(null, "ScaleY", 0, 1),
                ObjectAnimator.ofFloat(null, "Alpha", 0, 1));
        return mAnimatorset;
    }

    private Animator getDisappearingAnimation() {
        AnimatorSet mAnimatorset = new AnimatorSet();
        mAnimatorset.playTogether(ObjectAnimator.ofFloat(null, "ScaleX", 1, 0),
                ObjectAnimator.ofFloat(null, "ScaleY", 1, 0),
                ObjectAnimator.ofFloat(null, "Alpha", 1, 0));
        return mAnimatorset;
    }

    /**
     * Black backdrop for fullscreen content. onTouchEvent always returns true, so touches the
     * content leaves unhandled do not reach the views underneath.
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * customView is cleared before the WebView is told the view is gone, so onBackClick and
     * onShowCustomView see the closed state right away.
     */
    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
    }

    /**
     * The mask limits setFlags to FLAG_FULLSCREEN. Passing 0 clears only that flag and passing the
     * flag sets only it, leaving all other window flags as they were.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Landscape hides the native title and goes fullscreen. Portrait restores both. The
     * orientation is fixed to the requested one rather than following the sensor.
     */
    @Override
    public void onLandscapeChanged(boolean isLandscape) {
        if (isLandscape) {
            mTitleLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
    }

    /**
     * Local broadcast actions this activity answers in onReceive; each is handled by its own
     * branch there.
     */
    @Override
    public String[] getLocalBroadcastActions() {
        return new String[]{"login.success",
                "action.TRADE_SETTING_CHANGE",
                "broadcast.change.quote.url",
                "action.CHANGE_H5_FONT_SIZE",
                "action.TRADE_IDLE_LOCK", "action.NETWORK_RECONNECT",
                "action.CHANGE_USER_CONFIG",
                "trade_login.cancel"
        };
    }

    /**
     * login.success pushes the new user info to the page, reloads it and closes any unlock dialog.
     * trade_login.cancel closes the dialogs and finishes the activity. The idle lock opens an
     * unlock prompt only on a trade page that is on top and has no unlock dialog already showing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        if ("login.success".equals(action)) {
            JsUserInfoBean userInfo = webViewHelper.getUserInfoJsonBean();
            webViewHelper.callBackJs("updateUserInfo", userInfo);
            loadUrl(url);
            LogUtils.DEBUG.i(TAG, "行情登录成功>>");
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
        } else if ("action.CHANGE_USER_CONFIG".equals(action)) {
            JsUserInfoBean userInfo = webViewHelper.getUserInfoJsonBean();
            webViewHelper.callBackJs("updateUserInfo", userInfo);
        } else if ("action.TRADE_SETTING_CHANGE".equals(action)) {
            // Nothing is sent when no trade setting is cached.
            TradeSettingItem mItem = TradeManager.INSTANCE.getTradeSetting();
            String json = JsonUtil.beanToJson(mItem);
            if (mItem != null && webViewHelper != null) {
                webViewHelper.callBackJs2("updateTradeConfigCallback", json);
            }
        } else if ("broadcast.change.quote.url".equals(action)) {
            if (webViewHelper != null) {
                webViewHelper.callBackJs("updateServerConfig", webViewHelper.getServerConfigJson());
            }
        } else if ("trade_login.cancel".equals(action)) {
            if (unlockDialog != null && unlockDialog.isShowing()) {
                unlockDialog.dismiss();
            }
            if (webViewHelper != null) {
                webViewHelper.dismissTradeOfflineDialog();
            }
            finish();
        } else if ("action.CHANGE_H5_FONT_SIZE".equals(action)) {
            int fontSize = intent.getIntExtra("font_size", -1);
            String pageTag = intent.getStringExtra("page_tag");
            // Applied only for a non-empty tag equal to this page's tag and a size that is
            // present. For example, tag "fund" with size 3 sets the helper to 3 and sends the page
            // the new configuration.
            if (webViewHelper != null && webViewHelper.getPageTag().equals(pageTag) && !TextUtils.isEmpty(pageTag) && fontSize != -1) {
                webViewHelper.setFontSize(fontSize);
                //改变h5字体框架内部的字体
                webViewHelper.callBackJs("updateUserConfiguration", createConfigJson(fontSize));
            }
        } else if ("action.NETWORK_RECONNECT".equals(action)) {
            if (webViewHelper != null) {
                // A page that loaded is asked to refresh its data. A page that failed is loaded
                // again from the url.
                if (webViewHelper.isPageLoadSuccess()) {
                    webViewHelper.callBackJs("reloadPage", null);
                } else {
                    loadUrl(url);
                }
            }
        } else if ("action.TRADE_IDLE_LOCK".equals(action)) {
            if (isTradePage && isOnTop()) {
                if (unlockDialog == null || !unlockDialog.isShowing()) {
                    checkUnlockShow();
                }

            }
        }
    }

    /**
     * Biometric type 1 tries the biometric prompt first. Success finishes the unlock, and failure
     * falls back to the password dialog. Any other type goes straight to the password dialog.
     */
    private void checkUnlockShow() {
        int biometricType = AccountUtil.getBiometricType(this, "");
        if (biometricType == 1) {
            helper = new BiometricHelper(false, this, new IAuthorizeCallback() {
                @Override
                public void onAuthorizeResult(boolean isSuccess) {
                    if (!isSuccess) {
                        showUnlockTradeDialog();
                    } else {
                        TradeManager.INSTANCE.onUnlockDone();
                    }
                }
            });
            helper.openFingerprintAuthorize();
        } else {
            showUnlockTradeDialog();
        }

    }

    /**
     * The one-click button starts biometric enrolment, and on success type 1 is saved so the next
     * lock tries biometrics first. Flag 0 checks the password: a correct one closes the dialog and
     * finishes the unlock. An offline error replaces the dialog with the offline dialog held in
     * tradeDialog, and any other error shows its message. Flag -1 cancels the unlock, and the
     * biometric button appears only when isBiometricSettingShow allows it.
     */
    private void showUnlockTradeDialog() {
        IAuthorizeCallback callback = new IAuthorizeCallback() {
            @Override
            public void onAuthorizeResult(boolean isSuccess) {
                if (isSuccess) {
                    AccountUtil.saveBiometricType(WebActivity.this, 1);
                    if (unlockDialog != null) {
                        unlockDialog.dismiss();
                    }
                }
            }
        };
        Function4<Integer, String, TextView, androidx.appcompat.app.AlertDialog, Boolean> pwdCallback = new Function4<Integer, String, TextView, androidx.appcompat.app.AlertDialog, Boolean>() {

            @Override
            public Boolean invoke(Integer flag, String pwd, TextView error, androidx.appcompat.app.AlertDialog mDialog) {
                if (flag == com.dz.app.R.id.tvOneClickAction) {
                    helper = new BiometricHelper(true, WebActivity.this, callback);
                    helper.openFingerprintAuthorize();
                    return false;
                } else if (flag == 0) {
                    tradeVerifyViewModel.checkTradePwd(pwd, false, new Function3<Boolean, Integer, String, Boolean>() {
                        @Override
                        public Boolean invoke(Boolean ok, Integer code, String message) {
                            if (ok) {
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                                TradeManager.INSTANCE.onUnlockDone();
                            } else {
                                if (DzUtilsKt.isTradeOffLineError(code)) {
                                    tradeDialog = DzUtilsKt.showTradeOfflineDialog(WebActivity.this, message);
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }
                                } else {
                                    if (error != null) {
                                        error.setText(message);
                                    }
                                }
                            }
                            return null;
                        }
                    });
                    return false;
                } else if (flag == -1) {
                    TradeManager.INSTANCE.onCancelUnlock();
                    return true;
                }
                return false;
            }
        };
        boolean isShowBiometricOpen = DzUtilsKt.isBiometricSettingShow(this);
        unlockDialog = DzUtilsKt.showInputPwd(this, true,
                getString(R.string.trade_idle_lock_title),
                getString(R.string.trade_unlock_input_hint),
                getString(R.string.password_empty_hint),
                isShowBiometricOpen,
                pwdCallback);

    }

    /**
     * Every overload ends in the six-argument string version, which writes the url, title and
     * funCode extras that readBundle reads.
     */
    public static void startActivity(Context context, String url) {
        startActivity(context, "", url, "", false, WebActivity.class);
    }

    public static void startActivity(Context context, String url, int titleRes) {
        startActivity(context, "", url, titleRes, false, WebActivity.class);
    }

    /**
     * A titleRes of -1 gives an empty title. Any exception while resolving the resource falls back
     * to the default title resource.
     */
    public static void startActivity(Context context, String funCode, String url, int titleRes, boolean isNeedLogin, Class<?> clazz) {
        try {
            String title = titleRes == -1 ? "" : UIUtils.getString(context, titleRes);
            startActivity(context, funCode, url, title, isNeedLogin, clazz);
        } catch (Exception e) {
            String title = UIUtils.getString(context, com.dz.app.R.string.news_home_center_title);
            startActivity(context, funCode, url, title, isNeedLogin, clazz);
        }
    }

    public static void startActivity(Context context, String url, String title) {
        startActivity(context, "", url, title, false, WebActivity.class);
    }

    public static void startActivity(Context context, String funCode, String url, String
            title, boolean isNeedLogin, Class<?> clazz) {
        // Without a login, the login screen opens instead, and this code does not open the
        // requested page afterwards.
        if (isNeedLogin && !AccountUtil.isLogin(context)) {
            BaseLoginActivity.startActivity(context,"",null);
            return;
        }
        Intent intent = new Intent(context, clazz);
        Bundle bundle = new Bundle();
        bundle.putString("notify.url", url);
        bundle.putString("notify.title", title);
        bundle.putString("type", funCode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHelpCenter(Context context) {
        startActivity(context, AccountUtil.getH5ServerUrl(context) + "/help-center.html", com.dz.app.R.string.help_center_title);
    }

    /**
     * Same login rule as above, but the extras come from the message, which also supplies the
     * launching hash code.
     */
    public static void startActivity(Context context, MessageEx messageEx, boolean isNeedLogin, Class<?> clazz) {
        if (isNeedLogin && !AccountUtil.isLogin(context)) {
            BaseLoginActivity.startActivity(context,"",null);
            return;
        }
        Intent intent = new Intent(context, clazz);
        Bundle bundle = new Bundle();
        bundle.putString("notify.url", messageEx.getUrl());
        bundle.putString("notify.title", messageEx.getTitle());
        bundle.putString("type", messageEx.getFunCode());
        bundle.putInt("hash_code", messageEx.getFromHashCode());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Results go to the helper and, when one was created, to the biometric helper. Each decides by
     * request code whether the result is its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webViewHelper.onActivityResult(requestCode, resultCode, data);
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Observer target for isLevelTop that ignores every value.
     */
    static void noOpBoolean(Boolean isLevelTop) {

    }

}
