/*
 * Collects a recycling qualification application: a site name, a chosen location, a street
 * address, two proof images and a license image, plus waste categories for one role. In initView
 * the stored role sets the application state to "2" or "3". Each edit, result and upload then
 * calls btnStatus, which enables the title bar's right text only while isCompleted holds. Images
 * go from a bottom popup to the picture picker and then to UploadImagePresenter, and the returned
 * URL is stored for the slot recorded when the upload began. Tapping the right text sends every
 * field through ApplyQualificationPresenter, whose success opens a result screen and finishes this
 * one.
 */
package com.lib.jiabao_w.ui.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.common.util.FrescoHelper;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.repository.Injection;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.ApplyQualificationListener;
import com.lib.jiabao_w.listener.UploadImageListener;
import com.lib.jiabao_w.manager.PhotoManager;
import com.lib.jiabao_w.presenter.ApplyQualificationPresenter;
import com.lib.jiabao_w.presenter.UploadImagePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.register.ViewPageImgActivity;
import com.lib.jiabao_w.utils.ActivityJumpHelper;
import com.lib.jiabao_w.widget.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves as its own popup dismiss listener and as the callback target for both presenters, so
 * upload replies, apply replies and failures all arrive here.
 */
public class ApplyQualificationActivity extends MutualBaseActivity implements PopupWindow.OnDismissListener , UploadImageListener, ApplyQualificationListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.ll_Waste_category)
    LinearLayout llWasteCategory;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_prove1_front_bg)
    LinearLayout llProve1FrontBg;
    @BindView(R.id.iv_prove1_front)
    SimpleDraweeView ivProve1Front;
    @BindView(R.id.iv_prove1_front_del)
    ImageView ivProve1FrontDel;
    @BindView(R.id.iv_prove1_front_amplification)
    ImageView ivProve1FrontAmplification;
    @BindView(R.id.fl_prove1_front)
    FrameLayout flProve1Front;
    @BindView(R.id.ll_prove2_front_bg)
    LinearLayout llProve2FrontBg;
    @BindView(R.id.iv_prove2_front)
    SimpleDraweeView ivProve2Front;
    @BindView(R.id.iv_prove2_front_del)
    ImageView ivProve2FrontDel;
    @BindView(R.id.iv_prove2_front_amplification)
    ImageView ivProve2FrontAmplification;
    @BindView(R.id.fl_prove2_front)
    FrameLayout flProve2Front;
    @BindView(R.id.ll_license_front_bg)
    LinearLayout llLicenseFrontBg;
    @BindView(R.id.iv_license_front)
    SimpleDraweeView ivLicenseFront;
    @BindView(R.id.iv_license_front_del)
    ImageView ivLicenseFrontDel;
    @BindView(R.id.iv_license_front_amplification)
    ImageView ivLicenseFrontAmplification;
    @BindView(R.id.fl_license_front)
    FrameLayout flLicenseFront;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_Site_name)
    EditText tvSiteName;
    @BindView(R.id.tv_waste_name)
    TextView tvWasteName;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    Unbinder unbinder;
    private PopupWindow mPopupWindow;

    private UploadImagePresenter uploadImagePresenter;
    // 1: first proof image, 2: second proof image, otherwise: license image
    private int selectPosition=-1;
    /**
     * Copy of selectPosition taken when an upload starts, read by setImage when the reply comes
     * back.
     */
    private int uploadPosition=-1;
    /**
     * Server URLs of the three images. Each stays empty until its upload succeeds and is reset to
     * empty on delete. isCompleted requires all three, and they are sent as img1, img2 and
     * license_img.
     */
    private String mIdCardFrontPath="";
    private String mIdCardInversePath="";
    private String mLicensePath="";
    private ApplyQualificationPresenter applyQualificationPresenter;
    /**
     * Category map decoded from the ApplyChoseScrapTypeActivity result. Only its keys are used, to
     * build sorting_first.
     */
    Map<String, String> hashMap;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;


    /**
     * Either "2" or "3", set in initView from the stored role. It decides which completeness check
     * applies and whether sorting_first is sent.
     */
    private String state;

    /**
     * Comma-joined category keys. It stays null until a category result arrives, which isCompleted
     * treats as incomplete for state "3".
     */
    private  StringBuilder sorting_first;
    /**
     * Local file paths of the picked images, used for the preview and the zoom viewer, while the
     * m*Path fields hold the uploaded URLs.
     */
    private String mFrontLocalPath="";
    private String mInverseLoaclPath="";
    private String mLicenseLoaclPath="";
    /**
     * Location parts filled only by a ConfirmAddressActivity result with code 101. Until then they
     * stay null and are put into the request as null values.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    /**
     * The coordinates start as empty strings rather than null, so the request carries "" until an
     * address is chosen.
     */
    private String mLatitude="";
    private String mLongitude="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_apply_qualification);
        unbinder = ButterKnife.bind(this);
        initPopWindow();

        // Re-checks completeness on every keystroke, so the submit text turns on or off as soon as
        // a required field fills or empties.
        tvSiteName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnStatus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Submit handler on the right text, which btnStatus enables only when the form is
        // complete. The TreeMap orders the keys alphabetically, and sorting_first is added only
        // for state "3", where the category row is shown.
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new TreeMap<>();
                map.put("state", state);
                map.put("recycling_station", tvSiteName.getText().toString().trim());
                map.put("province", mProvince);
                map.put("city", mCity);
                map.put("district", mDistrict);
                map.put("street", mStreet);
                map.put("address", etAddress.getText().toString().trim());
                map.put("longitude", mLongitude);
                map.put("latitude", mLatitude);

                map.put("img1", mIdCardFrontPath);
                map.put("img2", mIdCardInversePath);
                map.put("license_img", mLicensePath);
                // In the state "3" case, sorting_first is non-null here because isCompleted
                // required it before the text was enabled.
                if (state.equals("3")) {
                map.put("sorting_first", sorting_first.toString());
                }
                applyQualificationPresenter.recyclingApply(map);
            }
        });
        // Role "1" gets the recycling-site labels, state "2" and a hidden category row. Any other
        // value, including a missing one, gets the sorting-center labels, state "3" and the
        // category row.
        String type = SpEditor.getInstance(this).loadStringInfo("RECYCLING_ROLE");
        if ("1".equals(type)) {
            tvUserType.setText("回收管家");
            tvNameTitle.setText("回收站点");
            state = "2";
            llWasteCategory.setVisibility(View.GONE);
        } else {
            tvUserType.setText("分拣中心");
            tvNameTitle.setText("分拣中心名称");
            state = "3";
            llWasteCategory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles both the enabled flag and the colour of the right text, so the look matches whether
     * a tap will submit.
     */
    private void btnStatus() {
        if(isCompleted()){
            titleBar.getRightText().setEnabled(true);
            titleBar.getRightText().setTextColor ( ContextCompat.getColor (context , R.color.primary_color));
        }else{
            titleBar.getRightText().setEnabled(false);
            titleBar.getRightText().setTextColor ( ContextCompat.getColor (context , R.color.primary_noclick_color));
        }

    }


    @Override
    protected void initVariables() {
        super.initVariables();
        // Both presenters get the same user repository and report back to this activity through
        // the listener interfaces.
        uploadImagePresenter = new UploadImagePresenter(this, Injection.provideUserRepository(this));
        applyQualificationPresenter = new ApplyQualificationPresenter(this,Injection.provideUserRepository(this));

    }

    private void initPopWindow() {
        // Full-width, content-height popup shown from the bottom, with a choice of gallery, camera
        // or cancel.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); //要为popWindow设置一个背景才有效,使popupwindow获取焦点
        // With the popup focusable and not touchable outside, it closes only through its own
        // buttons or back. Each close goes through onDismiss, which restores the window alpha.
        mPopupWindow.setOutsideTouchable(false);
        View mMenuView = getLayoutInflater().inflate(R.layout.dailog_bottom_select_picture, null);
        //将布局与PopupWindow建立连接
        mPopupWindow.setContentView(mMenuView);
        //设置popupWindow的显示和消失动画
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        //给popWindow添加一个消失监听
        mPopupWindow.setOnDismissListener(this);
        LinearLayout ll_select_photo;
        LinearLayout ll_select_camera;
        LinearLayout ll_select_cancel;
        ll_select_photo = mMenuView.findViewById(R.id.select_photo);
        ll_select_camera = mMenuView.findViewById(R.id.select_camera);
        ll_select_cancel = mMenuView.findViewById(R.id.cancel);

        // The picker opens once, after the answer to both permissions.
        ll_select_photo.setOnClickListener(v1 -> {
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ApplyQualificationActivity.this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithPhotoLib(ApplyQualificationActivity.this, new ArrayList<>(), true, true));
        });

        // The camera path asks for the same two permissions as the gallery path before opening the
        // camera.
        ll_select_camera.setOnClickListener(v1 -> {
            mPopupWindow.dismiss();
            RxPermissions rxPermissions = new RxPermissions(ApplyQualificationActivity.this);
            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> PhotoManager.openWithCamera(ApplyQualificationActivity.this));
        });

        ll_select_cancel.setOnClickListener(v1 -> mPopupWindow.dismiss());
    }


    @OnClick({R.id.fl_prove1_front ,R.id.fl_prove2_front,R.id.fl_license_front,R.id.iv_license_front_del,R.id.iv_prove1_front_del,R.id.iv_prove2_front_del
    ,R.id.iv_prove1_front_amplification,R.id.iv_prove2_front_amplification,R.id.iv_license_front_amplification,
            R.id.ll_Waste_category,R.id.tv_tips,R.id.ll_city_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_prove1_front:
                selectPosition = 1;
                showPopWindow();
                break;
            case R.id.fl_prove2_front:
                selectPosition = 2;
                showPopWindow();
                break;
            case R.id.fl_license_front:
                selectPosition = 3;
                showPopWindow();
                break;
            case R.id.iv_license_front_del:
                delImagelicense();
                break;
            case R.id.iv_prove1_front_del:
                delImageFront();
                break;
            case R.id.iv_prove2_front_del:
                delImageInverse();
                break;
            case R.id.iv_prove1_front_amplification:
                toCheckPhoto(mFrontLocalPath);
                break;
            case R.id.iv_prove2_front_amplification:
                toCheckPhoto(mInverseLoaclPath);
                break;

            case R.id.iv_license_front_amplification:
                toCheckPhoto(mLicenseLoaclPath);
                break;
            case R.id.ll_Waste_category:
                // Request code 1 is handled in onActivityResult as the category selection.
                startActivityForResult(new Intent(context, ApplyChoseScrapTypeActivity.class), 1);
                break;
            case R.id.tv_tips:
                ActivityJumpHelper.startActivity(this, QualificationStatementActivity.class);
                break;
            case R.id.ll_city_list:
                // Request code 2 is handled in onActivityResult only when the result code is 101.
                Intent intent = new Intent(context, ConfirmAddressActivity.class);
                startActivityForResult(intent,2);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the second image's URL and returns the slot to its empty look, with the placeholder
     * visible and the preview, delete and zoom buttons hidden. Re-checking completeness disables
     * submit, because that URL is now empty.
     */
    private void delImageInverse() {
        mIdCardInversePath = "";
        FrescoHelper.loadResPic(context, ivProve2Front, mIdCardInversePath);
        llProve2FrontBg.setVisibility(View.VISIBLE);
        ivProve2FrontDel.setVisibility(View.GONE);
        ivProve2FrontAmplification.setVisibility(View.GONE);
        ivProve2Front.setVisibility(View.GONE);
        btnStatus();


    }

    private void delImageFront() {
        mIdCardFrontPath = "";
        FrescoHelper.loadResPic(context, ivProve1Front, mIdCardFrontPath);
        llProve1FrontBg.setVisibility(View.VISIBLE);
        ivProve1FrontDel.setVisibility(View.GONE);
        ivProve1Front.setVisibility(View.GONE);
        ivProve1FrontAmplification.setVisibility(View.GONE);
        btnStatus();
    }

    /**
     * Clears the license URL and resets the license slot's views the same way as the other delete
     * methods, then re-checks completeness.
     */
    private void delImagelicense() {
        mLicensePath = "";
        FrescoHelper.loadResPic(context, ivLicenseFront, mIdCardFrontPath);
        llLicenseFrontBg.setVisibility(View.VISIBLE);
        ivLicenseFrontDel.setVisibility(View.GONE);
        ivLicenseFront.setVisibility(View.GONE);
        ivLicenseFrontAmplification.setVisibility(View.GONE);
        btnStatus();

    }

    private void showPopWindow() {
        // Dims the window to 40% opacity while the popup is up, and onDismiss restores full
        // opacity. The isShowing check stops a second show from stacking the popup.
        backgroundAlpha((float) 0.4);
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(titleBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Opens the image viewer with a one-item list under "imgPathList" and start position 0, so it
     * shows only this slot's local file.
     */
    private void toCheckPhoto(String path){
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(path);
        Intent intent = new Intent(context, ViewPageImgActivity.class);
        Bundle bundle = new Bundle();
        String myArray = "imgPathList";
        bundle.putStringArrayList(myArray, imageList);
        int currPosition = 0;
        bundle.putInt("position", currPosition);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder!=null){
            unbinder.unbind();
        }
        // Drops the presenter reference after unbinding, so a late upload callback cannot reach it
        // through this field.
        uploadImagePresenter=null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==1&&resultCode==RESULT_OK&&data!=null){
             // Each selected category key is joined with commas in the map's iteration order. For
             // keys "a" and "b", i is 0 for "a", giving "a", then ",b" is added, giving "a,b". A
             // null map leaves the builder empty.
             hashMap = new Gson().fromJson(data.getStringExtra("map"),new TypeToken<Map<String,String>>(){}.getType());
            sorting_first  = new StringBuilder();
            int i=0;
            if (null != hashMap) {
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    String mapKey = entry.getKey();
                    String mapValue = entry.getValue();
                    if (i==0){
                        sorting_first.append(entry.getKey());
                    }else{
                        sorting_first.append(",");
                        sorting_first.append(entry.getKey());

                    }
                    i++;
                }
            }
        } else if (requestCode ==2&&resultCode==101&&data!=null){
            if (data != null) {
                mProvince = data.getStringExtra("province");
                mCity = data.getStringExtra("city");
                mDistrict = data.getStringExtra("district");
                mStreet = data.getStringExtra("snippet");
                mLatitude = data.getStringExtra("latitude");
                mLongitude = data.getStringExtra("longitude");
                // Only province, city and district are joined for display, with no separator. The
                // street snippet and the coordinates are kept only for the request.
                tvLocation.setText(data.getStringExtra("province")+ data.getStringExtra("city") + data.getStringExtra("district"));

            }

        } else if (resultCode == RESULT_OK) {
            List<LocalMedia> photos = PictureSelector.obtainMultipleResult(data);
            if (photos != null && photos.size() > 0) {
                // Only the first picked item is used. Its local path goes to the slot from
                // selectPosition and is uploaded with the "idcard" tag. The slot is copied to
                // uploadPosition first, so the reply still goes to the right slot.
                String imagePath = photos.get(0).getPath();
                if (selectPosition ==1){
                    mFrontLocalPath = imagePath;

                }else if(selectPosition ==2 ){
                    mInverseLoaclPath = imagePath;
                }else {
                    mLicenseLoaclPath = imagePath ;
                }
                List<String> filePathList = new ArrayList<>();
                filePathList.add(imagePath);
                uploadPosition = selectPosition;
                uploadImagePresenter.uploadImage(filePathList,"idcard");

            }
        }
        btnStatus();
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Runs only after the upload succeeds, so the stored path is the server URL, while the preview
     * loads the local file kept by onActivityResult. The slot is the one recorded when the upload
     * started, so tapping another slot before the reply arrives does not move the URL.
     */
    private void setImage(String imagePath) {
        if (uploadPosition ==1){
            mIdCardFrontPath = imagePath ;
            com.zhehe.common.util.FrescoHelper.loadFile(this,ivProve1Front,mFrontLocalPath);
            // Each branch builds a RoundedCorners that nothing uses. The preview is loaded by
            // FrescoHelper.loadFile.
            RoundedCorners roundedCorners = new RoundedCorners(36);
            llProve1FrontBg.setVisibility(View.GONE);
            ivProve1FrontDel.setVisibility(View.VISIBLE);
            ivProve1FrontAmplification.setVisibility(View.VISIBLE);
            ivProve1Front.setVisibility(View.VISIBLE);
        }else if(uploadPosition == 2) {

            mIdCardInversePath = imagePath ;
            com.zhehe.common.util.FrescoHelper.loadFile(this,ivProve2Front,mInverseLoaclPath);
            RoundedCorners roundedCorners = new RoundedCorners(36);
            llProve2FrontBg.setVisibility(View.GONE);
            ivProve2FrontDel.setVisibility(View.VISIBLE);
            ivProve2FrontAmplification.setVisibility(View.VISIBLE);
            ivProve2Front.setVisibility(View.VISIBLE);
        }else{
            mLicensePath = imagePath;
            com.zhehe.common.util.FrescoHelper.loadFile(this,ivLicenseFront,mLicenseLoaclPath);
            RoundedCorners roundedCorners = new RoundedCorners(36);
            llLicenseFrontBg.setVisibility(View.GONE);
            ivLicenseFrontDel.setVisibility(View.VISIBLE);
            ivLicenseFrontAmplification.setVisibility(View.VISIBLE);
            ivLicenseFront.setVisibility(View.VISIBLE);


        }

    }

    @Override
    public void uploadImageSuccess(UploadImageResponse uploadImageResponse) {
        // Stores the returned URL in the recorded slot, then re-checks completeness, since this
        // may be the last required image.
        setImage(uploadImageResponse.getData().getUrl());
        btnStatus();

    }


    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Runs on every popup close, including the dismiss calls from the popup's own buttons, so the
     * dimming from showPopWindow is always undone.
     */
    @Override
    public void onDismiss() {
        backgroundAlpha(1);
        mPopupWindow.dismiss();

    }


    @Override
    public void basicFailure(String message) {
            ToastTools.showToast(message);
    }

    @Override
    public void onSuccess() {
        // Passes state 0 to the result screen and finishes, so back does not return to the
        // submitted form.
        Intent intent = new Intent(this, WithDrawResultActivity.class);
        intent.putExtra("state",0);
        startActivity(intent);
        finish();
    }

    /**
     * Both branches require the site name, the location text, the address and all three uploaded
     * URLs. The non-"2" branch also needs a non-empty sorting_first. A picked image does not count
     * until its upload has returned a URL.
     */
    private boolean isCompleted() {
        if (state.equals("2")){
        if (!TextUtils.isEmpty(state)&&!TextUtils.isEmpty(tvSiteName.getText().toString().trim())&&
                !TextUtils.isEmpty(tvLocation.getText().toString().trim())&&
                !TextUtils.isEmpty(etAddress.getText().toString().trim())&&
                !TextUtils.isEmpty(mIdCardFrontPath)&&!TextUtils.isEmpty(mIdCardInversePath)&&!TextUtils.isEmpty(mLicensePath)){
            return true;
        }else {
            return  false ;
        }
    }else{
            if (!TextUtils.isEmpty(state)&&!TextUtils.isEmpty(tvSiteName.getText().toString().trim())&&
                    !TextUtils.isEmpty(tvLocation.getText().toString().trim())&&
                    !TextUtils.isEmpty(etAddress.getText().toString().trim())&&
                    !TextUtils.isEmpty(mIdCardFrontPath)&&!TextUtils.isEmpty(mIdCardInversePath)&&!TextUtils.isEmpty(mLicensePath)&&
                    sorting_first != null && !TextUtils.isEmpty(sorting_first.toString())){
                return true;
            }else {
                return  false ;
            }
        }

    }
}
