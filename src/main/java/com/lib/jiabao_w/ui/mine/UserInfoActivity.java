/*
 * Shows the user's profile and edits it through three presenters that all report back to this
 * activity. An avatar change is a chain: the picker result goes to uploadImage, then
 * uploadImageSuccess keeps the url and calls modUserAvatar, then modUserAvatarSuccess stores and
 * shows that url. A name change sends the dialog text to modifyName and keeps it in newName until
 * onSuccess stores and shows it. The phone number is read from local storage, while the name and
 * avatar come from the server when the screen loads.
 */
package com.lib.jiabao_w.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.repository.Injection;

import com.bumptech.glide.Glide;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.GetUserInfoListener;
import com.lib.jiabao_w.listener.ModUserAvatarListener;
import com.lib.jiabao_w.listener.UploadImageListener;
import com.lib.jiabao_w.manager.PhotoManager;
import com.lib.jiabao_w.presenter.GetUserInfoPresenter;
import com.lib.jiabao_w.presenter.ModUserAvatarPresenter;
import com.lib.jiabao_w.presenter.UploadImagePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息: shows the avatar, name and phone; a new avatar is uploaded first and its url then
 * saved, the name is changed in a dialog.
 */
public class UserInfoActivity extends MutualBaseActivity implements GetUserInfoListener, ModUserAvatarListener, UploadImageListener {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    GetUserInfoPresenter getUserInfoPresenter;
    ModUserAvatarPresenter modUserAvatarPresenter;
    UploadImagePresenter uploadImagePresenter;
    /**
     * Holds the uploaded url between the upload and save steps, because modUserAvatarSuccess gets
     * no arguments. A second upload before the first finishes overwrites it.
     */
    private String avatarUrl;
    /**
     * Holds the name sent to the server until onSuccess writes it to storage and the screen.
     */
    private String newName;

    @Override
    protected void initVariables() {
        super.initVariables();
        getUserInfoPresenter = new GetUserInfoPresenter(this, Injection.provideUserRepository(this));
        modUserAvatarPresenter = new ModUserAvatarPresenter(this, Injection.provideUserRepository(this));
        uploadImagePresenter = new UploadImagePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        unbinder = ButterKnife.bind(this);
        // The phone number comes only from the "PHONE" entry in local storage, not from the server
        // response.
        tvPhone.setText(SpEditor.getInstance(this).loadStringInfo("PHONE"));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The server answer fills the name and avatar in getUserInfoSuccess.
        getUserInfoPresenter.GetUserInfo();
    }

    @OnClick({R.id.ll_avatar, R.id.ll_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                // The picked photo comes back through onActivityResult.
                PhotoManager.openWithPhotoLib(this, new ArrayList<>(), true, false);
                break;
            case R.id.ll_name:
                EditText etName = new EditText(context);
                // The dialog opens with the current name filled in.
                etName.setText(tvName.getText());
                new AlertDialog.Builder(context).setTitle("修改姓名").setView(etName)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> {
                            newName = etName.getText().toString().trim();
                            // An empty or blank name is not sent, and the dialog still closes.
                            if (!newName.isEmpty()) {
                                modUserAvatarPresenter.modifyName(newName);
                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No request code is checked, so any successful result is read as a picker result, and
        // only the first picked item is used.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                List<String> paths = new ArrayList<>();
                paths.add(selectList.get(0).getPath());
                // Uploading is only the first step; the avatar is changed once the upload returns
                // a url.
                uploadImagePresenter.uploadImage(paths, "avatar");
            }
        }
    }

    @Override
    public void getUserInfoSuccess(UserDataResponse response) {
        tvName.setText(response.getData().getName());
        showAvatar(response.getData().getAvatar());
    }

    @Override
    public void uploadImageSuccess(UploadImageResponse response) {
        avatarUrl = response.getData().getUrl();
        modUserAvatarPresenter.modUserAvatar(avatarUrl);
    }

    @Override
    public void modUserAvatarSuccess() {
        // The url is stored under "AVATAR" and shown only after the server accepts it, so a failed
        // save leaves both the storage entry and the image as they were.
        SpEditor.getInstance(this).saveStringInfo("AVATAR", avatarUrl);
        showAvatar(avatarUrl);
    }

    @Override
    public void onSuccess(DefaultResponse response) {
        // Writes the value of newName from the last confirmed dialog.
        SpEditor.getInstance(this).saveStringInfo("NAME", newName);
        tvName.setText(newName);
    }

    private void showAvatar(String url) {
        // An empty or null url leaves the current image in place.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(ivAvatar);
        }
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // All three presenters are released before the base class destroys the activity.
        getUserInfoPresenter.unSubscribe();
        modUserAvatarPresenter.unSubscribe();
        uploadImagePresenter.unSubscribe();
        super.onDestroy();
    }
}
