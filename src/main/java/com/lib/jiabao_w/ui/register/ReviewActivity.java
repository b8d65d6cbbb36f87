/*
 * Lets a user enter a name and ID number, pick or photograph the front and back of an ID card,
 * upload each image, and tap submit. A tap on a card area records the side in selectPosition and
 * opens a bottom popup. The chosen picker returns through onActivityResult, which stores the local
 * path, copies the side into uploadPosition and starts the upload. uploadImageSuccess then stores
 * the returned URL and shows the local preview. The submit button is enabled only while both text
 * fields pass validation, and its handler also checks the agreement box and both URLs.
 */
package com.lib.jiabao_w.ui.register;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.AbstractTextWatcherAdapter;
import cn.com.zenvifen.common.util.FrescoHelper;
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.repository.Injection;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.RegisterReviewListener;
import com.lib.jiabao_w.listener.UploadImageListener;
import com.lib.jiabao_w.manager.PhotoManager;
import com.lib.jiabao_w.modules.web.WebActivity;
import com.lib.jiabao_w.presenter.RegisterReviewPresenter;
import com.lib.jiabao_w.presenter.UploadImagePresenter;
import com.lib.jiabao_w.tool.EdittextTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own popup dismiss listener and as the callback for both presenters created in
 * initVariables.
 */
