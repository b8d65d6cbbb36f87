/*
 * Drives a phone-and-password screen that either logs in an existing account or registers a new
 * one, choosing between them by a server lookup on the phone number. Typing an 11-character number
 * calls the presenter's userVerification. Its reply arrives in verification(), which sets state
 * and shows or hides the confirm-password and code rows. Text watchers keep the submit button's
 * enabled flag in step with the fields that state needs. The button routes to login() or
 * register(); each stores the hashed password in pwdMd5 before calling the presenter, and
 * loginSuccess() later reads pwdMd5 to decide what to remember.
 */
package com.lib.jiabao_w.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;

import com.google.zxing.integration.android.IntentIntegrator;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.LoginListener;
import com.lib.jiabao_w.presenter.LoginPresenter;
import com.lib.jiabao_w.tool.PhoneTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity;
import com.lib.jiabao_w.modules.web.WebActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.utils.TextWatcherAdapter;
import com.lib.jiabao_w.utils.VerificationCodeTool;
import com.lib.jiabao_w.widget.ClearEditText;
import com.lib.jiabao_w.widget.CountDownTextView;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

/**
 * Implements LoginListener so the presenter built with this activity can call back verification,
 * loginSuccess and basicFailure.
 */
public class LoginActivity extends MutualBaseActivity implements LoginListener {

