/*
 * Edits the user's nickname through UserViewModel. initData observes the user info and the submit
 * result, then queries the current info so the field is prefilled. The save button sends the text
 * to updateNickname. A successful result posts a MOD_INFO_SUCCESS event over EventBus and closes
 * the page; a failed one shows the result message.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.entity.UserResItem;
import com.dz.app.main.service.viewmodel.Result;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.app.main.user.presenter.ModifyNickNameContract;
import com.velvono.app.MessageEvent;
import com.velvono.util.CommonUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyNickNameActivity extends BaseActivity implements ModifyNickNameContract.View {
    private UserViewModel userViewModel;
    private UserInfoBean userInfoBean;
    private EditText etInput;
    private ModifyNickNameContract.Presenter presenter;

    /**
     * Null emissions are ignored; the cursor is placed after the loaded nickname.
     */
    void fillNickname(UserResItem item) {
        if (item == null) {
            return;
        }
        String nickname = item.getNickname();
        etInput.setText(nickname);
        etInput.setSelection(nickname.length());
    }

    /**
     * A null result is ignored; otherwise the success flag picks between closing the page and
     * showing the message.
     */
    void handleSubmitResult(Result result) {
        if (result == null) {
            return ;
        }
        if (result.isSuccessful()) {
            modSuccess();
        } else {
            showMessage(result.message);
        }
    }

    public void submitNickname(View view) {
        String nickname = etInput.getText().toString();
        userViewModel.updateNickname(nickname);
    }

    private void setClickListener() {
        setBtnRight(R.string.btn_save, this::submitNickname);

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context,ModifyNickNameActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void initData() {
        // Observers are registered before queryUserInfo, so its result reaches fillNickname.
        userViewModel.getUserInfo().observe(this, this::fillNickname);
        userViewModel.getSubmitResult().observe(this, this::handleSubmitResult);
        userViewModel.queryUserInfo();
    }

    @Override
    public void initView() {
        // Created here because initData relies on it being set.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        etInput = (EditText) findViewById(R.id.et_input);
        setBtnBack();
        setCenterTitle(R.string.user_info_center_title);
        setClickListener();
    }

    @Override
    public void modSuccess() {
        // The event is posted before finish, so observers hear about the change as the page
        // closes.
        MessageEvent messageEvent = new MessageEvent(MessageEvent.MOD_INFO_SUCCESS);
        EventBus.getDefault().post(messageEvent);
        finish();
    }

    @Override
    public void showMessage(String text) {
        CommonUtils.showToast(this, text);
    }

    @Override
    public void setPresenter(ModifyNickNameContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
