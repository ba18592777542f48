/*
 * Shows an incoming push message as a small top-of-screen activity with title, subtitle and
 * current time, plays the default notification sound, and acts on a tap. The static start packs a
 * GetuiPushInfo, a notification id and an extra Serializable into the launch extras under fixed
 * keys; readBundle unpacks those keys into fields and setTipsContent paints them. A tap opens
 * stock detail, sends a local broadcast, or opens a PDF or web page, then cancels the system
 * notification and finishes. The root layout's end callback also finishes it.
 */
package com.dz.app.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.market.activity.StockDetailActivity;
import com.dz.app.main.service.alipush.GetuiPushInfo;
import com.dz.app.main.web.activity.PdfActivity;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.widget.TipsRelativeLayout;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TipsActivity extends BaseActivity implements View.OnClickListener, TipsRelativeLayout.AnimationEndCallback {
    /**
     * Handed to the root layout's setShowTime.
     */
    private static final int TIME = 3000;
    private TextView mTipTitleView;
    private TextView mTipSubtitleView;
    private TextView mTipTimeView;

    /**
     * Parcelable payload from notify.object2; onClick reads its type and URL whenever msgType is
     * not 200.
     */
    private GetuiPushInfo infoBean;

    /**
     * Read from notify.what; -1 means there is no system notification to cancel on tap.
     */
    private int notificationId;
    /**
     * start copies the push info type here, so when launched that way it equals infoBean's type.
     */
    private int msgType;
    /**
     * Extra payload from notify.object; only used when msgType is 200, where it must be an
     * ArrayList.
     */
    private Serializable object;
    private String title;
    private String subtitle;


    public static void start(Context context, int notificationId, GetuiPushInfo infoBean, Serializable object) {
        start(context, notificationId, infoBean, object, TipsActivity.class);
    }

    @Override
    public void beforeContentView() {
        // Picks the black or white transparent dialog style to match the current app theme.
        int theme = ThemeUtil.isBlackTheme(this) ?
                R.style.AppTheme_Black_TransparentActivityDialog : R.style.AppTheme_White_TransparentActivityDialog;
        this.setTheme(theme);
    }

    @Override
    public int[] getStartInOutAnimation() {
        return new int[] {
                R.anim.dialog_activity_in,
                R.anim.activity_keep_show
        };
    }

    @Override
    public int[] getFinishInOutAnimation() {
        return new int[]{0, 0};
    }

    @Override
    public int getLayoutResource() {
        return R.layout.popup_tips_layout;
    }

    @Override
    public void initData() {
        // Plays the system default notification sound; any failure, including a null Ringtone, is
        // only logged so the tip still shows.
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
            rt.play();
        } catch (Exception e) {
            LogUtils.ERROR.logi("播放系统提示音异常。", e);
        }
    }

    @Override
    public void initView() {
        TipsRelativeLayout rootLayout = findViewById(R.id.pop_root_layout);

        mTipTitleView = findViewById(R.id.center_title_id);
        mTipSubtitleView = findViewById(R.id.sub_title_id);
        mTipTimeView = findViewById(R.id.tv_time_id);
        ImageView headerIcon = findViewById(R.id.iv_head_icon);
        headerIcon.setImageResource(R.mipmap.ic_launcher_round);

        setTipsContent();

        headerIcon.setOnClickListener(this);
        mTipTitleView.setOnClickListener(this);
        mTipSubtitleView.setOnClickListener(this);

        rootLayout.setAnimationEnabled(false);
        rootLayout.setOnClickListener(this);
        rootLayout.setTitleHeight(UIUtils.dp2px(this, 25.0F));
        // Wires the layout's end callback to onAnimationEnd, which finishes this activity.
        rootLayout.setAnimationEnd(this);
        rootLayout.setShowTime(TIME);
        rootLayout.showTips();

        // Title and subtitle hand their touches to the root layout and return its result, so the
        // layout's own touch handling also covers presses on the text.
        View.OnTouchListener touchListener = (v, event) -> rootLayout.handleTouchEvent(event);
        mTipTitleView.setOnTouchListener(touchListener);
        mTipSubtitleView.setOnTouchListener(touchListener);
    }

    @Override
    public void initStatusBar() {
    }

    @Override
    public void onAnimationEnd() {
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Repositions the window once attached: pinned top-left, 25dp down, full width and as tall
        // as its content.
        View decorView = getWindow().getDecorView();
        WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = 0;
        wmParams.y = BUtils.dp2px(25);

        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;        //is set to the actual height of the layout
        wmParams.windowAnimations = R.style.TipsActivityAnimInOut;
        // Editing the params alone does not move an already-added window; updateViewLayout applies
        // them.
        getWindowManager().updateViewLayout(decorView, wmParams);
        if (getWindow() != null) {
            Window window = getWindow();
            // Transparent background and zero dim so only the tip's views cover the screen behind.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.setDimAmount(0);

            // Touches outside the tip's bounds reach the windows behind it, so the rest of the
            // screen stays usable while it shows.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the tip and consumes the key; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // If object is not an ArrayList the cast fails and is only logged; the method still
        // cancels the notification and finishes.
        if (msgType == 200) {
            try {
                ArrayList list = (ArrayList) object;
                StockDetailActivity.start(this, new Bundle(), list, 0, "Notification");
            } catch (Exception e) {
                LogUtils.ERROR.i("Tips", "预警消息跳转个股详情异常。", e);
            }
        } else {
            int type = infoBean.getInfoType();
            String url = infoBean.getInfoURL();
            // An empty push URL falls back to the message center page under the account's H5
            // server, that is server root plus /message-center.html.
            if (TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(infoBean.getInfoURL())) {
                    url = AccountUtil.getH5ServerUrl(this) + "/message-center.html";
                } else {
                    url = infoBean.getInfoURL();
                }
            }
            // Types consumed by handleAppEvent do not navigate; the rest open the PDF viewer for
            // PDF URLs and a web page otherwise.
            if (!handleAppEvent(infoBean)) {
                PdfActivity.Companion companion = PdfActivity.Companion;
                if (companion.isPdfUrl(url)) {
                    // A missing title is passed as an empty string.
                    String title = TextUtils.isEmpty(infoBean.getInfoTitle()) ? "" : infoBean.getInfoTitle();
                    companion.start(this, url, title, 0);
                } else {
                    WebActivity.startActivity(this, url, R.string.news_home_center_title);
                }
            }
        }

        // Runs after every branch: cancel the matching system notification unless the id is -1,
        // then close the tip.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && notificationId != -1) {
            notificationManager.cancel(notificationId);
        }
        finish();
    }

    /**
     * Returns true when a type is consumed by a local broadcast: 1400 sends a bare action, 1300
     * sends its action carrying the notify bundle. Any other type returns false so onClick
     * navigates.
     */
    private boolean handleAppEvent(GetuiPushInfo infoBean) {
        int type = infoBean.getInfoType();
        if (type == 1400) {
            AppUtil.sendLocalBroadcast(this, "action.CHECK_NOTICE");
            return true;
        } else if (type == 1300) {
            Bundle bundle = createNotifyBundle(infoBean);
            Intent intent = new Intent("action.CHECK_MAIN_ACTIVITY_RUNNABLE");
            intent.putExtras(bundle);
            AppUtil.sendLocalBroadcast(this, intent);
            return true;
        }
        return false;
    }

    private Bundle createNotifyBundle(GetuiPushInfo infoBean) {
        Bundle bundle = new Bundle();
        // notify.id carries the current notificationId, not the notify.what key that readBundle
        // reads.
        bundle.putInt("notify.id", notificationId);
        bundle.putInt("notify.type", infoBean.getInfoType());
        bundle.putString("notify.title", infoBean.getInfoTitle());
        bundle.putString("notify.subtitle", infoBean.getInfoContent());
        bundle.putString("notify.url", infoBean.getInfoURL());
        return bundle;
    }

    /**
     * A new intent replaces the fields and refreshes the shown text in place.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            readBundle(intent.getExtras());
            setTipsContent();
        }
    }

    @Override
    public void readBundle(Bundle bundle) {
        // Null extras leave every field unchanged. Missing ints read as 0, so a bundle without
        // notify.what gives id 0, not -1.
        if (bundle != null) {
            msgType = bundle.getInt("msg_type");
            notificationId = bundle.getInt("notify.what");
            title = bundle.getString("notify.title");
            subtitle = bundle.getString("notify.subtitle");
            object = bundle.getSerializable("notify.object");
            infoBean = bundle.getParcelable("notify.object2");
        }
    }

    private void setTipsContent() {
        mTipTitleView.setText(title);
        mTipSubtitleView.setText(subtitle);
        // The time shown is the moment of display, not when the push arrived; a null title or
        // subtitle shows as empty text.
        mTipTimeView.setText(DateTimeUtils.formatImWithoutYear.format(new Date(System.currentTimeMillis())));
    }

    /**
     * infoBean must be non-null because its type, title and content are read here. It is also
     * stored whole under notify.object2 so onClick can reach its URL.
     */
    public static void start(Context context, int notificationId, GetuiPushInfo infoBean, Serializable object, Class<?> activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("msg_type", infoBean.getInfoType());
        bundle.putInt("notify.what", notificationId);
        bundle.putSerializable("notify.object", object);
        bundle.putParcelable("notify.object2", infoBean);
        bundle.putString("notify.title", infoBean.getInfoTitle());
        bundle.putString("notify.subtitle", infoBean.getInfoContent());
        Intent intent = new Intent(context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
