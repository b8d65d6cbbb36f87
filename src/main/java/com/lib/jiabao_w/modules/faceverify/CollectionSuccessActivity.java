/*
 * Shows the face-collection success screen and changes its text and button label when the static
 * apply flag is set. Closing it starts the region-application screen if the flag is set, then
 * finishes and tears down the registered face activities. onDestroy clears the flag so it lasts
 * for one visit only.
 */
package com.lib.jiabao_w.modules.faceverify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.faceverify.manager.FaceActivityManager;
import com.lib.jiabao_w.modules.ordinaryusers.ApplyRegionActivity;

/**
 * 采集成功页面
 */

public class CollectionSuccessActivity extends MutualBaseActivity {

  private static final String TAG = CollectionSuccessActivity.class.getSimpleName();

  /**
   * Read in onCreate and onClose, and reset to false in onDestroy.
   */
  public static boolean apply ;

  private TextView content;
  private TextView mBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_collect_success);
    content = findViewById(R.id.content);
    mBtn = findViewById(R.id.btn_return_home);
    if (apply){
      content.setText("实名认证成功");
      mBtn.setText("下一步");
    }

  }

  public void onClose(View view) {

    if (apply){
      ApplyRegionActivity.Companion.actionStart(this);
    }
    finish();
    FaceActivityManager.INSTANCE.destroyActivity();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    apply = false;
  }
}
