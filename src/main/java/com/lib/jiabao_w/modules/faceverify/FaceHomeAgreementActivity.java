/*
 * Displays the face-recognition agreement layout. Its only behaviour is a back icon that finishes
 * the activity.
 */
package com.lib.jiabao_w.modules.faceverify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;

/**
 * 人脸协议
 */

public class FaceHomeAgreementActivity extends MutualBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_face_home_agreement);

    initView();
  }

  private void initView(){
    ImageView returnBtn = findViewById(R.id.agreement_return);
    // The return icon just finishes this screen, which reveals whatever activity launched it.
    returnBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }
}