public class ReviewActivity extends MutualBaseActivity implements PopupWindow.OnDismissListener,
        UploadImageListener,RegisterReviewListener {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_IDCard_front_del)
    ImageView ivIDCardFrontDel;
    @BindView(R.id.ll_IDCard_front_bg)
    LinearLayout llIDCardFrontBg;
    @BindView(R.id.iv_IDCard_front)
    SimpleDraweeView ivIDCardFront;
    @BindView(R.id.iv_IDCard_front_amplification)
    ImageView ivIDCardFrontAmplification;
    @BindView(R.id.iv_IDCard_inverse_del)
    ImageView ivIDCardInverseDel;
    @BindView(R.id.ll_IDCard_inverse_bg)
    LinearLayout llIDCardInverseBg;
    @BindView(R.id.iv_IDCard_inverse)
    SimpleDraweeView ivIDCardInverse;
    @BindView(R.id.iv_IDCard_inverse_amplification)
    ImageView ivIDCardInverseAmplification;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.cb_examine)
    CheckBox cbExamine;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.fl_IDCard_front)
    FrameLayout flIDCardFront;

    private PopupWindow mPopupWindow;

    /**
     * Side the picker was opened for: 1 is front, 2 is back, and -1 means no card area has been
     * tapped yet.
     */
    private int selectPosition = -1;
    /**
     * Side of the upload in flight, copied from selectPosition when the upload starts; setImage
     * acts only on 1 or 2.
     */
    private int uploadPosition = -1;

    /**
     * Server URLs from finished uploads; an empty value means that side is not uploaded, which the
     * submit check and both delete handlers rely on.
     */
    private String mIdCardFrontPath = "";
    private String mIdCardInversePath = "";
    /**
     * Local file paths of the picked images, used for the rounded preview and the enlarge screen;
     * set as soon as a pick returns.
     */
    private String mFrontLocalPath = "";
    private String mInverseLoaclPath = "";

    private UploadImagePresenter uploadImagePresenter;
    private RegisterReviewPresenter registerReviewPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        ButterKnife.bind(this);
        tvUserAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // textWatcher is a field initializer, so it already exists here; both fields share it, so
        // an edit to either re-checks both.
        etIdCard.addTextChangedListener(textWatcher);
        etUserName.addTextChangedListener(textWatcher);

        // The popup is built once here and reused by every showPopWindow call.
        initPopWindow();

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both presenters get this activity as their callback, so results arrive in the listener
        // methods below.
        uploadImagePresenter = new UploadImagePresenter(this, Injection.provideUserRepository(this));
        registerReviewPresenter = new RegisterReviewPresenter(this, Injection.provideUserRepository(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the stored "cookie" entry when the screen is destroyed.
        SpEditor.getInstance(context).clearInfo("cookie");
    }

    @OnClick({R.id.btn_submit, R.id.fl_IDCard_front, R.id.fl_IDCard_inverse, R.id.iv_IDCard_front_amplification,
            R.id.iv_IDCard_front_del,R.id.iv_IDCard_inverse_amplification,
            R.id.iv_IDCard_inverse_del,R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        // All clickable views bound in the binding class share this handler and are told apart by
        // id.
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                // 用户协议
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.putExtra("url", "http://www.agreement-portal.example/h5/www/useragreement/useragreement.html");
                intent1.putExtra("title", "合作协议");
                startActivity(intent1);
                break;
            case R.id.fl_IDCard_front:
                // 身份证正面照
                selectPosition = 1;
                showPopWindow();
                break;
            case R.id.fl_IDCard_inverse:
                // 身份证反面照
                selectPosition = 2;
                showPopWindow();
                break;
            case R.id.iv_IDCard_front_amplification:
                // 身份证正面放大
                toCheckPhoto(mFrontLocalPath);
                break;
            case R.id.iv_IDCard_front_del:
                // 身份证正面删除
                delImageFront();
                break;
            case R.id.iv_IDCard_inverse_amplification:
                // 身份证反面放大
                toCheckPhoto(mInverseLoaclPath);
                break;
            case R.id.iv_IDCard_inverse_del:
                // 身份证反面删除
                delImageInverse();
                break;
            case R.id.btn_submit:
                // 提交认证
                if (cbExamine.isChecked()) {
                    if (mIdCardFrontPath.length() > 0 && mIdCardInversePath.length() > 0) {
                        String name = etUserName.getText().toString();
                        String idCard = etIdCard.getText().toString();

                    } else if (mIdCardFrontPath.length() == 0) {
                        ToastTools.showToast("请上传身份证正面照");
                    } else if (mIdCardInversePath.length() == 0) {
                        ToastTools.showToast("请上传身份证反面照");
                    }
                }else {
                    ToastTools.showToast("请先同意用户协议");
                }

                break;
        }
    }

    private void toCheckPhoto(String path){
        // Wraps the single path in a list and passes index 0, so the viewer opens on that image.
        ArrayList<String> currentHotelImgs = new ArrayList<>();
        currentHotelImgs.add(path);
        Intent intent = new Intent(ReviewActivity.this, ViewPageImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imgPathList", currentHotelImgs);
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void delImageInverse(){
        // Clearing the URL marks this side as not uploaded; the placeholder block shows again and
        // the preview, delete and enlarge controls are hidden.
        mIdCardInversePath = "";
        FrescoHelper.loadResPic(context, ivIDCardInverse, mIdCardInversePath);
        llIDCardInverseBg.setVisibility(View.VISIBLE);
        ivIDCardInverseDel.setVisibility(View.GONE);
        ivIDCardInverseAmplification.setVisibility(View.GONE);
        ivIDCardInverse.setVisibility(View.GONE);
    }

    private void delImageFront(){
        mIdCardFrontPath = "";
        FrescoHelper.loadResPic(context, ivIDCardFront, mIdCardFrontPath);
        llIDCardFrontBg.setVisibility(View.VISIBLE);
        ivIDCardFrontDel.setVisibility(View.GONE);
        ivIDCardFront.setVisibility(View.GONE);
        ivIDCardFrontAmplification.setVisibility(View.GONE);
    }

    private void showPopWindow() {
        // Dims the window before the show call; onDismiss undoes the dim.
        backgroundAlpha(0.4f);
        // Avoids a second show call while the popup is already on screen.
        if (mPopupWindow != null && !mPopupWindow.isShowing())
            mPopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initPopWindow() {
        /**
         * 初始化从底部弹出的PopupWindow
         */
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the popup take input; the transparent background leaves only the inflated
        // layout visible.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(false);

        View view = getLayoutInflater().inflate(R.layout.dailog_bottom_select_picture, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Every dismissal, whether from a picker button or cancel, reaches onDismiss, which
        // restores the window alpha.
        mPopupWindow.setOnDismissListener(this);
        LinearLayout photo_img = view.findViewById(R.id.select_photo);
        LinearLayout photograph_img = view.findViewById(R.id.select_camera);
        LinearLayout cancel_img = view.findViewById(R.id.cancel);

        // Dismisses first, so the alpha is restored before the permission request and picker
        // start.
        photo_img.setOnClickListener(photoPath -> {
            //打开图库
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ReviewActivity.this);
            // Waits for the combined permission result, so the picker is opened once.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithPhotoLib(this,new ArrayList<>(),true,true));
        });

        // Same permission request as the gallery path, then opens the camera.
        photograph_img.setOnClickListener(v -> {
            //打开照相机
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ReviewActivity.this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithCamera(this));
        });

        cancel_img.setOnClickListener(v -> mPopupWindow.dismiss());
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.4 dims everything behind the popup
        // and 1 restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //不是完全透明
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //在dismiss中恢复透明度
    @Override
    public void onDismiss() {
        backgroundAlpha(1f);
        mPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns RESULT_OK is read as a
        // picker result.
        switch (resultCode) {
            case RESULT_OK:
                List<LocalMedia> images;
                images = PictureSelector.obtainMultipleResult(data);
                // Only the first image is used; an empty or missing result leaves all state
                // unchanged.
                if (images != null && images.size() > 0) {
                    String path = images.get(0).getPath();
                    if (selectPosition == 1) {
                        mFrontLocalPath = path;
                    } else if (selectPosition==2){
                        mInverseLoaclPath = path;
                    }
                    List<String> imgs = new ArrayList<>();
                    imgs.add(path);
                    // If selectPosition is still -1, the upload still runs, but setImage later
                    // matches neither side.
                    uploadPosition = selectPosition;
                    uploadImagePresenter.uploadImage(imgs,"idcard");
                }
                break;
        }
    }

    /**
     * Uses the side recorded when the upload started, so changing sides before the response
     * arrives does not move the URL.
     */
    private void setImage(String path){
        if (uploadPosition == 1) {
            mIdCardFrontPath = path;
            // The preview is loaded from the local path with 36-pixel rounded corners, while the
            // uploaded URL is only stored.
            RoundedCorners roundedCorners = new RoundedCorners(36);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(this).load(mFrontLocalPath).apply(options).into(ivIDCardFront);
            llIDCardFrontBg.setVisibility(View.GONE);
            ivIDCardFrontDel.setVisibility(View.VISIBLE);
            ivIDCardFrontAmplification.setVisibility(View.VISIBLE);
            ivIDCardFront.setVisibility(View.VISIBLE);
        } else if (uploadPosition==2){
            mIdCardInversePath = path;
            RoundedCorners roundedCorners = new RoundedCorners(36);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(this).load(mInverseLoaclPath).apply(options).into(ivIDCardInverse);
            llIDCardInverseBg.setVisibility(View.GONE);
            ivIDCardInverseDel.setVisibility(View.VISIBLE);
            ivIDCardInverseAmplification.setVisibility(View.VISIBLE);
            ivIDCardInverse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void uploadImageSuccess(UploadImageResponse response) {
        // The URL from the response is stored for the side held in uploadPosition.
        setImage(response.getData().getUrl());
    }

    @Override
    public void basicFailure(String error) {
        // Failures are shown as a toast and leave all state unchanged.
        ToastTools.showToast(error);
    }

    @Override
    public void registerReviewSuccess(ReviewResponse response) {
        // Only status 4 opens the result screen, tagged with from=review; the activity finishes
        // for any status.
        if (response.getData().getStatus() == 4){
            Intent intent = new Intent(ReviewActivity.this, ReviewResultActivity.class);
            intent.putExtra("from","review");
            startActivity(intent);
        }
        finish();
    }




    private TextWatcher textWatcher = new AbstractTextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, a filled name with an empty ID field keeps the button disabled until
            // both pass EdittextTool.isInputValid.
            if (EdittextTool.isInputValid(etUserName) && EdittextTool.isInputValid(etIdCard)) {
                btnSubmit.setEnabled(true);
            } else {
                btnSubmit.setEnabled(false);
            }
        }
    };
}
