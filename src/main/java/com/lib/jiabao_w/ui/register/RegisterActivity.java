/*
 * Collects registration details and drives two presenters, one that sends an SMS code and one that
 * submits the account. Both buttons first pass a shared phone check in onViewClicked. The code
 * button then starts a 30-second countdown and requests a code, and the next button runs further
 * field checks in register. When registerSuccess arrives, this screen is replaced by the review
 * step.
 */
package com.lib.jiabao_w.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.register.RegisterResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.GetCodeListener;
import com.lib.jiabao_w.listener.RegisterListener;
import com.lib.jiabao_w.presenter.GetCodePresenter;
import com.lib.jiabao_w.presenter.RegisterPresenter;
import com.lib.jiabao_w.tool.PhoneTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.ClearEditText;
import com.lib.jiabao_w.widget.CountDownTextView;
import com.zhehe.common.util.Md5Util;

/**
 * 注册: phone number, SMS code and password; the next step is ReviewV2Activity.
 */
public class RegisterActivity extends MutualBaseActivity implements RegisterListener, GetCodeListener {

    @BindView(R.id.et_phone_num)
    ClearEditText etPhoneNum;
    @BindView(R.id.et_verification_code)
    ClearEditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_repeat)
    EditText etPasswordRepeat;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_get_code)
    CountDownTextView tvGetCode;
    RegisterPresenter registerPresenter;
    GetCodePresenter getCodePresenter;

    @Override
    protected void initVariables() {
        super.initVariables();
        registerPresenter = new RegisterPresenter(this, Injection.provideUserRepository(this));
        getCodePresenter = new GetCodePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_register);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void onViewClicked(View view) {
        String phone = etPhoneNum.getText().toString().trim();
        // The phone check comes before the switch, so it applies to both buttons, and neither one
        // acts on a bad number.
        if (TextUtils.isEmpty(phone) || !PhoneTool.isPhoneLegal(phone)) {
            ToastTools.showToast("电话号码不正确");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Taps are ignored while the countdown runs. The countdown ends at now + 30000 ms,
                // that is 30 s, and it starts before the request, so a failed request still locks
                // the button until it ends.
                if (!tvGetCode.isCountDown()) {
                    tvGetCode.startCountDown(System.currentTimeMillis() + 30000);
                    getCodePresenter.getMessageCode(phone);
                }
                break;
            case R.id.btn_next:
                register(phone);
                break;
            default:
                break;
        }
    }

    private void register(String phone) {
        String code = etVerificationCode.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        // The checks run in order: code present, then a trimmed password of at least 6 characters
        // ("12345" fails, "123456" passes), then a match with the repeat field.
        if (code.isEmpty()) {
            ToastTools.showToast("验证码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            ToastTools.showToast("密码不能小于6位");
            return;
        }
        if (!TextUtils.equals(pwd, etPasswordRepeat.getText().toString().trim())) {
            ToastTools.showToast("两次输入的密码不一致！");
            return;
        }
        // The password is passed through Md5Util.MD5 before it reaches the presenter.
        registerPresenter.register(phone, code, Md5Util.MD5(pwd));
    }

    @Override
    public void registerSuccess(RegisterResponse response) {
        // Finishing here removes this screen, so Back from the review step does not return to the
        // form.
        startActivity(new Intent(context, ReviewV2Activity.class));
        finish();
    }

    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before the base class tears down the activity.
        registerPresenter.unSubscribe();
        getCodePresenter.unSubscribe();
        super.onDestroy();
    }
}
