/*
 * Validates the phone number for both buttons. It then either requests an SMS code through
 * GetCodePresenter, guarded by a 30-second countdown, or checks that a code was typed. The
 * presenter is created in initVariables. It is unsubscribed in onDestroyView, together with the
 * view bindings. A failure from the presenter only shows a toast.
 */
package com.lib.jiabao_w.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.fragment.AbstractMutualBaseFragment;
import com.lib.jiabao_w.listener.GetCodeListener;
import com.lib.jiabao_w.presenter.GetCodePresenter;
import com.lib.jiabao_w.tool.PhoneTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.CountDownTextView;

/**
 * 验证码登录: phone number and SMS code. The first commit has no SMS-login request, so the login
 * button only checks the input.
 */
public class SmsLoginFragment extends AbstractMutualBaseFragment implements GetCodeListener {

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_get_code)
    CountDownTextView mTvGetCode;
    private Unbinder unbinder;
    GetCodePresenter getCodePresenter;

    @Override
    protected void initVariables() {
        super.initVariables();
        // The repository gets getActivity() as its context, so the fragment must be attached when
        // this runs.
        getCodePresenter = new GetCodePresenter(this, Injection.provideUserRepository(getActivity()));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_login, container, false);
        // Kept so that onDestroyView can release the views, which go away with the fragment's view
        // while the fragment itself may remain.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        String phone = mEtPhone.getText().toString().trim();
        // This check comes before the switch, so a bad number stops both buttons before anything
        // else is checked.
        if (TextUtils.isEmpty(phone) || !PhoneTool.isPhoneLegal(phone)) {
            ToastTools.showToast("电话号码不正确");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Taps during the running countdown are ignored, so at most one code request goes
                // out per 30 seconds.
                if (!mTvGetCode.isCountDown()) {
                    // The countdown starts before the request, and basicFailure does not reset it.
                    mTvGetCode.startCountDown(System.currentTimeMillis() + 30000);
                    getCodePresenter.getMessageCode(phone);
                }
                break;
            case R.id.btn_login:
                if (mEtVerificationCode.getText().toString().trim().isEmpty()) {
                    ToastTools.showToast("验证码不能为空");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getCodeSuccess() {
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is unsubscribed before the bindings are cleared.
        getCodePresenter.unSubscribe();
        // The null check and the reset make a repeated onDestroyView skip unbind, which throws
        // when called a second time.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
