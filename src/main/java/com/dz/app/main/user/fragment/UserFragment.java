/*
 * Shows the user profile screen: the header (name, account number and avatar), a trade-account
 * button, a row of up to five menu entries, a banner, an unread-message hint and a footprint
 * badge. initLayout finds the views, takes the activity-scoped UserViewModel and wires the
 * listeners. initData relies on all of that, so it must run afterwards. setUserInfo asks the view
 * model for the user, and the LiveData observers route the results to bindUserInfo, updateBanner
 * and updateUnreadCount. EventBus events, pull-to-refresh and the fragment being shown again each
 * re-run setUserInfo, while flags in the "new_msg" preferences decide whether the badges are
 * shown.
 */
package com.dz.app.main.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dz.app.R;
import com.dz.app.base.APIConfig;
import com.dz.app.base.BaseFragment;
import com.dz.app.entity.BannerItem;
import com.dz.app.entity.ImageItem;
import com.dz.app.entity.UserResItem;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.trade.TradeAccountChecker;
import com.dz.app.main.user.DepositRestrictHelper;
import com.dz.app.main.user.UserMenuSource;
import com.dz.app.main.user.activity.UserInfoActivity;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.app.main.userset.activity.SetActivity;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.manager.AppFlavor;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.manager.LoginEnterWay;
import com.dz.app.manager.TradeManager;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.dz.common.Constant;
import com.dz.common.DzUtilsKt;
import com.velvono.app.MessageEvent;
import com.velvono.app.SwipeRefreshAdapter;
import com.velvono.util.BitmapLoader;
import com.velvono.util.PreferencesUtils;
import com.velvono.util.UIUtils;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvName;
    private ImageView ivIcon;
    private TextView tvAccount;
    private TextView tvMessageHint;
    /**
     * Its text, trailing icon, background and click handler are rewritten by initLayout,
     * bindUserInfo, setTradeViewState and onMessageEvent, so the last caller decides what a tap
     * does.
     */
    private TextView tradeAccountView;
    private View footPrintMsgBadge;
    private View userFootprint;
    private View layoutSetting;
    private View layoutHelp;
    private View layoutUserInfo;
    private View layoutCustomerService;
    private View ivMyMessage;
    private View layoutFeedback;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Wraps mRefreshLayout; bindUserInfo calls finishRefreshing on it each time user data arrives.
     */
    private SwipeRefreshAdapter refreshAdapter;
    /**
     * Obtained with the host activity as owner, so fragments of the same activity share this
     * instance and its LiveData.
     */
    private UserViewModel userViewModel;

    /**
     * Sits inside bannerRootView; only the root's visibility is toggled, and the banner's own
     * height is set from the root's width.
     */
    private Banner userBannerView;
    private View bannerRootView;

    /**
     * The badge shows only when the stored flag is true, the user is not a guest and the app
     * setting allows footprint badges. In every other case the flag is also reset to false, so a
     * badge hidden for a guest will not come back after login.
     */
    private void checkFootPrintBadge() {
        // 有标记则展示红点，否则清除红点和标记
        boolean hasNewFootPrint = PreferencesUtils.getBoolean(getActivity(),
                "new_msg", Constant.getSPKeyHasNewFootPrint(), false);
        boolean hasFlag = hasNewFootPrint && !isGuest()
                && AppManager.INSTANCE.getAppSetting().isFootprintBadgeEnable();
        if (hasFlag) {
            showFootPrintBadge();
        } else {
            clearFootPrintBadge();
        }
    }

    /**
     * The preference is reset even when the badge view is null.
     */
    private void clearFootPrintBadge() {
        if (footPrintMsgBadge != null) {
            footPrintMsgBadge.setVisibility(View.GONE);
        }
        PreferencesUtils.putBoolean(getActivity(), "new_msg", Constant.getSPKeyHasNewFootPrint(), false);
    }

    /**
     * pos is the state type from setTradeViewState: 0 (trade logged in) opens the asset page, 1
     * (not trade logged in) opens trade login, 2 (no account) opens account opening; other values
     * do nothing.
     */
    private void clickMyAsset(int pos) {
        if (pos == 0) {
            // 我的资产
            String uri = GlobalConfig.INSTANCE.getH5Object().getUrlBy("/my-asset.html");
            WebActivity.startActivity(getMyActivity(), uri, "");
        } else if (pos == 1) {
            AppManager.INSTANCE.toUniformLoginPage(getContext(), LoginEnterWay.TRADE.getType(), false);
        } else if (pos == 2) {
            // 开户
            AppManager.INSTANCE.toUniformLoginPage(getContext(), LoginEnterWay.OPEN_ACCOUNT.getType(), false);
        }
    }

    /**
     * Only accounts that are neither south nor north open the given url. For the others the url
     * argument is ignored and the financial link is opened instead, with financierType appended
     * and "financie=1" turned into "financie=0".
     */
    private void handleMoreFunction(String url) {
        TradeManager tradeManager = TradeManager.INSTANCE;
        if (!(tradeManager.isSouthAccount() || tradeManager.isNorthAccount())) {
            openWebViewActivity(url);
            return;
        }

        String link = AppManager.INSTANCE.getFinancialLink();
        String url2 = DzUtilsKt.appendParams(link, "financierType", tradeManager.getFinancierType());
        openWebViewActivity(replaceFinancierZero(url2));
    }

    /**
     * String.replace changes every occurrence of the text; a url without it is returned unchanged.
     */
    private String replaceFinancierZero(String url) {
        return url.replace("financie=1", "financie=0");
    }

    /**
     * When checkMoney returns true nothing is opened; otherwise DepositRestrictHelper receives a
     * callback that opens the transfer-in page through openTransferIn.
     */
    private void handleTransferInFunction(String url) {
        boolean bContinue = new TradeAccountChecker().checkMoney(getContext());
        if (bContinue) {
            return;
        }
        DepositRestrictHelper.checkAndProceed(this, () -> openTransferIn(url));
    }

    /**
     * Only hides the view; bindUserInfo still writes its text afterwards, so the value is current
     * if it is shown again.
     */
    private void hideAccountAndChangeLayout() {
        //  局部隐藏，更改布局
        tvAccount.setVisibility(View.GONE);
    }

    /**
     * Null new data counts as unchanged; with no old data any new data counts as changed.
     * Otherwise the customer id, icon url, nickname and mobile are compared, and TextUtils.equals
     * treats two nulls as equal.
     */
    private boolean isChanged(UserInfoBean oldData, UserInfoBean newData) {
        if (newData == null) {
            return false;
        }

        return oldData == null
                || newData.getCustomerId() != oldData.getCustomerId()
                || !TextUtils.equals(oldData.getIconUrl(), newData.getIconUrl())
                || !TextUtils.equals(oldData.getNickName(), newData.getNickName())
                || !TextUtils.equals(oldData.getMobile(), newData.getMobile())
                ;
    }

    /**
     * Observer target for getUserInfo. It stops the refresh spinner first so a pull ends in both
     * the guest and the logged-in case. Guests get placeholder texts and a login button, and
     * userModel is not read. For logged-in users the model is stored through AccountUtil, then the
     * header and the trade button are filled.
     */
    void bindUserInfo(Activity activity, UserResItem userModel) {
        refreshAdapter.finishRefreshing();
        if (isGuest()) {
            // 游客
            setNoLoginText();
            userFootprint.setVisibility(View.GONE);
            tradeAccountView.setText(getString(R.string.user_to_login));
            setTradeAcViewNoTradeLoginState();
            // Replaces the earlier trade-button handler, so for guests a tap opens the visitor
            // login dialog instead of clickMyAsset.
            tradeAccountView.setOnClickListener(v -> loginVisitorToService(activity, v));

            int res = UIUtils.getResourceIdByAttr(getContext(), R.attr.user_default_icon);
            ivIcon.setImageResource(res);
            return;
        }

        userFootprint.setVisibility(View.VISIBLE);
        AccountUtil.putUniformUserInfo(activity, userModel);
        // 已经登录 成功的用户
        tvName.setText(userModel.getNickname());

        AppFlavor appFlavor = AppManager.INSTANCE.getAppSetting().getAppFlavor();
        // The BASELINE flavor hides the account line; the text is still set below.
        if (appFlavor == AppFlavor.BASELINE) {
            hideAccountAndChangeLayout();
        }

        String tips = getString(R.string.essence_num) + ": " + userModel.getCusNo();
        tvAccount.setText(tips);
        String iconUrl = userModel.getAvatar();
        setUserHeadImg(ivIcon, iconUrl);

        // 判断有没有 开户
        List<String> list = userModel.getTradeAccounts();
        // Null and empty lists both mean no trade account. For example, an empty list gives type
        // 2, and a tap then reaches clickMyAsset(2), the account-opening page.
        if (list == null
                || list.isEmpty()) {
            // 没开户
            setTradeViewState(getString(R.string.user_to_open_account), 2);
        } else if (TradeManager.INSTANCE.isTradeLogin()) {
            // 已经 交易登陆
            String acTitle = getString(R.string.user_fund_account) + TradeManager.INSTANCE.getTradeAccount();
            setTradeViewState(acTitle, 0);
        } else {
            // 未 登陆
            setTradeViewState(getString(R.string.user_to_login), 1);
        }
    }

    /**
     * Resets the avatar to the theme's default icon and shows the guest texts; used by both
     * setUserInfo and bindUserInfo.
     */
    private void setNoLoginText() {
        int res = UIUtils.getResourceIdByAttr(getContext(), R.attr.user_default_icon);
        ivIcon.setImageResource(res);
        tvName.setText(getString(R.string.user_guest_login));
        tvAccount.setText(getString(R.string.user_guest_login_hint));
    }

    /**
     * The flag is cleared before the page opens, so the next checkFootPrintBadge keeps the badge
     * hidden.
     */
    void openFootPrint(View view) {
        clearFootPrintBadge();
        BaseContainerActivity.Companion.start(getContext(), "footprint_page", false, new Bundle());
    }

    /**
     * Runs on every scroll change of the NestedScrollView. For example, scrollY 120 disables
     * refresh, and it is enabled again only at scrollY 0 for a non-guest.
     */
    void updateRefreshEnabled(Activity activity, NestedScrollView sv) {
        // 游客不可以下拉更新
        // 只有滑动到顶部，才可以下拉更新
        boolean hasRefresh = !AccountUtil.isGuest(activity) && sv.getScrollY() == 0;
        mRefreshLayout.setEnabled(hasRefresh);
    }

    /**
     * 处理banner
     */

    void updateBanner(Result result) {
        if (result == null || result.data == null
                || ((BannerItem) result.data).getImages() == null) {
            bannerRootView.setVisibility(View.GONE);
            return;
        }
        setBannerList(((BannerItem) result.data).getImages());
    }

    /**
     * An empty list hides the banner area; otherwise the area is shown and the images are started.
     */
    private void setBannerList(List<ImageItem> list) {
        Activity activity = getMyActivity();
        if (!list.isEmpty()) {
            bannerRootView.setVisibility(View.VISIBLE);
            // The listener removes itself after its first layout pass and sets the banner height
            // to one fifth of the root width, for example 1080 px wide gives 216 px.
            userBannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    UIUtils.setViewHeight(userBannerView, bannerRootView.getWidth() / 5);
                    userBannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Each item is an ImageItem whose image url is loaded by Glide, tied to the activity
            // captured above; other item types are left blank.
            userBannerView.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView iv) {
                    if (path instanceof ImageItem) {
                        String image = ((ImageItem) path).getImageUrl();
                        Glide.with(((Activity) activity))
                                .load(image)
                                .into(iv);
                    }
                }
            });

            // position indexes the same list passed to setImages, so clicks map to the item shown.
            userBannerView.setOnBannerListener(position -> onBannerItemClick(list, activity, position));
            if (userBannerView != null) {
                userBannerView.setImages(list);
                userBannerView.start();
            }
        } else {
            bannerRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the item's address url in WebActivity only when it is non-empty; items without a link
     * do nothing.
     */
    public static void onBannerItemClick(List list, Activity activity, int position) {
        if (!TextUtils.isEmpty(((ImageItem) list.get(position)).getAddressUrl())) {
            WebActivity.startActivity(activity, ((ImageItem) list.get(position)).getAddressUrl(), "");
        }
    }

    public void onTradeViewItemClick(int position, View view) {
        clickMyAsset(position);
    }

    /**
     * Initial trade-button handler set in initLayout: guests get the visitor-to-trade login
     * dialog, others the trade login dialog.
     */
    void onTradeLoginClicked(View view) {
        LoginEnterWay loginEnterWay = AccountUtil.isGuest(getContext())
                ? LoginEnterWay.VISITOR_TO_TRADE : LoginEnterWay.TRADE;
        int loginEnterWayTradeType = loginEnterWay.getType();
        AppManager.INSTANCE.showLoginDialog(getContext(), loginEnterWayTradeType);
    }

    /**
     * Passed to SwipeRefreshAdapter as its callback. Clearing the avatar cache first makes
     * setUserHeadImg download the avatar again when the new user data binds.
     */
    public void onHeadImgResetClicked(View view) {
        AppManager.INSTANCE.clearUserHeadImg(); // 清空头像 map缓存
        setUserInfo();
    }

    public static void loginVisitorToService(Activity activity, View v) {
        AppManager.INSTANCE.showLoginDialog(activity, LoginEnterWay.VISITOR_TO_SERVICE.getType());
    }

    /**
     * Type 0 uses the gold style with no background; types 1 and 2 share the arrow style. The type
     * is captured by the click handler and forwarded to clickMyAsset.
     */
    private void setTradeViewState(String tips, int type) {
        // 0:已交易登陆  1:未登陆 2：未开户
        if (type == 0) {
            setTradeAcViewStyle(R.mipmap.ic_user_trade_login, null, R.color.base_color_gold_main_black);
        } else {
            setTradeAcViewNoTradeLoginState();
        }

        tradeAccountView.setText(tips);
        tradeAccountView.setOnClickListener(v -> onTradeViewItemClick(type, v));
    }

    private void setTradeAcViewNoTradeLoginState() {
        Drawable background = getContext().getDrawable(R.drawable.bg_btn_round_13);
        setTradeAcViewStyle(R.mipmap.ic_go_login_arrow, background, R.color.base_color_text_first_white);
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
     * size first; without that the icon would have empty bounds. A null background removes the
     * button background.
     */
    private void setTradeAcViewStyle(int res, Drawable background, int textColorId) {
        Drawable drawable = getContext().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tradeAccountView.setCompoundDrawables(null, null, drawable, null);
        tradeAccountView.setTextColor(getContext().getColor(textColorId));
        tradeAccountView.setBackground(background);
    }

    /**
     * All these views route to onClick; tvName and tvAccount are added separately in initLayout.
     */
    private void setClickListener() {
        ivIcon.setOnClickListener(this);
        layoutUserInfo.setOnClickListener(this);
        layoutCustomerService.setOnClickListener(this);
        ivMyMessage.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
    }

    /**
     * Used as the trade-button handler for guests after a type 2 event; it shows the visitor login
     * dialog.
     */
    void onMessageIconGuest(View view) {
        Activity theActivity = getMyActivity();
        // 游客
        AppManager.INSTANCE.showLoginDialog(theActivity,
                LoginEnterWay.VISITOR_TO_SERVICE.getType());
    }

    // 通知UI，更新 未读信息数量
    void updateUnreadCount(Integer readCount) {
        if (readCount > 0) {
            tvMessageHint.setVisibility(View.VISIBLE);
            String txt = readCount > 99 ? getString(R.string.message_over_99) : readCount.toString();
            tvMessageHint.setText(txt);
        } else {
            tvMessageHint.setVisibility(View.GONE);
        }
    }

    /**
     * Menu index 0 to 4 maps to fixed view ids; an index above 4 keeps the id chosen for index 4.
     * Titles, icons and urls come from UserMenuSource by the same index.
     */
    private void setupUserMenu(View rootUI) {
        Context context = getContext();
        UserMenuSource uiSource = new UserMenuSource();
        List<String> titleList = uiSource.getMenuKeys();
        int[] nameList = uiSource.getTitles();
        int[] iconResList = uiSource.getIconAttrs();
        int count = titleList.size();
        int bitmapResID = R.id.user_quote_tv_id;
        for (int i = 0; i < count; ++i) {
            if (i == 0) {
                bitmapResID = R.id.user_quote_tv_id;
            } else if (i == 1) {
                bitmapResID = R.id.user_transfer_in_tv_id;
            } else if (i == 2) {
                bitmapResID = R.id.user_exchange_tv_id;
            } else if (i == 3) {
                bitmapResID = R.id.user_settlement_tv_id;
            } else if (i == 4) {
                bitmapResID = R.id.user_function_more;
            }

            String key = titleList.get(i);
            int index = i;
            int titleId = nameList[i];
            TextView tv = rootUI.findViewById(bitmapResID);
            tv.setText(getString(titleId));
            // With a single entry, that entry becomes a full-width row with a start icon and a
            // trailing arrow, and the transfer-in, exchange and settlement items are hidden.
            if (count == 1) {
                Drawable normalIcon = UIUtils.getDrawable(getContext(), R.mipmap.icon_arrow_more);
                int startIcon = uiSource.getDrawableStartAttrs()[i];
                Drawable drawable = UIUtils.getDrawableByAttr(getContext(), startIcon);
                int iconPadding = UIUtils.dp2px(context, 10);
                int iconHorizontalPadding = UIUtils.dp2px(context, 22);
                int iconHorizontalRightPadding = UIUtils.dp2px(context, 14);
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, normalIcon, null);
                tv.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                tv.setCompoundDrawablePadding(iconPadding);
                tv.setPadding(iconHorizontalPadding, 0, iconHorizontalRightPadding, 0);
                tv.setTextSize(15);

                rootUI.findViewById(R.id.user_transfer_in_tv_id).setVisibility(View.GONE);
                rootUI.findViewById(R.id.user_exchange_tv_id).setVisibility(View.GONE);
                rootUI.findViewById(R.id.user_settlement_tv_id).setVisibility(View.GONE);


            } else {
                Drawable drawable1 = UIUtils.getDrawableByAttr(context, iconResList[i]);
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable1, null, null);
            }

            // The copy is needed because bitmapResID changes on each pass and a lambda can capture
            // only effectively final values.
            int finalBitmapResID = bitmapResID;
            // Entries that need no trade login open their url directly. The others go through
            // three checks in order: a guest gets the visitor login dialog, a user without trade
            // login gets the trade login page, and only then is the after-login url opened, with
            // the "more" and transfer-in items taking their own handlers.
            tv.setOnClickListener(v -> {
                if (!uiSource.isTradeLoginRequired(index)) {
                    String urlBy = uiSource.getUrlByMenuKey(key);
                    openWebViewActivity(urlBy);
                } else if (AccountUtil.isGuest(getContext())) {
                    AppManager.INSTANCE.showLoginDialog(getContext(), LoginEnterWay.VISITOR_TO_SERVICE.getType());
                } else if (!TradeManager.INSTANCE.isTradeLogin()) {
                    AppManager.INSTANCE.toUniformLoginPage(getContext(), LoginEnterWay.TRADE.getType(), false);
                } else {
                    String url = uiSource.getUrlAfterTradeLogin(key);
                    if (finalBitmapResID == R.id.user_function_more) {
                        handleMoreFunction(url);
                    } else if (finalBitmapResID == R.id.user_transfer_in_tv_id) {
                        handleTransferInFunction(url);
                    } else {
                        openWebViewActivity(url);
                    }
                }
            });
        }
    }

    /**
     * A cached bitmap for the url is used directly. On a cache miss an empty url shows the decoded
     * default icon; otherwise BitmapLoader gets the view, the default resource and a callback that
     * fills the cache.
     */
    private void setUserHeadImg(ImageView imageView, String url) {
        Bitmap bp = (Bitmap) AppManager.INSTANCE.getUserHeaderMap().get(url);
        if (bp != null) {
            imageView.setImageBitmap(bp);
        } else {
            int defaultIconResID = UIUtils.getResourceIdByAttr(getContext(), R.attr.user_default_icon);
            Bitmap defaultIconBP = BitmapFactory.decodeResource(getResources(), defaultIconResID);
            if (TextUtils.isEmpty(url)) {
                imageView.setImageBitmap(defaultIconBP);
            } else {
                BitmapLoader.downloadImage(url, imageView, defaultIconResID,
                        (bitmap, resultType, resultTip) -> onUserHeadImgLoaded(url, defaultIconResID,
                                bitmap, resultType, resultTip));
            }
        }
    }

    /**
     * Static forwarder to the private onUserHeadImgLoaded for callers that hold a fragment
     * reference.
     */
    public static void handleHeadDownload(UserFragment fragment, String url, int defaultIconResID, Bitmap bitmap, int resultType, String resultTip) {
        fragment.onUserHeadImgLoaded(url, defaultIconResID, bitmap, resultType, resultTip);
    }

    /**
     * Both outcomes are cached under the url: success stores the downloaded bitmap, and failure or
     * a null bitmap stores the default icon. That url then uses the default without a new download
     * until onHeadImgResetClicked clears the cache.
     */
    private void onUserHeadImgLoaded(String url, int defaultIconResID, Bitmap bitmap, int resultType, String resultTip) {
        // 请求 头像 加载结果
        if (resultType == 0 && bitmap != null) {
            // 加载成功
            AppManager.INSTANCE.saveUserHeadImg(url, bitmap);
        } else {
            // 加载失败 使用默认头像
            Bitmap defaultBp = BitmapFactory.decodeResource(getResources(), defaultIconResID);
            AppManager.INSTANCE.saveUserHeadImg(url, defaultBp);
        }
    }

    /**
     * Guests stop the spinner here because no query is sent and bindUserInfo will not be
     * triggered. Non-guests get their data later through the getUserInfo observer.
     */
    private void setUserInfo() {
        if (isGuest()) {
            // 	游客登录
            mRefreshLayout.setRefreshing(false);
            setNoLoginText();
            userFootprint.setVisibility(View.GONE);
        } else {
            userViewModel.queryUserInfo();
            userFootprint.setVisibility(View.VISIBLE);
            checkFootPrintBadge();
        }
    }

    private void showFootPrintBadge() {
        if (footPrintMsgBadge != null) {
            footPrintMsgBadge.setVisibility(View.VISIBLE);
        }
    }

    public boolean isGuest() {
        return AccountUtil.isGuest(getContext());
    }


    /* override defaults */

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_user;
    }

    @Override
    public void initData() {
        // Unregistered in onDestroy; registering twice without that would throw in EventBus.
        EventBus.getDefault().register(this);
        Activity theActivity = getMyActivity();
        // The fragment is the lifecycle owner, so updates arrive only while it is started and stop
        // when it is destroyed.
        userViewModel.getUserInfo().observe(this,
                item -> bindUserInfo(theActivity, item));
        userViewModel.getBannerResult().observe(this,
                result -> updateBanner(result));
        userViewModel.getUnreadMsgCount().observe(this,
                count -> updateUnreadCount(count));

        // Sends the first user and banner queries after the observers exist, so their results are
        // not missed.
        this.setUserInfo();
        userViewModel.queryUserBanner();
    }

    @Override
    public void initLayout(View rootView) {
        /* init */
        userViewModel = new ViewModelProvider(getMyActivity()).get(UserViewModel.class);
        layoutUserInfo = rootView.findViewById(R.id.user_layout_id);
        layoutCustomerService = rootView.findViewById(R.id.layout_customer_service);
        ivMyMessage = rootView.findViewById(R.id.messageIcon);
        layoutFeedback = rootView.findViewById(R.id.layout_feedback);
        TextView tvTel = rootView.findViewById(R.id.tv_customer_service_info);

        tvName = rootView.findViewById(R.id.user_name_tv_id);
        tvAccount = rootView.findViewById(R.id.user_account_tv_id);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        layoutSetting = rootView.findViewById(R.id.layout_setting);
        userFootprint = rootView.findViewById(R.id.userFootprint);
        layoutHelp = rootView.findViewById(R.id.layout_help);
        tvMessageHint = rootView.findViewById(R.id.redPointNum);
        tradeAccountView = rootView.findViewById(R.id.user_to_login_tv_id);

        userBannerView = rootView.findViewById(R.id.user_banner);
        bannerRootView = rootView.findViewById(R.id.user_banner_root);

        mRefreshLayout = rootView.findViewById(R.id.user_srf_id);
        NestedScrollView sv = rootView.findViewById(R.id.user_sv_id);
        footPrintMsgBadge = rootView.findViewById(R.id.foot_print_msg_badge);

        Activity activity = getMyActivity();
        // Keeps pull-to-refresh enabled only at the top of the scroll view, re-checked on every
        // scroll change.
        sv.getViewTreeObserver().addOnScrollChangedListener(() -> updateRefreshEnabled(activity, sv));
        // 动态设置客服电话
        tvTel.setText(APIConfig.getCustomerServiceTel());

        /* bind */
        setClickListener();
        tvName.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
        setupUserMenu(rootView);

        // 初始化
        if (PreferencesUtils.getBoolean(getActivity(), "new_msg", Constant.getSPKeyHasNewMsg())) {
            showMessageRedPoint(200);
        }
        userFootprint.setOnClickListener(v -> openFootPrint(v));
        DzUtilsKt.bindCustomerServiceEntry(rootView.findViewById(R.id.customer_service_layout_id));

        // 初始化 交易账号区域
        tradeAccountView.setText(getString(R.string.user_to_login));
        tradeAccountView.setOnClickListener(v -> onTradeLoginClicked(v));

        int swipeRefreshColor = UIUtils.getColorByAttr(getContext(), R.attr.swipe_refresh_color);
        int[] colorSchemeColors = {
                swipeRefreshColor
        };
        // The color array holds the single themed refresh color; the adapter gets the fragment
        // handler and onHeadImgResetClicked as its callback.
        refreshAdapter = new SwipeRefreshAdapter(mRefreshLayout, getHandler(),
                view -> onHeadImgResetClicked(view), colorSchemeColors);

        // When the app setting has no asset entrance, the whole asset panel is hidden.
        if (!AppManager.INSTANCE.getAppSetting().getHasAssetEntrance()) {
            rootView.findViewById(R.id.user_panel_layout_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Re-queries the user each time the fragment is shown, so changes made on other screens
     * appear.
     */
    @Override
    public void onFragmentShown(boolean hasShown) {
        super.onFragmentShown(hasShown);
        if (hasShown) {
            this.setUserInfo();
        }
    }

    // 不显示红点（红点清除）
    public void clearMessageRedPoint() {
        if (tvMessageHint != null) {
            tvMessageHint.setVisibility(View.GONE);
        }
        AppUtil.sendLocalBroadcast(getContext(), "action.clear_msg_push_red_point");
    }

    /**
     * Delivered on the main thread because it changes views. Type 2 re-queries the user and then
     * chooses the hint state; MOD_INFO_SUCCESS only re-queries.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getType() == 2) {
            setUserInfo();

            // Guests have the hint cleared and the trade button pointed at the visitor login
            // dialog, and the preference flags are not read.
            if (AccountUtil.isGuest(getMyActivity())) {
                clearMessageRedPoint();
                // 游客下 交易 账号配 为登录
                tradeAccountView.setText(getString(R.string.user_to_login));
                setTradeAcViewNoTradeLoginState();
                tradeAccountView.setOnClickListener(
                        v -> onMessageIconGuest(v));
                return;
            }

            // Flags are checked in order and the first true one returns. Because
            // showMessageRedPoint acts only on 200, a true second flag leaves the hint as it was
            // and skips clearMessageRedPoint.
            boolean hasNew200 = PreferencesUtils.getBoolean(getActivity(), "new_msg", Constant.getSPKeyHasNewMsg());
            if (hasNew200) {
                showMessageRedPoint(200);
                return;
            }

            boolean hasNew1000 = PreferencesUtils.getBoolean(getActivity(), "new_msg", Constant.getSPKeyHasFiwNewMsg());
            if (hasNew1000) {
                showMessageRedPoint(1000);
                return;
            }

            // 没有，清除
            clearMessageRedPoint();
        } else if (messageEvent.getType() == MessageEvent.MOD_INFO_SUCCESS) {
            setUserInfo();
        }
    }

    /**
     * Avatar, name and account all open the profile when logged in and the login page otherwise;
     * this branch and feedback use isLogin, while the rest of the fragment uses isGuest.
     */
    @Override
    public void onClick(View v) {
        Activity theActivity = getMyActivity();
        int id = v.getId();
        if (id == R.id.iv_icon
                || id == R.id.user_name_tv_id
                || id == R.id.user_account_tv_id) {
            // 跳转到 个人资料页
            if (AccountUtil.isLogin(getContext())) {
                UserInfoActivity.startActivity(getContext());
            } else {
                // 游客
                AppManager.INSTANCE.toUniformLoginPage(getContext(),
                        LoginEnterWay.VISITOR_TO_SERVICE.getType(), false);
            }
        } else if (id == R.id.layout_customer_service) {
            // 客服
            String serviceUrl = AppManager.INSTANCE.getCustServiceUrl();
            WebActivity.startActivity(getContext(), serviceUrl, "");
        } else if (id == R.id.messageIcon) {
            // 消息中心
            String uri = GlobalConfig.INSTANCE.getH5Object().getUrlBy("/message-center-home.html");
            // The hint is cleared after the message center starts, which also sends the clear
            // broadcast.
            WebActivity.startActivity(getContext(), uri, R.string.news_home_center_title);
            clearMessageRedPoint();
        } else if (id == R.id.layout_feedback) {
            // 反馈
            if (!AccountUtil.isLogin(getContext())) {
                // 游客
                AppManager.INSTANCE.showLoginDialog(theActivity,
                        LoginEnterWay.VISITOR_TO_SERVICE.getType());
                return;
            }
            String uri = GlobalConfig.INSTANCE.getH5Object().getUrlBy("/feedback.html");
            WebActivity.startActivity(getContext(), uri, R.string.user_fragment_tv_feedback);
        } else if (id == R.id.layout_setting) {
            // 设置
            SetActivity.startActivity(getContext());
        } else if (id == R.id.layout_help) {
            // 帮助
            String uri = GlobalConfig.INSTANCE.getH5Object().getUrlBy("/questions-home.html");
            WebActivity.startActivity(getContext(), uri, "");
        }
    }

    /* frame methods */

    public void openTransferIn(String url) {
        url = replaceFinancierZero(url);
        openWebViewActivity(url);
    }

    private void openWebViewActivity(String url) {
        WebActivity.startActivity(getContext(), url, "");
    }

    /**
     * Only 200 makes the hint visible, and no text is set, so it keeps whatever it last showed;
     * other values do nothing.
     */
    public void showMessageRedPoint(int unReadCount) {
        // 显示红点
        if (unReadCount == 200) {
            if (tvMessageHint != null) {
                tvMessageHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
