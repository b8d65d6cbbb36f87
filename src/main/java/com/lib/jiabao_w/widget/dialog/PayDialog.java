/*
 * Collects its settings through chained setters and builds its whole layout in code in onCreate.
 * The layout has a title, the amount, one row per enabled payment method and a cancel row.
 * onCreate reads the settings, so they must be set before the dialog is first shown. Tapping a row
 * calls dismiss and then the listener with that row's type code.
 */
package com.lib.jiabao_w.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Choice of how to pay an amount: WeChat, Alipay or the account balance, each offered only when
 * switched on with haveWXPay, haveAliPay or haveBalance. A tap on a choice closes the dialog and
 * reports it to the listener; the balance choice is disabled when the balance is below the
 * amount.
 */
public class PayDialog extends Dialog {
    private static final int PAY_WX = 0;
    private static final int PAY_ALI = 1;
    private static final int PAY_BALANCE = 2;

    private double balance;
    /**
     * Kept as a float, so setData narrows the double it is given.
     */
    private float payMoney;
    private int style;
    private boolean wxPay;
    private boolean aliPay;
    private boolean balancePay;
    private OnPayClickListener listener;

    public interface OnPayClickListener {
        /**
         * @param type 0 WeChat, 1 Alipay, 2 balance
         */
        void onPayClick(int type);
    }

    public PayDialog(Context context) {
        super(context);
        // Must be requested before any content is set, which is why it runs in the constructor;
        // the dialog then shows no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public PayDialog setData(double balance, double payMoney) {
        this.balance = balance;
        // Narrowing rounds: 12.3 becomes the float nearest to it, which as a double reads
        // 12.300000190734863.
        this.payMoney = (float) payMoney;
        return this;
    }

    public PayDialog setBalance(double balance) {
        this.balance = balance;
        return this;
    }

    public PayDialog setPayMoney(float payMoney) {
        this.payMoney = payMoney;
        return this;
    }

    /**
     * @param style 0 (default) a centred dialog, 1 a sheet across the bottom of the screen
     */
    public PayDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public PayDialog haveWXPay(boolean wxPay) {
        this.wxPay = wxPay;
        return this;
    }

    public PayDialog haveAliPay(boolean aliPay) {
        this.aliPay = aliPay;
        return this;
    }

    public PayDialog haveBalance(boolean balancePay) {
        this.balancePay = balancePay;
        return this;
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Compares the decimal values as shown, so a balance of 12.3 pays 12.3f.
     */
    boolean balanceEnough() {
        // BigDecimal.valueOf uses Double.toString, so both sides are parsed from their short text
        // ("12.3" and "12.3") and compare equal; an equal balance counts as enough.
        return BigDecimal.valueOf(balance).compareTo(new BigDecimal(Float.toString(payMoney))) >= 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);

        TextView title = text("选择支付方式", 17, Color.BLACK);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        // Locale.CHINA uses a dot as the decimal separator, so 5f shows as ¥5.00.
        TextView money = text(String.format(Locale.CHINA, "¥%.2f", payMoney), 22, Color.BLACK);
        money.setGravity(Gravity.CENTER);
        money.setPadding(0, dp(8), 0, dp(8));
        root.addView(money);

        if (wxPay) {
            root.addView(choice("微信支付", PAY_WX, true));
        }
        if (aliPay) {
            root.addView(choice("支付宝支付", PAY_ALI, true));
        }
        if (balancePay) {
            boolean enough = balanceEnough();
            String label = String.format(Locale.CHINA, "余额支付（余额¥%.2f）", balance) + (enough ? "" : " 余额不足");
            // When the balance is short the row is greyed and disabled; a disabled view does not
            // run its click listener, so it cannot be chosen.
            root.addView(choice(label, PAY_BALANCE, enough));
        }
        TextView cancel = text("取消", 15, Color.GRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setMinHeight(dp(48));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes; the listener hears nothing.
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);

        Window window = getWindow();
        // Any style but 1 leaves the window centred at its default size.
        if (window != null && style == 1) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView choice(String label, final int type, boolean enabled) {
        TextView view = text(label, 15, enabled ? Color.BLACK : Color.GRAY);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setMinHeight(dp(48));
        view.setEnabled(enabled);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs after the dialog has closed;
                // with no listener a tap just closes it.
                dismiss();
                if (listener != null) {
                    listener.onPayClick(type);
                }
            }
        });
        return view;
    }

    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel; e.g. density 2.75 turns 16 dp into 44 px.
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }
}
