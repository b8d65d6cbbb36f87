/*
 * Builds PopupWindows from layouts and wires their close and keyboard behaviour, always storing
 * the newest window in the public popupWindow field, so each builder call replaces the previous
 * reference. setBottomFunctionPopupWindow shows itself at the bottom of a parent view. The other
 * builders return the inflated layout without showing it, so the caller fills its views and then
 * shows popupWindow itself. closePopupWindow dismisses and clears whatever the field holds, and
 * the static showAsDropDown sizes any popup to reach the screen bottom below an anchor.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity;
import com.lib.jiabao_w.modules.warehouse.WarehouseActivity;
import com.lib.jiabao_w.widget.dialog.AccountQRDialog;

/**
 * 弹窗工具类
 */
public class PopupWindowUtils {

    /**
     * The click lambdas below read this field when clicked, not the window built in that call, so
     * they act on whatever window the field holds at that moment.
     */
    public PopupWindow popupWindow;
    private Context context;
    private String mTitle;
    private String mText;
    private String mUrl;
    private Bitmap bitmap = null;
    /**
     * Holds the latest QR dialog opened from the bottom function popup, public so the caller can
     * reach it afterwards.
     */
    public AccountQRDialog qRDialog;

    public PopupWindowUtils(Context context) {
        this.context = context;
    }

    public PopupWindowUtils(Context context, String mTitle, String mText, String mUrl) {
        this.context = context;
        this.mTitle = mTitle;
        this.mText = mText;
        this.mUrl = mUrl;
    }

    // 关闭
    public void closePopupWindow() {
        // A window that was built but never shown is neither dismissed nor cleared here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 底部功能弹窗
     *
     * @param mParent  弹窗所依附的视图
     * @param activity
     * @param type     1 为扫码，2 为二维码
     */
    public void setBottomFunctionPopupWindow(View mParent, final Activity activity, int type) {
        // MATCH_PARENT in both directions makes the popup cover the whole window; the inflated
        // layout decides where its visible content sits.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View layout = LayoutInflater.from(context).inflate(R.layout.popwindows_recycling_bottom_function, null);
        // Focusable lets views inside the popup take keyboard input and lets the back key dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置PopupWindow的View
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        layout.findViewById(R.id.cancel).setOnClickListener(view -> popupWindow.dismiss());
        // Only type 2 relabels tvScan as a QR code button, but in the click handler only type 1
        // scans, so any other value opens the QR dialog.
        if (type == 2) {
            TextView textView = (TextView) layout.findViewById(R.id.tvScan);
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, activity.getResources().getDrawable(R.mipmap.ic_qr_code), null, null);
            textView.setText("二维码");
        }
        layout.findViewById(R.id.tvScan).setOnClickListener(view -> {
            if (type == 1) {
                // IntentIntegrator starts CameraScanActivity for a result, so the scanned value
                // arrives in the passed activity's onActivityResult, which must handle it.
                new IntentIntegrator(activity)
                        .setOrientationLocked(false)
                        .setPrompt("")
                        .setCaptureActivity(CameraScanActivity.class)
                        .initiateScan();
            } else {
                qRDialog = new AccountQRDialog(activity);
                qRDialog.show();
            }
            // Runs after either branch, so the popup closes once the scan screen or QR dialog has
            // been started.
            popupWindow.dismiss();
        });
        layout.findViewById(R.id.tvWarehouse).setOnClickListener(view -> {
            WarehouseActivity.Companion.actionStart(activity, 1);
            popupWindow.dismiss();
        });
    }

    long selectedDay = 0;
    int Day = -1;

    /**
     * @param activity 触摸时用于隐藏输入法
     */
    public View setBottomWeightPopupWindow(final Activity activity) {
        // Built but not shown: the caller must show popupWindow after filling the returned layout.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_weight, null);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置PopupWindow的View
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both the close button and the topContent area dismiss the popup.
        layout.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        layout.findViewById(R.id.topContent).setOnClickListener(view -> popupWindow.dismiss());
        // Touching the background hides a visible soft keyboard; both branches return false, so
        // the touch is not consumed and the view's own handling still runs.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(layout);
                    return false;
                }
                return false;
            }
        });

        return layout;
    }


    /**
     * 包景套餐
     *
     * @param activity
     * @return
     */
    public View setPackPopupWindow(final Activity activity) {
        // Same pattern as the weight popup, but only closeIv dismisses; there is no tap-to-close
        // area.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_resource_pack, null);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.findViewById(R.id.closeIv).setOnClickListener(view -> popupWindow.dismiss());
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(layout);
                    return false;
                }
                return false;
            }
        });

        return layout;
    }

    /**
     * @param activity 触摸时用于隐藏输入法
     */
    public View setWeightPopupWindow(final Activity activity) {
        // Same layout and wiring as setBottomWeightPopupWindow; the two differ in name only.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_weight, null);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置PopupWindow的View
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        layout.findViewById(R.id.topContent).setOnClickListener(view -> popupWindow.dismiss());

        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(layout);
                    return false;
                }
                return false;
            }
        });
        return layout;
    }

    /*
     * mHeight: 弹窗高度
     * */
    public View setWeightDetailPopupWindow(final Activity activity, int mHeight) {
        // The height comes from the caller in pixels. Focusable is never set and stays false, so
        // views inside cannot get keyboard focus through the popup.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_weight_detail, null);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // 设置PopupWindow的View
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        layout.findViewById(R.id.topContent).setOnClickListener(view -> popupWindow.dismiss());
        // Three areas dismiss this popup: close, topContent and lLayout.
        layout.findViewById(R.id.lLayout).setOnClickListener(view -> popupWindow.dismiss());
        return layout;
    }

    /*
     * 大件回收详情
     * */
    public View setLargeRecycleDetailPopupWindow(final Activity activity, int mHeight) {
        // Reuses the weight detail layout with the same sizing and the same three dismiss areas as
        // setWeightDetailPopupWindow.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_weight_detail, null);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // 设置PopupWindow的View
        popupWindow.setContentView(layout);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        layout.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        layout.findViewById(R.id.topContent).setOnClickListener(view -> popupWindow.dismiss());
        layout.findViewById(R.id.lLayout).setOnClickListener(view -> popupWindow.dismiss());
        return layout;
    }

    /**
     * 取消订单
     *
     * @param activity
     * @return
     */
    public View setCancelOrder(final Activity activity) {
        // Full-screen and focusable like the weight popup, but only the close button dismisses it.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View layout = LayoutInflater.from(context).inflate(R.layout.popwindow_cancel_order, null);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(layout);
        //修改了键盘遮挡
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        layout.findViewById(R.id.close).setOnClickListener(view -> popupWindow.dismiss());
        // Touches hide a visible keyboard without consuming the event, as in the other builders.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    KeyboardUtils.hideSoftInput(layout);
                    return false;
                }
                return false;
            }
        });

        return layout;
    }

    /**
     *
     * @param popWindow 弹窗
     * @param anchor
     * @param xOff
     * @param yOff
     */
    public static void showAsDropDown(PopupWindow popWindow, View anchor, int xOff, int yOff) {
        // On API 24 and above the popup height is recomputed before showing; below that it shows
        // with whatever height popWindow already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Screen height minus the anchor's visible bottom edge: for example, 1920 px high with
            // the anchor ending at 400 gives a popup 1520 px tall, reaching the screen bottom. The
            // height stays set on popWindow afterwards.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popWindow.setHeight(height);
            popWindow.showAsDropDown(anchor, xOff, yOff);
        } else {
            popWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }

}
