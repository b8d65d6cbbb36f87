/*
 * Runs the screen that sets a payment password by phone verification code. It shows the stored
 * phone number, sets up a countdown button that requests a code, and enables submit only while the
 * password, confirmation and code fields are all non-blank. Submit then checks that the two
 * passwords match, that the password has at least 6 characters and that a code is present, and
 * sends the Md5Util.MD5 value of the password with the code through PayPwdVerificPresenter. The
 * presenter replies through onSuccess, which closes the screen, or through basicFailure, which
 * shows a toast.
 */
package com.lib.jiabao_w.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.PayPwdVerificListener;
import com.lib.jiabao_w.presenter.PayPwdVerificPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.widget.CountDownTextView;
import com.lib.jiabao_w.widget.TitleBar;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

public class PayPwdSettingActivity extends MutualBaseActivity implements PayPwdVerificListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.txt_phone_number)
    TextView txtPhoneNumber;
    @BindView(R.id.ctv_get_verification)
    CountDownTextView ctvGetVerification;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Kept so that onDestroy can release the view bindings created in initView.
     */
    private Unbinder unbinder;
    private String phone;
    PayPwdVerificPresenter payPwdVerificPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_setting);
        unbinder = ButterKnife.bind(this);
        titleBar.setTitle("交易密码");
        // The phone number read from the "PHONE" key is both displayed and later used when
        // requesting the verification code.
        phone=SpEditor.getInstance(this).loadStringInfo("PHONE");
        txtPhoneNumber.setText(phone);
        // Puts the code button in its clickable, enabled-looking state before any countdown has
        // started.
        ctvGetVerification.setClickable(true);
        ctvGetVerification.setBackgroundResource(R.drawable.shape_get_code_enable_click);
        ctvGetVerification.setTextColor(getResources().getColor(R.color.primary_color));
        ctvGetVerification.setStyle(1);
        // The submit button follows only a non-blank rule; the stricter match and length rules are
        // checked later in submitPsw.
        TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid(etPassword)&&isInputValid(etConfirmVerification)&&isInputValid(etVerification))
                {
                    tvSubmit.setEnabled(true);
                }else {
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        etPassword.addTextChangedListener(textWatcherAdapter);
        etConfirmVerification.addTextChangedListener(textWatcherAdapter);
        etVerification.addTextChangedListener(textWatcherAdapter);
    }
    /**
     * Only checks for null and blank text, e.g. "   " fails while "1" passes; there is no length
     * minimum here.
     */
    private boolean isInputValid(EditText editText){
        return editText!=null&&!editText.getText().toString().trim().isEmpty();
    }

    @OnClick({R.id.ctv_get_verification,  R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctv_get_verification:
                // Taps made while a countdown is running are ignored; otherwise the countdown is
                // set to end 30000 ms (30 seconds) from now before the code is requested, and
                // basicFailure does not reset it.
                if (!ctvGetVerification.isCountDown()) {
                    ctvGetVerification.startCountDown(System.currentTimeMillis() + 30000);
                payPwdVerificPresenter.getVerifyCode(phone);

                }
                break;
            case R.id.tv_submit:
                submitPsw();
                break;
        }
    }

    private void submitPsw() {
        // Checks run in order: the passwords must match, then the length must be enough, then the
        // code must be present; the first failing check shows a toast and stops.
        if (!TextUtils.equals(etPassword.getText().toString(), etConfirmVerification.getText().toString()))
        { ToastTools.showToast("两次输入密码不一致");
            return;
        }
        // Length is measured on the untrimmed text, so "abc12 " passes with 6 characters even
        // though only "abc12" is sent below.
        if (etPassword.getText().toString().length()<6){
            ToastTools.showToast("密码长度小于6位");
            return;
        }
        if (etVerification.getText().toString().isEmpty()){
            ToastTools.showToast("验证码不能为空");
            return;
        }
        // The password is trimmed before Md5Util.MD5, while the verification code is sent as
        // typed; the phone number is not passed in this call.
        payPwdVerificPresenter.setPayPassword(Md5Util.MD5(etPassword.getText().toString().trim()),etVerification.getText().toString());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        payPwdVerificPresenter = new PayPwdVerificPresenter(this, Injection.provideUserRepository(this));

    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null only if initView never ran, so the null check keeps destruction
        // from failing in that case.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    public void onSuccess(DefaultResponse defaultResponse) {
        // The server message is passed to DtLog and also shown as a toast, and then the screen
        // closes.
        DtLog.showMessage(context, defaultResponse.getMsg());
        ToastTools.showToast(defaultResponse.getMsg());
        finish();
    }


    @Override
    public void basicFailure(String error) {
        ToastTools.showToast(error);
    }
}
