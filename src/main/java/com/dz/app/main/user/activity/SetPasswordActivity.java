/*
 * Screen for changing the account password: the user types the old password and the new one twice,
 * and a ForgetPasswordContract presenter performs the reset. Clicks reach the private handlers
 * through SetPasswordClickListener type codes and the static bridges at the end of the class. Text
 * watchers keep the submit button enabled only while all three fields hold text. A successful
 * reset stores the new password locally and closes the screen.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.base.BaseActivity;
import com.dz.app.main.user.presenter.ForgetPasswordContract;
import com.dz.app.main.user.presenter.ForgetPasswordPresenter;
import com.dz.common.AccountUtil;
import com.velvono.common.SimpleTextWatcher;
import com.velvono.util.CommonUtils;
import com.velvono.util.EncryptUtil;
import com.velvono.util.UIUtils;

public class SetPasswordActivity extends BaseActivity implements ForgetPasswordContract. View {


    /**修改旧密码*/
    private EditText etPassword0;
    /**修改新密码*/
    private EditText etPassword1;
    /**重复新密码*/
    private EditText etPassword2;

    private Button btnSubmit;

    private ImageView ivShowPassword0;
    /**显示新密码*/
    private ImageView ivShowPassword1;
    /**显示确认密码*/
    private ImageView ivShowPassword2;

    private ImageView ivClearPassword0;

    private ImageView ivClearPassword1;

    private ImageView ivClearPassword2;
    /**忘记旧密码?*/
    private TextView tvForgetPassword;

    /**
     * Set by initData through setPresenter; submitReset skips the request while it is still null.
     */
    protected ForgetPasswordContract.Presenter presenter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initData() {
        // The presenter is built with this activity as its view, so reset outcomes come back
        // through resetPasswordSuccess and showMessage.
        setPresenter(new ForgetPasswordPresenter(this));

    }

    @Override
    public void initView() {
        // Switched on for the life of the screen and switched off again in onDestroy.
        setUseSpecialHijack(true);
        setCenterTitle(R.string.mod_password_center_title);
        setBtnBack();
        etPassword0 = findViewById(R.id.et_old_password);
        etPassword1 = findViewById(R.id.et_password1);
        etPassword2 = findViewById(R.id.et_password2);
        btnSubmit = findViewById(R.id.btn_submit);
        ivShowPassword0 = findViewById(R.id.iv_show_old_password);
        ivShowPassword1 = findViewById(R.id.iv_show_password1);
        ivShowPassword2 = findViewById(R.id.iv_show_password2);
        ivClearPassword0 = findViewById(R.id.iv_old_pwd_clear);
        ivClearPassword1 = findViewById(R.id.iv_new_pwd_clear);
        ivClearPassword2 = findViewById(R.id.iv_new_pwd2_clear);
        tvForgetPassword = findViewById(R.id.forget_old_password_id);
        setClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setUseSpecialHijack(false);
    }

    public void setClickListener() {
        // These type codes must match the switch in SetPasswordClickListener: 0 submit, 1 forgot
        // password, 2 to 4 show toggles, 5 to 7 clear buttons for the old, new and repeated
        // password.
        btnSubmit.setOnClickListener(new SetPasswordClickListener(this, 0));
        tvForgetPassword.setOnClickListener(new SetPasswordClickListener(this, 1));
        ivShowPassword0.setOnClickListener(new SetPasswordClickListener(this, 2));
        ivShowPassword1.setOnClickListener(new SetPasswordClickListener(this, 3));
        ivShowPassword2.setOnClickListener(new SetPasswordClickListener(this, 4));
        ivClearPassword0.setOnClickListener(new SetPasswordClickListener(this, 5));
        ivClearPassword1.setOnClickListener(new SetPasswordClickListener(this, 6));
        ivClearPassword2.setOnClickListener(new SetPasswordClickListener(this, 7));
        // Watching all three fields lets any edit, including a clear button setting empty text,
        // re-evaluate the submit button.
        addTextChangedListener(etPassword0);
        addTextChangedListener(etPassword1);
        addTextChangedListener(etPassword2);
    }

    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
               checkLoginButtonState();
            }
        });

    }

    /**
     * The button is enabled only when all three trimmed values are non-empty; for example, a
     * repeat field holding only spaces keeps it disabled.
     */
    private void checkLoginButtonState() {
        String password0 = etPassword0.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        boolean enable = !TextUtils.isEmpty(password0) && !TextUtils.isEmpty(password1) && !TextUtils.isEmpty(password2);
        btnSubmit.setEnabled(enable);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: an empty old
     * password, then an empty new password, then a repeat that differs from the new password.
     */
    private boolean checkParam(String oldPassword, String newPassword ,String repeatPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            CommonUtils.showToast(this, R.string.forget_password_hint_password0);
            return false;
        }
        if (TextUtils.isEmpty(newPassword)) {
            CommonUtils.showToast(this, R.string.password_empty_hint);
            return false;
        }

        if (!TextUtils.equals(newPassword, repeatPassword)) {
            CommonUtils.showToast(this, R.string.two_input_password_error);
            return false;
        }
        return true;
    }
    @Override
    public void codeSuccess() {
    }

    @Override
    public void resetPasswordSuccess(String phone) {
        CommonUtils.toast(this, phone);
        try {
            // Reads the new password from the field again and stores its encryptSHA256Str value
            // through AccountUtil; any exception is only printed.
            AccountUtil.savePassword(this, EncryptUtil.encryptSHA256Str(etPassword1.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the screen closes after a successful reset even when hashing or
            // saving throws.
            finish();
        }

    }
    @Override
    public void forgetPasswordSuccess(String code) {
    }

    @Override
    public void showMessage(String message) {
        CommonUtils.toast(this, message);
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Toggles one field between masked and plain text and swaps its eye icon to the matching theme
     * drawable; the current transformation decides the direction, so repeated clicks alternate.
     */
    private void doUpdateInputType(EditText inputText, ImageView imageView) {
        if (inputText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            inputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
        } else {
            inputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
        }
        // Puts the cursor back at the end of the text after the transformation changes, so typing
        // continues at the end.
        inputText.setSelection(inputText.getText().toString().length());
    }

    /**
     * Uses the raw, untrimmed text, unlike checkLoginButtonState, so spaces around a password are
     * validated and sent as typed.
     */
    private void submitReset(View v) {
        String password0 = etPassword0.getText().toString();
        String password1 = etPassword1.getText().toString();
        String password2 = etPassword2.getText().toString();
        if (checkParam(password0,password1,password2)) {
            if (presenter != null) {
                // Only the old password and the first new password go to the presenter; the repeat
                // serves only the local match check.
                presenter.resetPassword(mActivity, password0, password1);
            }
        }
    }

    private void openForgetPassword(View v) {
        // Passes the source tag FROM_MODIFICATION_PWD to ForgetPasswordActivity.
        ForgetPasswordActivity.startActivity(mActivity, "FROM_MODIFICATION_PWD");
    }

    private void togglePassword0Visibility(View v) {
        doUpdateInputType(etPassword0, ivShowPassword0);
    }

    private void togglePassword1Visibility(View v) {
        doUpdateInputType(etPassword1, ivShowPassword1);
    }

    private void togglePassword2Visibility(View v) {
        doUpdateInputType(etPassword2, ivShowPassword2);
    }

    private void clearPassword0(View v) {
        // Setting empty text fires the watcher, so the submit button becomes disabled right after
        // a clear.
        etPassword0.setText("");
    }

    private void clearPassword1(View v) {
        etPassword1.setText("");
    }

    private void clearPassword2(View v) {
        etPassword2.setText("");
    }

    /**
     * Static bridges from SetPasswordClickListener into the private handlers, one for each type
     * code.
     */
    public static void onSubmitClick(SetPasswordActivity activity, View view) {
        activity.submitReset(view);
    }

    public static void onForgetPasswordClick(SetPasswordActivity activity, View view) {
        activity.openForgetPassword(view);
    }

    public static void onShowPassword0Click(SetPasswordActivity activity, View view) {
        activity.togglePassword0Visibility(view);
    }

    public static void onShowPassword1Click(SetPasswordActivity activity, View view) {
        activity.togglePassword1Visibility(view);
    }

    public static void onShowPassword2Click(SetPasswordActivity activity, View view) {
        activity.togglePassword2Visibility(view);
    }

    public static void onClearPassword0Click(SetPasswordActivity activity, View view) {
        activity.clearPassword0(view);
    }

    public static void onClearPassword1Click(SetPasswordActivity activity, View view) {
        activity.clearPassword1(view);
    }

    public static void onClearPassword2Click(SetPasswordActivity activity, View view) {
        activity.clearPassword2(view);
    }

}
