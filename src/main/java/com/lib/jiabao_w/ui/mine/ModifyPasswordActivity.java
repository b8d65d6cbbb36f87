/*
 * Runs the change-password screen: three password fields feed one shared text watcher, which turns
 * the title bar's right-hand action and each field's eye icon on or off. Tapping an eye icon flips
 * that field's flag and toggles masking through setPswVisible. Tapping the right-hand action
 * compares the two new-password fields and, on a match, sends the stored phone number plus the
 * Md5Util.MD5 values of the old and new passwords to ChangePswPresenter. The presenter answers
 * through changePasswordSuccess, which closes the screen, or through basicFailure, which only
 * shows a toast.
 */
package com.lib.jiabao_w.ui.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.ChangePswListener;
import com.lib.jiabao_w.presenter.ChangePswPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.TitleBar;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

import java.util.TreeMap;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends MutualBaseActivity implements ChangePswListener{

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.iv_oldpsw_visibility)
    ImageView ivOldpswVisibility;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_newpsw_visibility)
    ImageView ivPswVisibility;
    @BindView(R.id.et_new_password_confirm)
    EditText etNewPasswordConfirm;
    @BindView(R.id.iv_psw_repeat_visibility)
    ImageView ivPswRepeatVisibility;
    @BindView(R.id.activity_reservation)
    LinearLayout activityReservation;

    /**
     * Each flag records whether its field currently shows plain text; starting at false means the
     * first tap on an eye icon flips it to true and reveals the text.
     */
    private boolean mOldPswIsVisible=false;
    private boolean mNewPswIsVisible=false;
    private boolean mRePswVisible=false;
    ChangePswPresenter changePswPresenter;
    String userPhone;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // The phone number comes from SpEditor under the "PHONE" key and is later sent as the
        // account identifier in changePassword.
        userPhone = SpEditor.getInstance(this).loadStringInfo("PHONE");
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the raw, untrimmed texts, so "abc123" and "abc123 " count as different;
                // there is no length check here beyond what the watcher enforces.
                if (TextUtils.equals(etNewPassword.getText().toString(), etNewPasswordConfirm.getText().toString()))
                    {submmitPsw();
                    }else {
                    ToastTools.showToast("两次输入密码不一致");
                    }
            }
        });
        setSubTvByEt();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        changePswPresenter = new ChangePswPresenter(this, Injection.provideUserRepository(this));
    }

    private void setSubTvByEt() {
        // One watcher instance is attached to all three fields, so an edit in any field
        // re-evaluates the state of every field.
        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The right-hand action is enabled and coloured as active only while all three
                // fields pass isInputValid; otherwise it is disabled and greyed.
                if (isInputValid(etOldPassword)&&isInputValid(etNewPassword)&&isInputValid(etNewPasswordConfirm)){
                    titleBar.getRightText().setEnabled(true);
                    titleBar.setRigntTextViewColor(ContextCompat.getColor(context,R.color.primary_color));
                }else {
                    titleBar.getRightText().setEnabled(false);
                    titleBar.setRigntTextViewColor(ContextCompat.getColor(context,R.color.primary_noclick_color));

                }
                // Each eye icon is shown only while its own field qualifies, so clearing a field
                // hides its icon but leaves that field's visibility flag unchanged.
                if (isInputValid(etOldPassword)){
                    ivOldpswVisibility.setVisibility(View.VISIBLE);
                }else {
                    ivOldpswVisibility.setVisibility(View.GONE);
                }
                if (isInputValid(etNewPassword)){
                    ivPswVisibility.setVisibility(View.VISIBLE);

                }else {
                    ivPswVisibility.setVisibility(View.GONE);

                }
                if (isInputValid(etNewPasswordConfirm)){
                    ivPswRepeatVisibility.setVisibility(View.VISIBLE);
                }else {
                    ivPswRepeatVisibility.setVisibility(View.GONE);
                }
            }
        };
        etOldPassword.addTextChangedListener(textWatcher);
        etNewPassword.addTextChangedListener(textWatcher);
        etNewPasswordConfirm.addTextChangedListener(textWatcher);
    }


    /**
     * Passing true swaps in HideReturnsTransformationMethod to show the text and sets the
     * "invisible" icon; passing false restores PasswordTransformationMethod masking and the
     * "visible" icon.
     */
    private void setPswVisible(boolean visible,EditText editText,ImageView imageView){
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.ic_psw_invisible);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.ic_psw_visible);
        }
        // 输入框密码, 切换后光标置后
        editText.setSelection(editText.getText().toString().length());
    }
    /**
     * Returns false for a null field; otherwise the trimmed text must be longer than 5 characters,
     * e.g. "  12345 " trims to length 5 and fails, while "123456" passes.
     */
    private boolean isInputValid(EditText editText){
        return editText!=null&&!editText.getText().toString().trim().isEmpty()&& editText.getText().toString().trim().length()>5;
    }
    @OnClick({R.id.iv_oldpsw_visibility, R.id.iv_newpsw_visibility, R.id.iv_psw_repeat_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_oldpsw_visibility:
                // The assignment inside the argument flips the flag first and passes the new
                // value, so successive taps alternate true, false, true.
                setPswVisible(mOldPswIsVisible=!mOldPswIsVisible,etOldPassword,ivOldpswVisibility);
                break;
            case R.id.iv_newpsw_visibility:
                setPswVisible(mNewPswIsVisible=!mNewPswIsVisible,etNewPassword,ivPswVisibility);
                break;
            case R.id.iv_psw_repeat_visibility:
                setPswVisible(mRePswVisible=!mRePswVisible,etNewPasswordConfirm,ivPswRepeatVisibility);
                break;
        }
    }
    private void submmitPsw() {
        // Both passwords are read untrimmed, so any surrounding spaces become part of the values
        // passed through Md5Util.MD5.
        String oldPsw=etOldPassword.getText().toString();
        String Psw=etNewPassword.getText().toString();
        TreeMap<String,String> signMap=new TreeMap<>();
        signMap.put("phone",userPhone);
        signMap.put("old_passwd",Md5Util.MD5(oldPsw));
        signMap.put("passwd",Md5Util.MD5(Psw));
        changePswPresenter.changePassword(userPhone,Md5Util.MD5(oldPsw),Md5Util.MD5(Psw));
    }



    @Override
    public void changePasswordSuccess(DefaultResponse defaultResponse) {
        // On success, shows the server message and closes the screen.
        DtLog.showMessage(context, defaultResponse.getMsg());
        finish();
    }


    @Override
    public void basicFailure(String error) {
        // On failure, only a toast is shown; the screen and the typed values stay in place for
        // another attempt.
        ToastTools.showToast(error);
    }

}
