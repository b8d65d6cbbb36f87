/*
 * Handles four settings rows through one switch on the view id. Two rows open other screens, one
 * shows a feedback dialog whose text goes to the presenter, and one logs the user out. The
 * presenter's result comes back through onSuccess or basicFailure, and either one only shows a
 * toast.
 */
package com.lib.jiabao_w.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.FeedBackListener;
import com.lib.jiabao_w.presenter.FeedBackPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.login.LoginActivity;
import com.lib.jiabao_w.ui.main.PrivacyPolicyActivity;
import com.lib.jiabao_w.utils.ActivityJumpHelper;
import com.lib.jiabao_w.utils.ActivityManger;

/**
 * 设置: change password, privacy policy, feedback and logout.
 */
public class SettingActivity extends MutualBaseActivity implements FeedBackListener {

    /**
     * Created in initVariables, used from the feedback dialog and released in onDestroy.
     */
    FeedBackPresenter feedBackPresenter;

    @Override
    protected void initVariables() {
        super.initVariables();
        feedBackPresenter = new FeedBackPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The screen has no bound fields, so the binder only attaches the click listeners.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_modify_password, R.id.tv_privacy_policy, R.id.tv_feedback, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_modify_password:
                ActivityJumpHelper.startActivity(this, ModifyPasswordActivity.class);
                break;
            case R.id.tv_privacy_policy:
                ActivityJumpHelper.startActivity(this, PrivacyPolicyActivity.class);
                break;
            case R.id.tv_feedback:
                // The input box is built in code as the dialog body, and the submit lambda
                // captures it to read the text.
                EditText etContent = new EditText(context);
                new AlertDialog.Builder(context).setTitle("意见反馈").setView(etContent)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("提交", (dialog, which) -> {
                            // Text made only of spaces trims to empty and is refused. The dialog
                            // still closes, so the user must reopen it.
                            String content = etContent.getText().toString().trim();
                            if (content.isEmpty()) {
                                ToastTools.showToast("请输入反馈内容");
                                return;
                            }
                            feedBackPresenter.opinionFeedBack(content);
                        }).show();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }

    //清除登录状态, as MyFragment does: close every screen, forget the user, open the login page
    private void logout() {
        // Closes every tracked activity and wipes the stored user and device data before the login
        // page starts, so nothing opened afterwards sees the old session.
        ActivityManger.finishAll();
        UserLocalData.getInstance(getApplicationContext()).clearUserInfo();
        UserLocalData.getInstance(getApplicationContext()).clearDeviceInfo();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes login the only activity in a fresh task, so Back cannot
        // return to a screen from the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onSuccess(DefaultResponse response) {
        // Shows the message the server returned for the submitted feedback.
        ToastTools.showToast(response.getMsg());
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        feedBackPresenter.unSubscribe();
        super.onDestroy();
    }
}
