/*
 * Shows the failed face-verification screen and chooses its message, tip, button label and icon
 * from an error code and a status passed in the launching intent. onCreate inflates the layout and
 * binds the views before reading the extras, because judgeErrorCode writes straight into those
 * views. Of the two View-taking handlers, one closes only this screen and the other also tears
 * down the activities registered with FaceActivityManager.
 */
package com.lib.jiabao_w.modules.faceverify;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager;

/**
 * 活体检测失败页面
 */

public class CollectFailureActivity extends MutualBaseActivity {

  private static final String TAG = CollectFailureActivity.class.getSimpleName();

  private TextView mTextErrMessage;
  private TextView mTextErrTips;
  private TextView mBtnReturnHome;
  private Button mBtnReCollect;
  private ImageView mImageError;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_failure);
    initView();
    initData();
  }

  private void initView() {
    mTextErrMessage = findViewById(R.id.text_err_message);
    mTextErrTips = findViewById(R.id.text_err_tips);
    mBtnReturnHome = findViewById(R.id.btn_return_home);
    mBtnReCollect = findViewById(R.id.btn_recollect);
    mImageError = findViewById(R.id.image_failure_icon);
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing err_code becomes -1 and a missing verify_status becomes 1, and either default
      // sends the result to the generic failure branch.
      int errCode = intent.getIntExtra("err_code", -1);
      int verifyStatus = intent.getIntExtra("verify_status", 1);
      judgeErrorCode(errCode, verifyStatus);
    }
  }

  private void judgeErrorCode(int errCode, int verifyStatus) {
    Log.e(TAG, "errCode = "+ errCode +", verifyStatus = "+ verifyStatus);
    // The branch order matters because status 2 wins over any code. For example, err_code 222351
    // with verify_status 2 still shows the first message and hides the return-home button.
    if (errCode == 222350 || errCode == 222355 || verifyStatus == 2) {
      mTextErrMessage.setText("公安网不存在或质量低");
      mTextErrTips.setText("请到派出所更新身份证图片");
      mBtnReCollect.setText("关闭");
      mBtnReturnHome.setVisibility(View.GONE);
    } else if (errCode == 222351 || errCode == 222354 || errCode == 222360 || errCode == -1 || verifyStatus == 1) {
      mTextErrMessage.setText("很遗憾，您未通过审核");
      mTextErrTips.setText("如有疑问，请致电400-000-0000");
    } else if (errCode == 223120) {
      mTextErrMessage.setText("很遗憾，您未通过审核");
      mTextErrTips.setText("如有疑问，请致电400-000-0000");
    } else if (errCode == 222356) {
      mTextErrMessage.setText("很遗憾，您未通过审核");
      mTextErrTips.setText("如有疑问，请致电400-000-0000 请确保正脸采集且清晰完整");
    } else {
      // 参数异常
      mTextErrMessage.setText("参数格式错误");
      // An unrecognised code with an unrecognised status gets the parameter-error layout, with the
      // single close button and the replacement icon.
      mTextErrTips.setText("请参考API说明文档，修改参数");
      mBtnReCollect.setText("关闭");
      mBtnReturnHome.setVisibility(View.GONE);
      mImageError.setImageResource(R.mipmap.icon_params_error);
    }
  }

  public void onCloseVerify(View view) {
    finish();
    // Finishing this screen alone is not enough here. destroyActivity also closes the activities
    // registered with the manager, such as the liveness screen.
    FaceActivityManager.INSTANCE.destroyActivity();
  }

  public void onRecollect(View view) {
    // Only this screen closes, so the activity beneath it comes back.
    finish();
  }
}
