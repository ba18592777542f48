/*
 * Lets a user reset their password with a phone number, a verification code and a repeated new
 * password. initView binds the views and wires the listeners. initData then fills the phone and
 * area code from the saved account and decides whether those fields stay editable. The presenter
 * does the requests and calls back codeSuccess to start a 60 second resend countdown, and
 * forgetPasswordSuccess to store the new password hash and close the page. After every edit the
 * submit button is enabled or disabled by whether all four inputs hold non-blank text, and
 * checkParam validates each request before the presenter is called.
 */
package com.dz.app.main.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.dz.app.base.APIConfig;
import com.dz.app.base.BaseActivity;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.app.main.user.presenter.ForgetPasswordContract;
import com.dz.app.main.user.presenter.ForgetPasswordPresenter;
import com.dz.app.widget.dialog.ElementPopupWindow;
import com.dz.common.AccountUtil;
import com.dz.common.PhoneUtil;
import com.velvono.common.SimpleTextWatcher;
import com.velvono.util.CommonUtils;
import com.velvono.util.EncryptUtil;
import com.velvono.util.UIUtils;

public class ForgetPasswordActivity extends BaseActivity implements ForgetPasswordContract.View {

    /**
     * Value for the "from" extra that keeps the phone and area code fields locked; see initData.
     */
    public static final String FROM_MODIFICATION_PWD = "FROM_MODIFICATION_PWD";
    /**
     * Area code choices from the phone string array, filled by setupDefaultValue and offered by
     * the popup, so they must be set before the popup opens.
     */
    private String[] mAreaCodes;
    /**
     * Currently selected area code; it is converted with PhoneUtil.getTranche when a code is
     * requested and checked for emptiness on submit.
     */
    private String mAreaCode;

    /**
     * Source page read from the "from" extra in readBundle; when it is absent it stays null, which
     * leaves the phone fields editable.
     */
    private String pageFrom;

    private TextView newTitleView;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword1;
    private EditText etPassword2;
    private Button btnSubmit;
    private TextView tvCodeHint;
    private ImageView ivShowPassword1;
    private ImageView ivShowPassword2;
    private ImageView ivClearPassword1;
    private ImageView ivClearPassword2;

    private TextView tipsView;
    private ForgetPasswordContract.Presenter presenter;
    private TextView spinnerPhone;
    private View spinnerPhoneLayout;
    /**
     * Kept so onDestroy can cancel it, because a running CountDownTimer keeps calling back into
     * this activity's views after the activity is destroyed.
     */
    private CountDownTimer timer;

