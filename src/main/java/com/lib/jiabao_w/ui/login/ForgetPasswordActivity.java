/*
 * Checks the phone number first for both clicks. Then it either asks GetCodePresenter for an SMS
 * code, or validates the code and passwords and passes them to ResetPasswordPresenter. Both
 * presenters are created in initVariables and are unsubscribed in onDestroy. A successful reset
 * shows the server's message and closes the screen. A failure from either presenter only shows its
 * message, and the user stays on the form.
 */
package com.lib.jiabao_w.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.register.ResetPswResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.GetCodeListener;
import com.lib.jiabao_w.listener.ResetPasswordListener;
import com.lib.jiabao_w.presenter.GetCodePresenter;
import com.lib.jiabao_w.presenter.ResetPasswordPresenter;
import com.lib.jiabao_w.tool.PhoneTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.CountDownTextView;
import com.zhehe.common.util.Md5Util;

/**
 * 忘记密码: sets a new login password with an SMS code; opened from LoginActivity.
 */
public class ForgetPasswordActivity extends MutualBaseActivity implements ResetPasswordListener, GetCodeListener {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_confirm)
    EditText mEtPasswordConfirm;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    ResetPasswordPresenter resetPasswordPresenter;
    GetCodePresenter getCodePresenter;

    @Override
    protected void initVariables() {
        super.initVariables();
        resetPasswordPresenter = new ResetPasswordPresenter(this, Injection.provideUserRepository(this));
        getCodePresenter = new GetCodePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The returned Unbinder goes into the field inherited from the base activity.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        String phone = mEtPhone.getText().toString().trim();
        // This check comes before the switch, so an invalid number blocks both the code request
        // and the submit.
        if (TextUtils.isEmpty(phone) || !PhoneTool.isPhoneLegal(phone)) {
            ToastTools.showToast("电话号码不正确");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                // While the 30-second countdown runs, taps on the code button do nothing, so at
                // most one request goes out per countdown.
                if (!mTvGetCode.isCountDown()) {
                    // The countdown starts before the request, and basicFailure does not reset it,
                    // so a failed request still leaves the button counting down.
                    mTvGetCode.startCountDown(System.currentTimeMillis() + 30000);
                    getCodePresenter.getMessageCode(phone);
                }
                break;
            case R.id.btn_login:
                submit(phone);
                break;
            default:
                break;
        }
    }

    private void submit(String phone) {
        String code = mEtVerificationCode.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        if (code.isEmpty()) {
            ToastTools.showToast("验证码不能为空");
            return;
        }
        // The length is taken after trimming, so spaces at either end do not count toward the six
        // characters.
        if (pwd.length() < 6) {
            ToastTools.showToast("密码不能小于6位");
            return;
        }
        // The confirmation is trimmed the same way before the two are compared.
        if (!TextUtils.equals(pwd, mEtPasswordConfirm.getText().toString().trim())) {
            ToastTools.showToast("两次输入的密码不一致！");
            return;
        }
        // The MD5 of the new password is passed twice, as password and as confirmation; the typed
        // text itself is not passed.
        resetPasswordPresenter.resetPassword(phone, code, Md5Util.MD5(pwd), Md5Util.MD5(pwd));
    }

    @Override
    public void resetPassword(ResetPswResponse response) {
        ToastTools.showToast(response.getMsg());
        finish();
    }

    /**
     * Nothing to do here, since the countdown already started at the click.
     */
    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenters are released before super.onDestroy.
        resetPasswordPresenter.unSubscribe();
        getCodePresenter.unSubscribe();
        super.onDestroy();
    }
}