    @BindView(R.id.et_phone)
    ClearEditText mEtPhoneNum;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.cdtv)
    CountDownTextView mCdtv;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    @BindView(R.id.cb_remember_pwd)
    CheckBox cbRememberPwd;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.btn_login)
    TextView mBtnLogin1;
    /**
     * Not bound by ButterKnife but created in initVariables; login, register and the phone lookup
     * all go through it.
     */
    LoginPresenter presenter;
    @BindView(R.id.ll_pwd_confirm)
    LinearLayout llPwdConfirm;
    /**
     * Only verification() changes it: 1 when the server reports an empty recycling id for the
     * phone, 0 otherwise.
     */
    private int state = 0;//判定是注册还是登录，默认为登录
    /**
     * Assigned just before each presenter request, so loginSuccess saves the same hash that was
     * sent; it stays empty until the first submit.
     */
    private String pwdMd5 = "";//登录或注册所发的密码 MD5，记住密码时只存它

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        // PHONE is written by saveUserData after a successful login, so the last account's number
        // is prefilled here.
        String phoneNum = SpEditor.getInstance(this).loadStringInfo("PHONE");
        // PWD holds what loginSuccess saved, the MD5 hash, so the password field is filled with
        // the hash rather than typed text; login() recognises that case.
        String pwd = SpEditor.getInstance(this).loadStringInfo("PWD");
        if (!phoneNum.isEmpty()) {
            mEtPhoneNum.setText(phoneNum);
            mEtPhoneNum.setSelection(phoneNum.length());
        }
        if (!pwd.isEmpty()) {
            mEtPwd.setText(pwd);
            cbRememberPwd.setChecked(true);
            // Enabled directly because the watchers are attached later in setBtnByEt, so the
            // setText calls above trigger none of them.
            mBtnLogin1.setEnabled(true);
        }
        // A stored cookie counts as an existing session: the main screen opens and this one
        // finishes without the form being used.
        if (!TextUtils.isEmpty(SpEditor.getInstance(this).loadStringInfo("cookie"))) {
            startActivity(new Intent(this, MainActivityV2.class));
            finish();
        }

        // Because the watchers are attached here, after the prefill, a prefilled 11-digit number
        // does not start a lookup; it runs only once the user edits the number.
        setBtnByEt();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new LoginPresenter(this);
    }


    //根据输入框内容判定登录或注册按钮是否可以点击
    private void setBtnByEt() {
        // Shared by phone and password: in login mode (state 0) those two fields alone decide the
        // button, in register mode the confirm and code fields must also be non-blank.
        TextWatcherAdapter adapter = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: phone and password filled, code empty; with state 0 the button enables,
                // with state 1 it stays disabled.
                if (isInputValid(mEtPwd) && isInputValid(mEtPhoneNum) && (state == 0 || (isInputValid(etPwdConfirm) && isInputValid(etVerification))))
                    mBtnLogin1.setEnabled(true);
                else
                    mBtnLogin1.setEnabled(false);
            }
        };
        // Attached only to the register-only fields and requires all four inputs regardless of
        // state.
        TextWatcherAdapter adapterRegister = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (isInputValid(mEtPwd) && isInputValid(mEtPhoneNum) && isInputValid(etPwdConfirm) && isInputValid(etVerification))
                    mBtnLogin1.setEnabled(true);
                else
                    mBtnLogin1.setEnabled(false);

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        etPwdConfirm.addTextChangedListener(adapterRegister);
        etVerification.addTextChangedListener(adapterRegister);
        mEtPwd.addTextChangedListener(adapter);
        mEtPhoneNum.addTextChangedListener(adapter);
        // Each time the text is exactly 11 characters long, the presenter is asked whether the
        // number has an account; length is the only check, so editing back to 11 characters
        // repeats the lookup.
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mEtPhoneNum.getText().toString();
                if (phone.length() == 11) {
                    presenter.userVerification(phone);
                }
            }
        });
    }

    /**
     * Trims both fields, so whitespace-only input counts as empty; the register-only fields are
     * not considered.
     */
    public boolean isComplete() {
        String phone = mEtPhoneNum.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd);
    }

    @OnClick({R.id.tv_agreement, R.id.btn_login, R.id.tv_forget_password, R.id.tv_privacy, R.id.tv_scale_login, R.id.cdtv})
    public void onViewClicked(View view) {
        // Built up front for the two web pages; the other branches do not use it.
        Intent intent = new Intent(context, WebActivity.class);
        switch (view.getId()) {
            case R.id.btn_login:
                // state decides which request the single button sends.
                if (state == 0)
                    login();
                else
                    register();
                break;
            case R.id.tv_agreement:
                intent.putExtra("url", "http://www.recycle-app.example/h5/www/agreement/user/useragreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.tv_privacy:
                intent.putExtra("url", "https://apis.recycle-app.example/admin/privacy-policy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                break;
            case R.id.tv_scale_login:
                // Opens the scanner with a custom capture activity and a scanCode extra of 3; a
                // RESULT_OK from it finishes this screen in onActivityResult.
                IntentIntegrator intentIntegrator = new IntentIntegrator(this).setOrientationLocked(false)
                        .setPrompt("").setCaptureActivity(CameraScanActivity.class).addExtra("scanCode", 3);
                intentIntegrator.initiateScan();
                break;
            case R.id.cdtv:
                // 获取验证码
                String phone = mEtPhoneNum.getText().toString().trim();
                // Blank or illegal numbers stop here with a toast, before any countdown or
                // request.
                if (TextUtils.isEmpty(phone) ||
                        !PhoneTool.isPhoneLegal(phone)) {
                    ToastTools.showToast("电话号码不正确");
                    return;
                }

                // 开启倒计时并发送验证码
                if (!mCdtv.isCountDown()) {
                    mCdtv.startCountDown(System.currentTimeMillis() + 30000);
                    VerificationCodeTool.getMessageCode(activity, phone);
                }

                break;
            default:
                break;
        }
    }

    private void login() {
        // The agreement box is checked first; when unchecked, no hashing or request happens.
        if (!cbAgree.isChecked()) {
            ToastTools.showToast("请先勾选隐私政策");
            return;
        }
        String phone = mEtPhoneNum.getText().toString().trim();
        // A remembered password fills the field as the MD5 it was saved as, and is sent unchanged;
        // one saved plain by an earlier version is hashed like typed text
        String pwd = mEtPwd.getText().toString();
        String saved = SpEditor.getInstance(this).loadStringInfo("PWD");
        // Example: PWD holds a 32-character lowercase hex string and the field still shows it
        // unchanged, so it is sent as is; after editing one character the text no longer equals
        // the saved value and is hashed. The field text is not trimmed here.
        pwdMd5 = pwd.equals(saved) && saved.matches("[0-9a-f]{32}") ? pwd : Md5Util.MD5(pwd);
        presenter.login(phone, pwdMd5);
    }

    private void register() {
        // Length is measured on trimmed text while the match below compares raw text, so "abcdef "
        // and "abcdef" pass this check and then fail as mismatched.
        if ((mEtPwd.getText().toString().trim().length() < 6) || (etPwdConfirm.getText().toString().trim().length() < 6)) {
            ToastTools.showToast("密码不能小于6位");
            return;
        }
        if (!TextUtils.equals(mEtPwd.getText().toString(), etPwdConfirm.getText().toString())) {
            ToastTools.showToast("两次输入的密码不一致！");
            return;
        }
        String phone = mEtPhoneNum.getText().toString().trim();
        String verification = etVerification.getText().toString().trim();
        // Hashes the trimmed text, whereas the match check above used the untrimmed text.
        String pwd = Md5Util.MD5(mEtPwd.getText().toString().trim());
        if (!cbAgree.isChecked()) {
            ToastTools.showToast("请先勾选隐私政策");
            return;
        }

        // Set only after every check passes, so a rejected form leaves the previous hash in place.
        pwdMd5 = pwd;
        presenter.register(phone, verification, pwd);
    }


    /**
     * A null field or one holding only spaces counts as empty.
     */
    private boolean isInputValid(EditText et) {
        return et != null && !et.getText().toString().trim().isEmpty();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false, reporting the key as unhandled; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void verification(LoginResponse data) {
        // An empty recycling id switches to register mode: both extra rows appear and the button
        // stays disabled until the watchers see all four fields filled.
        if (data.getData().getRecycling_id().isEmpty()) {
            state = 1;
            llPwdConfirm.setVisibility(View.VISIBLE);
            llVerification.setVisibility(View.VISIBLE);
            mBtnLogin1.setEnabled(false);
        } else{
            state = 0;
            llPwdConfirm.setVisibility(View.GONE);
            llVerification.setVisibility(View.GONE);
            // Back in login mode the button is recomputed from phone and password alone, since a
            // mode change fires no watcher.
            mBtnLogin1.setEnabled(isInputValid(mEtPwd) && isInputValid(mEtPhoneNum));
        }
    }

    @Override
    public void loginSuccess(LoginResponse data) {
        // A code of 1 counts as failure: the server message is shown and nothing is saved or
        // opened.
        if (data.getCode() == 1) {
            ToastTools.showToast(data.getMsg());
            return;
        }
        // Saves pwdMd5, so the next launch prefills the hash and login() sends it unchanged;
        // unchecking removes any stored value.
        if (cbRememberPwd.isChecked()) {//记住密码
            String md5 = pwdMd5;
            SpEditor.getInstance(this).saveStringInfo("PWD", md5);
        } else {//清除保存
            SpEditor.getInstance(this).clearInfo("PWD");
        }
        saveUserData(data);
        startActivity(new Intent(this, MainActivityV2.class));
        finish();
    }

    /**
     * Copies profile fields into preferences under fixed keys; PHONE is what onCreate prefills
     * next time, and STATUS is the only integer entry.
     */
    private void saveUserData(LoginResponse data) {
        SpEditor.getInstance(this).saveStringInfo("ID", data.getData().getId());
        SpEditor.getInstance(this).saveStringInfo("SORTING_ID", data.getData().getSorting_id());
        SpEditor.getInstance(this).saveStringInfo("ACCOUNT", data.getData().getAccount());
        SpEditor.getInstance(this).saveStringInfo("NAME", data.getData().getName());
        SpEditor.getInstance(this).saveStringInfo("AVATAR", data.getData().getAvatar());
        SpEditor.getInstance(this).saveStringInfo("GENDER", data.getData().getGender());
        SpEditor.getInstance(this).saveStringInfo("PHONE", data.getData().getPhone());
        SpEditor.getInstance(this).saveStringInfo("LONGITUDE", data.getData().getLongitude());
        SpEditor.getInstance(this).saveStringInfo("LATITUDE", data.getData().getLatitude());
        SpEditor.getInstance(this).saveStringInfo("PROVINCE", data.getData().getProvince());
        SpEditor.getInstance(this).saveStringInfo("FACE_RECOGNITION", data.getData().getFace_recognition());
        SpEditor.getInstance(this).saveStringInfo("FACE_AUTHENTICATION", data.getData().getFace_authentication());
        SpEditor.getInstance(this).saveStringInfo("CITY", data.getData().getCity());
        SpEditor.getInstance(this).saveStringInfo("DISTRICT", data.getData().getDistrict());
        SpEditor.getInstance(this).saveStringInfo("STREET", data.getData().getStreet());
        SpEditor.getInstance(this).saveStringInfo("ADDRESS", data.getData().getAddress());
        SpEditor.getInstance(this).saveStringInfo("ADDRESS_DETAIL", data.getData().getAddress_detail());
        SpEditor.getInstance(this).saveStringInfo("LAST_LOGIN_AT", data.getData().getLatitude());
        SpEditor.getInstance(this).saveStringInfo("PAY_PASSWORD", data.getData().getPay_password());
        SpEditor.getInstance(this).saveIntInfo("STATUS", data.getData().getStatus());
        SpEditor.getInstance(this).saveStringInfo("RECYCLING_ROLE", data.getData().getRecycling_role());
        SpEditor.getInstance(this).saveStringInfo("is_answer", data.getData().getIs_answer());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any activity returning RESULT_OK to this one
        // finishes it.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void basicFailure(String msg) {
        // Presenter failures only raise a toast; state and field contents stay as they were.
        ToastTools.showToast(msg);
    }
}
