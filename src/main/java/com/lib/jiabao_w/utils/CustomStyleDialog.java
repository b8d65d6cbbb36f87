/*
 * Builds and shows modal dialogs from layout resources. Each static method inflates a layout and
 * fills its text views, then creates an AlertDialog with the widthMatchRectangleDialog style. It
 * wires the buttons to dismiss the dialog and then call a DialogOnClickCallBack, centers and shows
 * the window, and finally sets its width as a fraction of the screen width. The static dialogs
 * share no state: each keeps its AlertDialog in a local variable that its click listeners capture.
 * Callers override only the callback methods they need, since every interface method defaults to
 * doing nothing.
 */
package com.lib.jiabao_w.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.tool.ToastTools;

public class CustomStyleDialog {

    private AlertDialog mAlertDialog;
    private DialogOnClickCallBack mDialogOnClickCallBack;
    private OnClickCallBackListener onClickCallBackListener;

    /**
     * 验货错误弹窗
     *
     */
    public static void verifyErrorDialog(Context context, String text) {
        // Shows text as the error message. The close icon is the only way out, because back
        // presses and outside touches are turned off below, and no callback is involved.
        View layout = LayoutInflater.from(context).inflate(R.layout.verify_error_dialog, null);
        TextView errorContent = layout.findViewById(R.id.tv_error_tips);
        errorContent.setText(text);

        ImageView imgClose = layout.findViewById(R.id.img_close);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        // With both cancel paths disabled, the dialog closes only through its own buttons or
        // icons.
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.6f);

    }

    /**
     * Returns the one shared instance, created the first time the holder class below is
     * initialized; class initialization runs at most once even with concurrent callers, so no
     * locking is needed.
     */
    public static CustomStyleDialog getInstance() {
        return CustomDialog.DIALOG;
    }

    /**
     * Not initialized until getInstance first reads DIALOG.
     */
    private static class CustomDialog {
        private static final CustomStyleDialog DIALOG = new CustomStyleDialog();
    }

    /**
     * Private, so code outside this class can reach an instance only through getInstance.
     */
    private CustomStyleDialog() {
    }

    /**
     * 默认弹窗
     */
    public static void defaultDialog(Context context, String title, String content, DialogOnClickCallBack callBack) {
        // Empty labels make the full overload keep the layout's own cancel and confirm texts.
        defaultDialog(context, title, content, "", "", callBack);
    }

    /**
     * Confirmation dialog with a title and a message. The left button only dismisses; the right
     * one dismisses and then calls callBack.rightOnClick(). Because that call is made directly,
     * callBack must be non-null whenever the right button can be pressed.
     */
    public static void defaultDialog(Context context, String title, String content, String leftContent, String rightContent, DialogOnClickCallBack callBack) {
        View layout = LayoutInflater.from(context).inflate(R.layout.confirm_order_dialog, null);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        TextView tv_content = layout.findViewById(R.id.tv_content);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        tv_title.setText(title);
        tv_content.setText(content);
        // TextUtils.isEmpty is true for both null and "", so either value keeps the layout's
        // default label.
        if (!TextUtils.isEmpty(leftContent)) {
            tv_cancel.setText(leftContent);
        }
        if (!TextUtils.isEmpty(rightContent)) {
            tv_confirm.setText(rightContent);
        }

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; leftOnClick is never called by
                // this dialog.
                mAlertDialog.dismiss();
                callBack.rightOnClick();
            }
        });

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }

    /**
     * Same layout and button wiring as defaultDialog, but no text is set, so the layout's built-in
     * title, message and labels are shown.
     */
    public static void confirmOrderDialog(Context context, DialogOnClickCallBack callBack) {
        View layout = LayoutInflater.from(context).inflate(R.layout.confirm_order_dialog, null);
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.rightOnClick();
            }
        });

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }


    /**
     * 二维码输入弹窗
     */
    public static void scanQRInputDialog(Context context, DialogOnClickCallBack callBack) {
        // Dialog for typing a code by hand. The field gets focus at once. The left button
        // dismisses and calls leftOnClick, and the right one passes the trimmed text, which may be
        // empty, to rightOnClick(String).
        View layout = LayoutInflater.from(context).inflate(R.layout.scan_qr_input_dialog, null);
        EditText et_input_phone = layout.findViewById(R.id.et_input_phone);
        et_input_phone.requestFocus();
        TextView tv_rescan = layout.findViewById(R.id.tv_rescan);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();

        tv_rescan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.leftOnClick();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.rightOnClick(et_input_phone.getText().toString().trim());
            }
        });

        // Unlike the confirmation dialogs, this one closes on back or on an outside touch, and
        // then no callback runs at all.
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }

    /**
     * 包裹号二维码输入弹窗
     */
    public static void scanQRInputPackageCodeDialog(Context context, DialogOnClickCallBack callBack) {
        // Same flow as scanQRInputDialog with a different layout, except that the input field is
        // not focused when the dialog opens.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_scan_qr_package_code, null);
        EditText et_input_phone = layout.findViewById(R.id.et_input_phone);
        TextView tv_rescan = layout.findViewById(R.id.tv_rescan);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();

        tv_rescan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.leftOnClick();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mAlertDialog.dismiss();
                callBack.rightOnClick(et_input_phone.getText().toString().trim());
            }
        });


        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }
    /**
     * 修改我的手机号码弹窗
     */
    public static void modifyPhoneDialog(Context context, DialogOnClickCallBack callBack) {
        // Phone-number dialog. Confirm validates before closing, the clean icon empties the field,
        // and the left button dismisses and calls leftOnClick.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_modify_phone, null);
        EditText et_input_phone = layout.findViewById(R.id.et_input_phone);
        TextView tv_rescan = layout.findViewById(R.id.tv_rescan);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
        ImageView ivClean = layout.findViewById(R.id.clean);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();

        tv_rescan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.leftOnClick();

            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Invalid input shows a toast and leaves the dialog open. Only a trimmed entry of
                // exactly 11 characters reaches rightOnClick; for example, a 10-character entry
                // gets the second toast. The characters themselves are not checked.
                if (et_input_phone.getText().toString().trim().isEmpty()) {
                    ToastTools.showToast("请输入要修改的手机号码");
                } else if (et_input_phone.getText().toString().trim().length()!=11){
                    ToastTools.showToast("手机号输入有误");
                } else {
                    mAlertDialog.dismiss();
                    callBack.rightOnClick(et_input_phone.getText().toString().trim());
                }
            }
        });

        //清除按钮
        ivClean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                et_input_phone.setText("");

            }
        });

        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }

    /**
     * 包裹信息确认弹窗
     */
    public static void scanQRPackageTypeCodeDialog(Context context, DialogOnClickCallBack callBack, int type, String weight, String categoryName, String packageId) {
        // type selects the variant. Type 1 asks to confirm a weight update and type 6 a category
        // update, both with the rescan button shown. Any other value gives a notice with a single
        // OK button. packageId, categoryName and weight are shown as given.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_pack_type, null);
        EditText et_input_phone = layout.findViewById(R.id.et_input_phone);
        TextView tv_rescan = layout.findViewById(R.id.tv_rescan);
        TextView tv_confirm = layout.findViewById(R.id.tv_confirm);

        AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.widthMatchRectangleDialog)
                .setView(layout)
                .create();
        //弹窗标题
        TextView tvTitle = layout.findViewById(R.id.tv_title);
        //包裹号
        TextView tvPackageId = layout.findViewById(R.id.packageId);
        //品类名称
        TextView tvCategoryName = layout.findViewById(R.id.categoryName);
        //包裹重量
        TextView tvWeight = layout.findViewById(R.id.weight);

        // For example, type 3 falls to the last branch: the rescan button is GONE and confirm only
        // closes the dialog.
        if (type == 1) {
            tvTitle.setText("包裹标签码");
            tv_confirm.setText("确认更新包裹重量?");
            tv_rescan.setVisibility(View.VISIBLE);
        } else if (type == 6) {
            tvTitle.setText("称重品类不一致");
            tv_confirm.setText("确认更新包裹品类?");
            tv_rescan.setVisibility(View.VISIBLE);
        } else {//其他包裹
            tvTitle.setText("该包裹正在清运中");
            tv_confirm.setText("确定");
            tv_rescan.setVisibility(View.GONE);
        }

        //包裹号
        tvPackageId.setText(packageId);
        //品类名称
        tvCategoryName.setText(categoryName);
        //包裹重量
        tvWeight.setText(weight);

        tv_rescan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                callBack.leftOnClick();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Confirm always dismisses; the callback runs only for types 1 and 6 and receives
                // the trimmed text of the layout's input field.
                mAlertDialog.dismiss();
                if (type == 1 || type == 6) {
                    callBack.rightOnClick(et_input_phone.getText().toString().trim());
                }
            }
        });


        // Back or an outside touch closes this dialog without calling either callback method.
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.setCancelable(true);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.show();

        //设置弹出框宽度
        setWindowTransparency(context, mAlertDialog, 0.8f);

    }

    /**
     * 设置弹出框宽度为屏幕宽度的指定比例
     */
    private static void setWindowTransparency(Context context, AlertDialog mAlertDialog, float height) {
        // Sets the window width to screen width times the third argument, truncated to an int. For
        // example, on a 1080-pixel screen 0.8 gives 864 and verifyErrorDialog's 0.6 gives 648.
        // Every caller here runs it after show().
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager is returned, the width becomes 0.
        int screenWidth = windowManager == null ? 0 : windowManager.getDefaultDisplay().getWidth();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        attributes.width = (int) (screenWidth * height);
        window.setAttributes(attributes);
    }


    /**
     * Does nothing while the instance's dialog field is null.
     */
    public void closeDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * All three methods default to no-ops, so a caller overrides only the buttons it handles. The
     * input dialogs call the String overload, and the confirmation dialogs call the no-argument
     * one.
     */
    public interface DialogOnClickCallBack {
        default void rightOnClick() {
        }

        default void leftOnClick() {
        }

        default void rightOnClick(String code) {
        }
    }

    public interface OnClickCallBackListener {
        void dialogOnClick(String position);
    }
}
