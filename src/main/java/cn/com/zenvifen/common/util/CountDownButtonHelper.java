/*
 * Turns a Button into a countdown control. start saves the button's current text colors, disables
 * the button, greys its text and starts a CountDownTimer whose ticks show the seconds left. When
 * the timer ends, or when finish forces that path, the button is re-enabled, the saved colors and
 * the default text are put back, and the optional listener is notified.
 */
package cn.com.zenvifen.common.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonHelper {

    private Context context;

    public interface OnFinishListener {
        void finish();
    }

    private OnFinishListener listener;

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    private Button button;
    private CountDownTimer countDownTimer;
    private ColorStateList textColorOrigin;

    public CountDownButtonHelper(final Button button, final String defaultString, Context context, int totalSeconds, int intervalSeconds) {
        this.context = context;
        this.button = button;
        // Both arguments are seconds and are turned into milliseconds here, with the tick interval
        // set 10 ms shorter; for example, 60 and 1 give a 60000 ms timer that ticks every 990 ms.
        countDownTimer = new CountDownTimer(totalSeconds * 1000, intervalSeconds * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division makes, for example, 8990 ms left show 9
                // rather than 8. Values below 10 get a leading zero, for example "重新获取09s".
                long s = (millisUntilFinished + 15) / 1000;
                if (s >= 10)
                    button.setText(String.format("重新获取%ds", s));
                else
                    button.setText(String.format("重新获取0%ds", s));
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setTextColor(textColorOrigin);
                button.setText(defaultString);
                button.setTextSize(16);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        textColorOrigin = button.getTextColors();
        button.setEnabled(false);
        button.setTextSize(16);
        button.setTextColor(Color.parseColor("#999999"));
        countDownTimer.start();
    }

    /**
     * This cancels the timer and runs the restore logic at once.
     */
    public void finish() {
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }
}
