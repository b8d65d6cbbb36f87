/*
 * Collects three ID-card photos and submits a registration review. Tapping a slot records its
 * index in selectPosition and opens a bottom popup offering the gallery or the camera. The picker
 * result arrives in onActivityResult, which keeps the local path, records uploadPosition and asks
 * UploadImagePresenter to upload the file. uploadImageSuccess stores the returned URL in paths and
 * shows the local file in that slot, and changeSaveState enables submit once all three slots hold
 * URLs. Submit sends region, name, ID number and URLs through RegisterReviewPresenter, whose
 * success opens ReviewResultActivity with the returned status.
 */
package com.lib.jiabao_w.ui.register;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.repository.Injection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.RegisterReviewListener;
import com.lib.jiabao_w.listener.UploadImageListener;
import com.lib.jiabao_w.manager.PhotoManager;
import com.lib.jiabao_w.presenter.RegisterReviewPresenter;
import com.lib.jiabao_w.presenter.UploadImagePresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class ReviewUploadActivity extends MutualBaseActivity implements UploadImageListener, RegisterReviewListener, PopupWindow.OnDismissListener {

    @BindView(R.id.img_upload_positive)
    ImageView imgUploadPositive;
    @BindView(R.id.img_upload_back)
    ImageView imgUploadBack;
    @BindView(R.id.img_upload_hold)
    ImageView imgUploadHold;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    /**
     * Ordered to match indices 0, 1 and 2 as used by selectPosition, paths and local_paths.
     */
    private ImageView[] imgs;
    Bundle region;
    private PopupWindow mPopupWindow;
    /**
     * Stays -1 until a slot is tapped. onActivityResult indexes the arrays with it, so a picker
     * result is only expected after a tap.
     */
    private int selectPosition = -1;
    /**
     * Copy of selectPosition taken when an upload starts, and setImage writes into this slot.
     * Picking another image before the upload returns overwrites it.
     */
    private int uploadPosition = -1;
    /**
     * Uploaded URL per slot. An empty string marks a slot not yet uploaded, which keeps submit
     * disabled.
     */
    private String[] paths = {"", "", ""};
    /**
     * On-device paths of the picked images, used only to draw the thumbnails.
     */
    private String[] local_paths = {"", "", ""};

    private UploadImagePresenter presenter;
    private RegisterReviewPresenter registerReviewPresenter;
    private String user_name, id_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_upload);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(activity);
        // These extras come from ReviewV2Activity. "user_name" and "id_card" must be present
        // because toString is called on them. region may be null if no region was chosen.
        region = getIntent().getBundleExtra("region");
        user_name = getIntent().getExtras().get("user_name").toString();
        id_card = getIntent().getExtras().get("id_card").toString();
        // Built after binding, so the array holds the bound views.
        imgs = new ImageView[]{imgUploadPositive, imgUploadBack, imgUploadHold};
        tvUserName.setText("请拍摄/上传" + user_name + "的身份证");
        initPopWindow();


    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both presenters report back to this activity through the listener interfaces it
        // implements.
        presenter = new UploadImagePresenter(this, Injection.provideUserRepository(this));
        registerReviewPresenter = new RegisterReviewPresenter(this, Injection.provideUserRepository(this));
    }


    @OnClick({R.id.img_upload_positive, R.id.btn_submit, R.id.img_upload_back, R.id.img_upload_hold, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_upload_positive:
                selectPosition = 0;
                showPopWindow();
                break;
            case R.id.img_upload_back:
                selectPosition = 1;
                showPopWindow();
                break;
            case R.id.img_upload_hold:
                selectPosition = 2;
                showPopWindow();
                break;
            case R.id.btn_submit:
                // Sends whatever paths currently holds. changeSaveState enables this button only
                // when all three entries are non-empty.
                registerReviewPresenter.registerReview(region, user_name, id_card, paths[0],
                        paths[1], paths[2]);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void changeSaveState() {
        // Example: after uploads for slots 0 and 2, paths is {url, "", url}, so the button stays
        // disabled until slot 1 is filled.
        if (paths[0].isEmpty() || paths[1].isEmpty() ||
                paths[2].isEmpty()) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    private void showPopWindow() {
        // Does nothing while the popup is already visible, so repeated taps do not show it twice.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(imgUploadBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void initPopWindow() {
        // A full-screen, focusable popup with a transparent background. Its dismissal is reported
        // to this activity's onDismiss.
        mPopupWindow = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        View view = getLayoutInflater().inflate(R.layout.dailog_bottom_select_picture, null);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(view);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.setOnDismissListener(this);


        LinearLayout select_photo = (LinearLayout) view.findViewById(R.id.select_photo);
        LinearLayout select_camera = (LinearLayout) view.findViewById(R.id.select_camera);
        LinearLayout ll_view = (LinearLayout) view.findViewById(R.id.ll_view);
        ll_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();

            }
        });
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        // Both choices close the popup first, then request storage and camera access before
        // opening the gallery or the camera through PhotoManager.
        select_photo.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ReviewUploadActivity.this);
            // The picker opens once, after both permission answers.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithPhotoLib(this, new ArrayList<>(), true, true));
        });
        select_camera.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ReviewUploadActivity.this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithCamera(this));


        });
        cancel.setOnClickListener(v -> mPopupWindow.dismiss());

    }

    /**
     * Changes the transparency of the whole activity window, not just the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled and requestCode is not checked, so a cancelled picker leaves
        // every slot as it was.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            if (selectList != null && selectList.size() > 0) {
                // Only the first selected item is used. A null or empty list starts no upload.
                String humidity_path = selectList.get(0).getPath();
                local_paths[selectPosition] = humidity_path;
                List<String> file_paths = new ArrayList<>();
                file_paths.add(humidity_path);
                uploadPosition = selectPosition;
                presenter.uploadImage(file_paths, "idcard");
            }
        }

    }

    private void setImage(String path) {
        paths[uploadPosition] = path;
        // Corner radius of 36 pixels.
        RoundedCorners corners = new RoundedCorners(12 * 3);
        // Loads the local file rather than the returned URL, so the thumbnail needs no download.
        Glide.with(this).load(local_paths[uploadPosition]).apply(RequestOptions.bitmapTransform(corners)).into(imgs[uploadPosition]);

        changeSaveState();
    }


    @Override
    public void onDismiss() {
        // Restores full window opacity whichever way the popup was closed.
        backgroundAlpha(1f);
        mPopupWindow.dismiss();
    }

    @Override
    public void uploadImageSuccess(UploadImageResponse response) {
        // Upload results go to the slot recorded when the upload started, so a slow upload that
        // finishes after another slot is tapped still lands in its own slot.
        setImage(response.getData().getUrl());
    }

    @Override
    public void registerReviewSuccess(ReviewResponse response) {
        Intent intent = new Intent(this, ReviewResultActivity.class);
        intent.putExtra("status", response.getData().getStatus());
        startActivity(intent);
        finish();
    }

    /**
     * Failures from either presenter leave the screen unchanged.
     */
    @Override
    public void basicFailure(String msg) {

    }
}
