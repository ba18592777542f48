/*
 * Profile screen showing the nickname, account number, masked mobile number and avatar, fed by a
 * UserViewModel whose user info and submit result LiveData are observed through UserInfoObserver.
 * Rows open a nickname input, the change-password container or an avatar source dialog. A picked
 * or captured image goes through cropResult to updateAvatar, and a successful submit triggers a
 * fresh query plus a MOD_INFO_SUCCESS event. Avatar bitmaps are cached in AppManager by URL, and
 * CallbackDispatcher fills that cache after a download. Clicks, observers and callbacks reach the
 * private handlers through the static bridges at the end.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.entity.UserResItem;
import com.dz.app.main.login.BaseContainerActivity;
import com.dz.app.main.login.fragment.FragmentDialogClickListener;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.app.main.user.presenter.UserInfoContract;
import com.dz.app.manager.AppManager;
import com.dz.app.widget.dialog.CommonDialog;
import com.dz.common.AccountUtil;
import com.dz.common.DzUtilsKt;
import com.dz.common.FileImageHelper;
import com.velvono.app.MessageEvent;
import com.velvono.util.BitmapLoader;
import com.velvono.util.CommonUtils;
import com.velvono.util.UIUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息页面
 */

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View {
    public static final String TAG = "UserInfoActivity";


    /**
     * 用户头像
     */
    private ImageView ivHeadIcon;
    /**
     * 用户昵称
     */
    private TextView tvNickName;
    /**
     * 用户账号
     */
    private TextView tvAccount;
    /**
     * 用户手机
     */
    private TextView tvPhone;
    /**
     * 用户昵称item
     */
    private View layoutNickName;
    /**
     * 用户密码item
     */
    private View layoutPassword;
    /**
     * 用户头像item
     */
    private View layoutHead;
    /**
     * 头像在服务器地址
     */
    private String url;

    /**
     * Updated and saved by modSuccess only while it is non-null.
     */
    private UserInfoBean userInfoBean;

    private UserViewModel userViewModel;
    private FileImageHelper fileImageHelper;
    /**
     * Last image file sent by cropResult; onSubmitResult shows it once the server reports success.
     */
    private File tmpHeadFile;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String[] getLocalBroadcastActions() {
        // Registers for the login.success broadcast handled in onReceive.
        return new String[]{"login.success"};
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initData() {
        // fileImageHelper is created here, and onActivityResult and onDestroy call it without a
        // null check, so they rely on initData having run.
        fileImageHelper = new FileImageHelper(this);
        // userViewModel comes from initView, so initView has to run before this method; observer
        // type 0 binds user info and type 1 handles submit results.
        userViewModel.getUserInfo().observe(this, new UserInfoObserver(this, 0));
        userViewModel.getSubmitResult().observe(this, new UserInfoObserver(this, 1));
        // Queries once at start; the same query is repeated after successful submits and on type 3
        // message events.
        userViewModel.queryUserInfo();
    }

    private void bindUserInfo(UserResItem res) {
        // A null item leaves the views unchanged, and an empty avatar URL keeps the current head
        // image.
        if (res != null) {
            tvNickName.setText(res.getNickname());
            // Concatenation turns the customer number into text for the TextView.
            String account = res.getCusNo() + "";
            tvAccount.setText(account);
            tvPhone.setText(res.getMobileInMask());
            String iconUrl = res.getAvatar();
            if (!TextUtils.isEmpty(iconUrl)) {
                setHeadIcon(iconUrl);
            }
        }
    }

    @Override
    public void initView() {
        // Scoped to this activity, so the view model outlives configuration changes of the same
        // screen.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        ivHeadIcon = findViewById(R.id.iv_head_icon);
        tvNickName = findViewById(R.id.tv_nickname);
        tvAccount = findViewById(R.id.tv_account);
        tvPhone = findViewById(R.id.tv_phone);
        layoutNickName = findViewById(R.id.layout_nickname);
        layoutPassword = findViewById(R.id.layout_password);
        layoutHead = findViewById(R.id.layout_head);
        setBtnBack();
        setCenterTitle(R.string.user_info_center_title);
        setClickListener();
    }

    @Override
    public void showMessage(String message) {
        // Any message also closes a visible wait dialog first.
        dismissWaitDialog();
        CommonUtils.showToast(this, message);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper receives every result first, whatever the request code.
        fileImageHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fileImageHelper.release();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.getType()) {
            // Only events of type 3 cause a re-query; other types are left to the base class.
            case 3:
                userViewModel.queryUserInfo();
                break;
        }
    }

    /**
     * 设置各种点击事件
     */
    private void setClickListener() {
        // Type codes must match UserInfoClickListener: 0 nickname, 1 password, 2 head.
        layoutNickName.setOnClickListener(new UserInfoClickListener(this, 0));
        layoutPassword.setOnClickListener(new UserInfoClickListener(this, 1));
        layoutHead.setOnClickListener(new UserInfoClickListener(this, 2));
    }

    /**
     * 设置头像
     *
     * @param url 头像在服务器地址
     */
    private void setHeadIcon(String url) {
        // A cache hit by URL shows the stored bitmap and skips the download.
        Bitmap bitmap = AppManager.INSTANCE.getUserHeaderMap().get(url);
        if (bitmap != null) {
            ivHeadIcon.setImageBitmap(bitmap);
            return;
        }
        int defRes = UIUtils.getResourceIdByAttr(mActivity, R.attr.user_default_icon);
        // On a miss, the default theme icon is used while downloading, and CallbackDispatcher type
        // 0 routes the result to onHeadDownloaded, which caches it under this URL; a second bind
        // with the same avatar URL then hits the cache.
        BitmapLoader.downloadImage(url, ivHeadIcon, defRes, new CallbackDispatcher(this, url, defRes, 0));
    }

    @Override
    public void modSuccess() {
        // Reads the url field, so uploadSuccess must store the new address before calling here.
        setHeadIcon(url);
        if (userInfoBean != null) {
            userInfoBean.setIconUrl(url);
            AccountUtil.putUserInfo(this, userInfoBean);
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.MOD_INFO_SUCCESS));
    }

    @Override
    public void uploadSuccess(String url) {
        this.url = url;
        dismissWaitDialog();
        modSuccess();
    }

    private void onHeadDownloaded(String avatarId, int defHeadImgRes, Bitmap bitmap, int error, String message) {
        // A good download is cached as it is; an error or a null bitmap caches the decoded default
        // icon instead, so later lookups for this URL stop retrying the download.
        if (error == 0 && bitmap != null) {
            AppManager.INSTANCE.saveUserHeadImg(avatarId, bitmap);
            return;
        }

        Bitmap defHeadBitmap = BitmapFactory.decodeResource(getResources(), defHeadImgRes);
        AppManager.INSTANCE.saveUserHeadImg(avatarId, defHeadBitmap);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("login.success".equals(intent.getAction())) {
            // After a login broadcast, the screen closes when the current account is a guest.
            if (AccountUtil.isGuest(this)) {
                finish();
            }
        }
    }

    private void showUploadDialog(View v) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.dialog_select)
                .setTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL)
                .setContentTextSize(16)
                .setItems(R.array.upload_file, new FragmentDialogClickListener(this, 2));
        builder.create().show();
    }

    private void onUploadOptionSelected(DialogInterface dialog, int which) {
        // Index 0 selects an existing image and index 1 captures one; any other index does
        // nothing.
        if (which == 0) {
            fileImageHelper.selectImage(new FileImageHelper.OnImageSelectListener() {
                @Override
                public void onImageSelectedResult(int requestCode, int resultCode, Intent data) {
                    // nothing to do
                }

                @Override
                public void onImageSelected(Bitmap bitmap, File file, boolean deleteAfterUpload) {
                    // Only the file is used; the bitmap and the deleteAfterUpload flag are
                    // ignored.
                    cropResult(file);
                }
            }, true);
        } else if (which == 1) {
            fileImageHelper.captureImage(new androidx.core.view.inputmethod.ListenerDispatcher(this, 14), true);
        }
    }

    private void onHeadSelected(Bitmap bitmap, File file, boolean deleteAfterUpload) {
        cropResult(file);
    }

    private void editNickname(View v) {
        // Prefills the dialog with the nickname currently shown, and onNicknameUpdated receives
        // the result.
        DzUtilsKt.showInputNickName(this, tvNickName.getText().toString(), getString(R.string.user_info_nickname_update), getString(R.string.user_info_nickname_input), this::onNicknameUpdated);
    }

    private void onNicknameUpdated(int resultCode, String data) {
        // Only result code 0 sends the new nickname; other codes are dropped.
        if (resultCode == 0) {
            userViewModel.updateNickname(data);
        }
    }

    private void openChangePassword(View v) {
        BaseContainerActivity.Companion.start(mActivity, "service_modify_pwd", true, new Bundle());
    }

    private void onSubmitResult(Result result) {
        // Closes the wait dialog opened by cropResult whether the submit succeeded or not.
        dismissWaitDialog();
        if (result.isSuccessful()) {
            if (tmpHeadFile != null) {
                // Shows the uploaded file straight away, before the re-query below returns the new
                // avatar URL.
                Bitmap bitmap = BitmapFactory.decodeFile(tmpHeadFile.getPath());
                ivHeadIcon.setImageBitmap(bitmap);
            }
            userViewModel.queryUserInfo();
            MessageEvent mEvent = new MessageEvent(MessageEvent.MOD_INFO_SUCCESS);
            EventBus.getDefault().post(mEvent);
        } else {
            // On failure only the result message is shown.
            toast(result.message);
        }
    }

    private void cropResult(File picFile) {
        if (picFile != null) {
            // A file of length 0 or less, including a missing file for which length() returns 0,
            // is rejected with a toast before any upload.
            if (picFile.length() <= 0) {
                toast(R.string.user_head_edit_failed);
                return;
            }
            tmpHeadFile = picFile;
            showWaitDialog();
            userViewModel.updateAvatar(picFile);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Guarded because fileImageHelper is only created in initData.
        if (fileImageHelper != null) {
            fileImageHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Static bridges used by the listener, observer and callback classes to reach the private
     * handlers.
     */
    public static void onUserInfoChanged(UserInfoActivity activity, UserResItem item) {
        activity.bindUserInfo(item);
    }

    public static void handleHeadDownload(UserInfoActivity activity, String avatarId, int defHeadImgRes, Bitmap bitmap, int error, String message) {
        activity.onHeadDownloaded(avatarId, defHeadImgRes, bitmap, error, message);
    }

    public static void onUploadOptionClick(UserInfoActivity activity, DialogInterface dialog, int which) {
        activity.onUploadOptionSelected(dialog, which);
    }

    public static void onHeadClick(UserInfoActivity activity, View view) {
        activity.showUploadDialog(view);
    }

    public static void onNicknameInputResult(UserInfoActivity activity, int resultCode, String data) {
        activity.onNicknameUpdated(resultCode, data);
    }

    public static void onPasswordClick(UserInfoActivity activity, View view) {
        activity.openChangePassword(view);
    }

    public static void onNicknameClick(UserInfoActivity activity, View view) {
        activity.editNickname(view);
    }

    public static void onHeadCaptured(UserInfoActivity activity, Bitmap bitmap, File file, boolean deleteAfterUpload) {
        activity.onHeadSelected(bitmap, file, deleteAfterUpload);
    }

    public static void onSubmitResultChanged(UserInfoActivity activity, Result result) {
        activity.onSubmitResult(result);
    }

}
