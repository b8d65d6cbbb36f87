/*
 * Extends the Baidu liveness-detection screen so that the captured face goes on to
 * CollectVerifyActivity, together with the name and ID number from this activity's own intent.
 * When the base class reports success, the highest-scoring frame is taken from each image map.
 * Depending on the configured security type, the plain or the secured base64 image is then stored
 * in the IntentUtil singleton instead of the intent. On a detection timeout the screen pauses
 * itself behind a non-cancelable dialog, whose callbacks either resume detection or tear down the
 * registered face activities.
 */
package com.lib.jiabao_w.modules.faceverify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager;
import com.lib.jiabao_w.utils.IntentUtil;
import com.lib.jiabao_w.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实名认证 活体检测
 */

public class FaceLivenessExpActivity extends FaceLivenessActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

  private Context mContext;
  private TimeoutDialog mTimeoutDialog;
  private String mUsername;
  private String mIdCardNum;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    Intent intent = getIntent();
    if (intent != null) {
      // Either extra may be null, and both are forwarded unchanged to the verify screen.
      mUsername = intent.getStringExtra("username");
      mIdCardNum = intent.getStringExtra("idNumber");
    }

    getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.bg));
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    int mColor;
    int mColorWhite;
    int mStatusBarLightMode = StatusBarUtil.statusBarLightMode(this);
    mColorWhite = ContextCompat.getColor(this, R.color.white);
    mColor = mColorWhite;
    StatusBarUtils.setColor(this, mColor, 0);
    if (mStatusBarLightMode == -1) {
      StatusBarUtils.setColor(this, mColor);
    }
    // Registering under this name lets FaceActivityManager.destroyActivity, which the result
    // screens and onReturn call, close this screen too.
    FaceActivityManager.INSTANCE.addDestroyActivity(this, "FaceLivenessExpActivity");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the reference keeps the field from holding the destroyed activity.
    mContext = null;
  }

  @Override
  public void onLivenessCompletion(FaceStatusNewEnum status, String message,
      HashMap<String, ImageInfo> base64ImageMap, HashMap<String, ImageInfo> base64SecImageMap,
      int currentLivenessCount) {
    super.onLivenessCompletion(status, message, base64ImageMap, base64SecImageMap, currentLivenessCount);
    // The frame is chosen only when the base class has also set mIsCompletion, not on an OK status
    // alone.
    if (status == FaceStatusNewEnum.OK && mIsCompletion) {
      getBestImage(base64ImageMap, base64SecImageMap);
    } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout){
      // The background view is shown behind the timeout dialog, and onRecollect hides it again.
      if (mViewBg != null) {
        mViewBg.setVisibility(View.VISIBLE);
      }
      showMessageDialog();
    }
  }

  /**
   * 获取最佳帧数据（按图片键中的分数从高到低排序取第一张）
   *
   * @param base64ImageMap    正常大图
   * @param base64SecImageMap 安全图
   */
  private void getBestImage(HashMap<String, ImageInfo> base64ImageMap, HashMap<String,
      ImageInfo> base64SecImageMap) {
    String imgBestSecSrc = null;
    String imgBestNormalSrc = null;

    String secImgBestSec = null;
    String secImgBestNormal = null;
    // A null or empty map leaves its pair of results null, and those nulls are passed on as they
    // are.
    if (base64ImageMap != null && base64ImageMap.size() > 0) {
      List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(base64ImageMap.entrySet());
      Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
        @Override
        public int compare(Map.Entry<String, ImageInfo> o1,
                           Map.Entry<String, ImageInfo> o2) {
          // Each key is split on "_" and its third part is parsed as a float score. Comparing o2
          // against o1 sorts the entries from high to low, so keys ending in 0.9 and 0.7 come out
          // with 0.9 first. Every key needs at least three parts and a numeric third part, or the
          // sort throws.
          String occ = o1.getKey().split("_")[2];
          String scoreStr = o2.getKey().split("_")[2];
          return Float.valueOf(scoreStr).compareTo(Float.valueOf(occ));
        }
      });
      // Both the plain and the secured base64 strings of the top normal frame are kept.
      imgBestNormalSrc = list.get(0).getValue().getBase64();
      secImgBestNormal = list.get(0).getValue().getSecBase64();
    }

    if (base64SecImageMap != null && base64SecImageMap.size() > 0) {
      List<Map.Entry<String, ImageInfo>> list = new ArrayList<>(base64SecImageMap.entrySet());
      Collections.sort(list, new Comparator<Map.Entry<String, ImageInfo>>() {
        @Override
        public int compare(Map.Entry<String, ImageInfo> o1,
                           Map.Entry<String, ImageInfo> o2) {
          String occ = o1.getKey().split("_")[2];
          String scoreStr = o2.getKey().split("_")[2];
          return Float.valueOf(scoreStr).compareTo(Float.valueOf(occ));
        }
      });

      // The top entry of the secure-image map fills the Sec pair in the same way.
      imgBestSecSrc = list.get(0).getValue().getBase64();
      secImgBestSec = list.get(0).getValue().getSecBase64();
    }
    //页面跳转
    intentActivity(imgBestNormalSrc, secImgBestNormal, imgBestSecSrc, secImgBestSec);
  }

  /**
   * 页面跳转
   */
  private void intentActivity(String imgBestNormal, String secImgBestNormal, String imgBestSec,
                              String secImgBestSec) {
    Intent intent = new Intent(mContext, CollectVerifyActivity.class);
    // With secType 0 the plain best frame is stored, with 1 the secured one, and with any other
    // value nothing is stored. The image travels through the IntentUtil singleton, while secType
    // goes into the intent.
    int secType = mFaceConfig.getSecType();
    if (secType == 0) {
      IntentUtil.getInstance().setBase64Img(imgBestNormal);
    } else if (secType == 1) {
      IntentUtil.getInstance().setSecBase64Img(secImgBestNormal);
    }
    intent.putExtra("secType", secType);
    intent.putExtra("username", mUsername);
    intent.putExtra("idNumber", mIdCardNum);
    startActivity(intent);
  }

  /**
   * 超时提示弹框
   */
  private void showMessageDialog() {
    mTimeoutDialog = new TimeoutDialog(this);
    mTimeoutDialog.setDialogListener(this);
    mTimeoutDialog.setCanceledOnTouchOutside(false);
    mTimeoutDialog.setCancelable(false);
    mTimeoutDialog.show();
    // Calling the activity's own onPause lets the base class's pause handling run while the dialog
    // is up. onRecollect pairs this with onResume.
    onPause();
  }

  @Override
  public void onRecollect() {
    if (mTimeoutDialog != null) {
      mTimeoutDialog.dismiss();
    }
    if (mViewBg != null) {
      mViewBg.setVisibility(View.GONE);
    }
    // Resuming after the dialog is dismissed restarts the base class's flow, which onPause stopped
    // in showMessageDialog.
    onResume();
  }

  @Override
  public void onReturn() {
    if (mTimeoutDialog != null) {
      // Teardown happens only when a dialog exists. destroyActivity then closes the registered
      // face activities, this one included.
      mTimeoutDialog.dismiss();
      FaceActivityManager.INSTANCE.destroyActivity();
    }
  }
}
