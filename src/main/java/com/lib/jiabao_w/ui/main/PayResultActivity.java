/*
 * Shows whether a payment succeeded, based on the "result" extra, and leaves the screen after a
 * five-second countdown or when the user taps the back text, the title bar's left text or the back
 * key. Every exit path goes through backMethod. It stops the timer and, only on success, opens the
 * next screen chosen by the "order" extra before finishing.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.order.MyOrderListActivity;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * 支付结果
 */
public class PayResultActivity extends MutualBaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    /**
     * Raw "result" extra; only the exact string "1" counts as success, so null or any other value
     * shows the failure state and leaves without opening another screen.
     */
    String result;
    /**
     * Read from the "order" extra with a default of 0; only the value 1 sends a successful payment
     * to the order list, and anything else goes to the main screen.
     */
    int orderId;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.tv_result)
    TextView teResult;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.tv_back)
    TextView tvBack;
    Unbinder unbinder;
    private final int TOTAL_TIME = 5000;
    private final int ONECE_TIME = 1000;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        result = intent.getStringExtra("result");
        orderId = intent.getIntExtra("order",0);
        if ("1".equals(result)) {
            imgResult.setImageResource(R.mipmap.img_complete_success);
            teResult.setTextColor(ContextCompat.getColor(this, R.color.color_52C41A));
            teResult.setText("支付成功");
        } else {
            imgResult.setImageResource(R.mipmap.img_complete_fail);
            teResult.setText("支付失败");
            teResult.setTextColor(ContextCompat.getColor(this, R.color.auxiliary_alert_color));
        }
        countDownTimer = new CountDownTimer(TOTAL_TIME, ONECE_TIME) {
            @Override
            public void onTick(long l) {

                // Truncates the remaining milliseconds to whole seconds, for example 3400 ms left
                // shows "3".
                String currenTime = String.valueOf((int) (l / ONECE_TIME));

                tvCountDown.setText(currenTime);
            }

            @Override
            public void onFinish() {
                // Reached only when the countdown runs out, because every other exit cancels the
                // timer first in backMethod.
                backMethod();
            }
        };
        countDownTimer.start();
        titleBar.getLeftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backMethod();
            }
        });

    }

    @OnClick(R.id.tv_back)
    public void OnCLickView(View view) {
        if (view.getId() == R.id.tv_back) {
            backMethod();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_UNKNOWN){
            backMethod();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backMethod() {
        // Cancelling first keeps onFinish from running backMethod a second time after the user has
        // already left.
        countDownTimer.cancel();
        if ("1".equals(result)) {
            Intent intent;
            if (orderId==1){
                intent = new Intent(PayResultActivity.this, MyOrderListActivity.class);
                // Opens the order list on its first tab.
                intent.putExtra("index",0);
            }else {
                intent = new Intent(PayResultActivity.this, MainActivityV2.class);
                // Posts 0 to the bus's "count" channel before opening the main screen.
                LiveDataBus.get().with("count").setValue(0);
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the views are unbound, so a late tick cannot write to
        // tvCountDown after it has been cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
