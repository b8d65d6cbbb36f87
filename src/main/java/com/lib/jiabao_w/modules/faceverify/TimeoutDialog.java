/*
 * A dialog built in code rather than from a layout. onCreate stacks a title and two buttons
 * vertically, and onClick forwards a tap to the listener's onRecollect or onReturn by comparing
 * the clicked view with the two buttons. The listener is read only at click time, so it can be set
 * before or after showing. onClick never dismisses the dialog; that is left to the listener.
 */
package com.lib.jiabao_w.modules.faceverify;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 人脸采集超时的提示框：重新采集，或回到首页。
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {

  public interface OnTimeoutDialogClickListener {
    void onRecollect();

    void onReturn();
  }

  private OnTimeoutDialogClickListener mListener;
  private Button mBtnRecollect;
  private Button mBtnReturn;

  public TimeoutDialog(Context context) {
    super(context);
  }

  public void setDialogListener(OnTimeoutDialogClickListener listener) {
    mListener = listener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = getContext();
    // Converts 20 dp to pixels: on a density 3.0 screen the padding is 60 px, and the cast drops
    // any fraction.
    int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(padding, padding, padding, padding);
    TextView title = new TextView(context);
    title.setText("人脸采集超时");
    // With one argument, setTextSize takes the size in sp.
    title.setTextSize(18);
    title.setGravity(Gravity.CENTER);
    title.setPadding(0, 0, 0, padding);
    root.addView(title);
    mBtnRecollect = new Button(context);
    mBtnRecollect.setText("重新采集");
    mBtnRecollect.setOnClickListener(this);
    root.addView(mBtnRecollect);
    mBtnReturn = new Button(context);
    mBtnReturn.setText("回到首页");
    mBtnReturn.setOnClickListener(this);
    root.addView(mBtnReturn);
    setContentView(root);
  }

  @Override
  public void onClick(View v) {
    // Without a listener, taps on either button do nothing.
    if (mListener == null) {
      return;
    }
    // Compares identity with the buttons held in the fields, which exist only after onCreate.
    if (v == mBtnRecollect) {
      mListener.onRecollect();
    } else if (v == mBtnReturn) {
      mListener.onReturn();
    }
  }
}