    /**
     * Each watched field re-evaluates the submit button state after every edit.
     */
    private void addTextChangedListener(EditText editText) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                checkLoginButtonState();
            }
        });
    }

    /**
     * This only governs whether the button can be pressed. Values are trimmed here, so "  " counts
     * as empty, while checkParam later checks the untrimmed text.
     */
    private void checkLoginButtonState() {
        String phone = etPhone.getText().toString().trim();
        String password1 = etPassword1.getText().toString().trim();
        String password2 = etPassword2.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        boolean enable = !TextUtils.isEmpty(phone)&& !TextUtils.isEmpty(password1)
                && !TextUtils.isEmpty(password2)&& !TextUtils.isEmpty(code);
        btnSubmit.setEnabled(enable);
    }
    /**
     * Checks run in a fixed order and only the first failure shows a toast, so an empty phone
     * hides any code or password error. password2 is only compared with password1; two empty
     * passwords are already caught by the password1 check.
     */
    private boolean checkParam(String mobile, String countryCode, String code, String password1, String password2) {
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showToast(this, R.string.phone_empty_hint);
            return false;
        }
        if (TextUtils.isEmpty(countryCode)) {
            CommonUtils.showToast(this, R.string.area_code_empty_hint);
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            CommonUtils.showToast(this, R.string.code_empty_hint);
            return false;
        }
        if (TextUtils.isEmpty(password1)) {
            CommonUtils.showToast(this, R.string.password_empty_hint);
            return false;
        }
        if (!TextUtils.equals(password1, password2)) {
            CommonUtils.showToast(this, R.string.two_input_password_error);
            return false;
        }
        return true;
    }

    /**
     * The area code is validated but not sent; forgetPassword receives only the mobile, the first
     * password and the code.
     */
    void submitPasswordReset(View v) {
        String mobile = etPhone.getText().toString();
        String countryCode = mAreaCode;
        String code = etCode.getText().toString();
        String password1 = etPassword1.getText().toString();
        String password2 = etPassword2.getText().toString();
        boolean checkResult = checkParam(mobile, countryCode, code, password1, password2);
        if (!checkResult) {
            return;
        }
        if (presenter != null) {
            presenter.forgetPassword(mobile, password1, code);
        }
    }
    void requestVerifyCode(View v) {
        String mobile = etPhone.getText().toString();
        String countryCode = mAreaCode;
        // Placeholder code and passwords so only the phone and area code are validated
        boolean checkResult = checkParam(mobile, countryCode, "1", "111111", "111111");
        if (!checkResult) {
            return;
        }
        if (presenter != null) {
            // The selected area code is converted with PhoneUtil.getTranche before it is sent
            // along with the number.
            String tranche = PhoneUtil.getTranche(countryCode);
            presenter.getCode(mobile, tranche);
        }
    }

    /**
     * If the text is currently masked it is shown in plain form with the show icon; otherwise it
     * is masked again with the hide icon.
     */
    void togglePassword1Visibility(View v) {
        if (etPassword1.getTransformationMethod() instanceof PasswordTransformationMethod) {
            etPassword1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivShowPassword1.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
        } else {
            etPassword1.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivShowPassword1.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
        }
        // Moves the cursor back to the end of the text after the transformation change.
        etPassword1.setSelection(etPassword1.getText().toString().length());
    }

    /**
     * Same toggle as togglePassword1Visibility, applied to the confirmation field.
     */
    void togglePassword2Visibility(View v) {
        if (etPassword2.getTransformationMethod() instanceof PasswordTransformationMethod) {
            etPassword2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivShowPassword2.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_show_password));
        } else {
            etPassword2.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivShowPassword2.setImageDrawable(UIUtils.getDrawableByAttr(mActivity, R.attr.login_hide_password));
        }
        etPassword2.setSelection(etPassword2.getText().toString().length());
    }

    void clearPassword1(View v) {
        etPassword1.setText("");
    }

    void clearPassword2(View v) {
        etPassword2.setText("");
    }

    /**
     * Opens the area code list anchored at spinnerPhoneLayout with the current code marked.
     * Picking an entry updates both mAreaCode and the label; dismissing changes nothing.
     */
    void showAreaCodePopup(View view) {
        PhonePopupWindow popupWindow = new PhonePopupWindow(mActivity);
        popupWindow.show(spinnerPhoneLayout, mAreaCodes, mAreaCode, new ElementPopupWindow.OnItemSelectedCallback() {
            @Override
            public void onItemClicked(View view, String selectedData) {
                mAreaCode = selectedData;
                spinnerPhone.setText(mAreaCode);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Prefills the phone from the stored user info, preferring mobile over login name, and blanks
     * it when it equals the guest account.
     */
    private void setupDefaultValue() {
        UserInfoBean userInfo = AccountUtil.getUserInfo(this);
        String mobile = "";
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getMobile())) {
                mobile = userInfo.getMobile();
            } else if (!TextUtils.isEmpty(userInfo.getLoginName())) {
                mobile = userInfo.getLoginName();
            }
        }
        if (APIConfig.getGuestAccount().equals(mobile)) {
            mobile = "";
        }
        etPhone.setText(mobile);
        // Locks both fields; initData re-enables them afterwards unless the page was opened with
        // FROM_MODIFICATION_PWD.
        spinnerPhone.setEnabled(false);
        etPhone.setEnabled(false);
        // The area code defaults to index 0. A non-empty mobile that fails isHKPhoneLegal takes
        // index 2 if isSGPhoneLegal accepts it, otherwise index 1, so the phone array needs at
        // least three entries. An empty mobile keeps index 0.
        String[] strings = getAreaCode();
        String defaultAreaCode = strings[0];
        if (!AccountUtil.isHKPhoneLegal(mobile)&&!TextUtils.isEmpty(mobile)) {
            if (AccountUtil.isSGPhoneLegal(mobile)) {
                defaultAreaCode = strings[2];
            } else {
                defaultAreaCode = strings[1];
            }
        }
        mAreaCode = defaultAreaCode;
        spinnerPhone.setText(defaultAreaCode);
        mAreaCodes = strings;
    }

    /**
     * The "from" value travels in the extras and is read back by readBundle.
     */
    public static void startActivity(Context context, String from) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void codeSuccess() {
        // Disables the hint so it cannot trigger another request during the countdown.
        tvCodeHint.setEnabled(false);
        tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.color_gold_verify_code_num));

        // Counts 60 seconds in 1 second ticks. With 59000 ms left, 59000 / 1000 gives "59s", which
        // is formatted into the countdown string; the integer division rounds down.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onFinish() {
                // Restores the get-code label, colour and enabled state so another code can be
                // requested.
                tvCodeHint.setClickable(true);
                tvCodeHint.setText(R.string.btn_get_code);
                tvCodeHint.setEnabled(true);
                tvCodeHint.setTextColor(UIUtils.getColorByAttr(mActivity, R.attr.gold_main_color));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String tmp = getResources().getString(R.string.code_login_count_down);
                String text = String.format(tmp, new StringBuilder().append(millisUntilFinished / 1000).append("s").toString());
                tvCodeHint.setText(text);
            }
        };
        timer.start();
    }

    @Override
    public void forgetPasswordSuccess(String content) {
        resetPasswordSuccess(content);
    }

    public String[] getAreaCode() {
        return getResources().getStringArray(R.array.phone);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData() {
        // Uses the views found in initView, so it must run after it. The "from" check below then
        // overrides the lock that setupDefaultValue sets.
        setupDefaultValue();
        setPresenter(new ForgetPasswordPresenter(this));
        setCenterTitle("");
        // Replaces the title set in initView.
        newTitleView.setText(R.string.forget_password_center_title);
        boolean enable = !TextUtils.equals(pageFrom, FROM_MODIFICATION_PWD);
        spinnerPhone.setEnabled(enable);
        etPhone.setEnabled(enable);
        etPhone.requestFocus();
        // Tips are hidden in initView and only shown here, once the defaults are in place.
        tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        setCenterTitle("");
        setBtnBack();

        newTitleView = (TextView) findViewById(R.id.new_title_id);
        newTitleView.setText(R.string.mod_password_center_title);

        tipsView = (TextView) findViewById(R.id.layout_password1_tips_id);
        spinnerPhoneLayout = findViewById(R.id.spinner_phone_layout_id);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword1 = (EditText) findViewById(R.id.et_password1);
        etPassword2 = (EditText) findViewById(R.id.et_password2);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvCodeHint = (TextView) findViewById(R.id.tv_code_hint);
        spinnerPhone = (TextView) findViewById(R.id.spinner_phone);
        ivShowPassword1 = (ImageView) findViewById(R.id.iv_show_password1);
        ivShowPassword2 = (ImageView) findViewById(R.id.iv_show_password2);

        ivClearPassword1 = (ImageView) findViewById(R.id.iv_new_pwd_clear);
        ivClearPassword2 = (ImageView) findViewById(R.id.iv_new_pwd2_clear);

        tipsView.setVisibility(View.GONE);
        setClickListener();
        setUseSpecialHijack(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Paired with the setUseSpecialHijack(true) call in initView.
        setUseSpecialHijack(false);
    }

    @Override
    public void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            pageFrom = bundle.getString("from");
        }
    }

    /**
     * Shows the server message, then stores the SHA-256 hash of the first password field via
     * AccountUtil. The finally block closes the page even if hashing or saving throws.
     */
    @Override
    public void resetPasswordSuccess(String content) {
        CommonUtils.toast(this,content);
        try {
            String encry = EncryptUtil.encryptSHA256Str(etPassword1.getText().toString());
            AccountUtil.savePassword(this, encry);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    public void setClickListener() {
        btnSubmit.setOnClickListener(this::submitPasswordReset);
        tvCodeHint.setOnClickListener(this::requestVerifyCode);
        ivShowPassword1.setOnClickListener(this::togglePassword1Visibility);
        ivShowPassword2.setOnClickListener(this::togglePassword2Visibility);
        ivClearPassword1.setOnClickListener(this::clearPassword1);
        ivClearPassword2.setOnClickListener(this::clearPassword2);
        addTextChangedListener(etPhone);
        addTextChangedListener(etCode);
        addTextChangedListener(etPassword1);
        addTextChangedListener(etPassword2);
        spinnerPhone.setOnClickListener(this::showAreaCodePopup);
    }

    @Override
    public void showMessage(String text) {
        CommonUtils.toast(this,text);
    }

    @Override
    public void setPresenter(ForgetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
