/*
 * A dialog at the top end of the screen that offers three text options and a close area from a
 * layout the caller supplies. onCreate sets the layout, optionally widens the window, wires the
 * clicks and window attributes, and then writes the option strings. Each option click calls the
 * matching TopDialogListener method and then dismisses. With the eight-argument constructor, every
 * dismissal also calls onCancel.
 */
package com.lib.jiabao_w.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.jiabao_w.R;

import java.util.Objects;

/**
 * @描述 功能：上部弹出的弹窗
 *
 */

public class TopThreeChooseDialog extends Dialog {
    Context                               context;
    /**
     * This layout must contain tv_choose1, tv_choose2, tv_choose3 and ll_close, which initView
     * looks up and wires.
     */
    int                                   layoutRes;
    private TopDialogListener mListener;
    private TextView          mtvChoose1;
    private LinearLayout      mllCancel;
    private TextView          mtvChoose2;
    private TextView          mtvChoose3;
    String  choose1;
    String  choose2;
    String  choose3;
    /**
     * When true, onCreate sets the window to screen width and wrapped height. Only the
     * eight-argument constructor sets it.
     */
    private boolean fillWidth = false;

    public TopThreeChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TopThreeChooseDialog(Context context, int themeResId, int layoutRes,
                                TopDialogListener mListener) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
        this.mListener = mListener;
    }
    public TopThreeChooseDialog(Context context, int themeResId, int layoutRes, String choose1, String choose2, String choose3,
                                TopDialogListener mListener, boolean fillWidth) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
        this.mListener = mListener;
        this.fillWidth = fillWidth;
        this.choose1 = choose1;
        this.choose2 = choose2;
        this.choose3 = choose3;
        // Runs on every dismissal, whether from an option, the close area, back or an outside
        // touch, so onCancel follows each onChooseN. mllCancel is assigned only once onCreate has
        // run.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TopThreeChooseDialog.this.mListener.onCancel(mllCancel);
            }
        });

    }

    public TopThreeChooseDialog(Context context, int layoutRes, TopDialogListener mListener) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        if (fillWidth) {
            Objects.requireNonNull(getWindow())
                    .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
        initLayout();

        // Runs after initView so the TextViews exist. Constructors other than the eight-argument
        // one leave these strings null.
        mtvChoose1.setText(choose1);
        mtvChoose2.setText(choose2);
        mtvChoose3.setText(choose3);

    }

    private void initView() {
        mtvChoose1 = findViewById(R.id.tv_choose1);
        mtvChoose2 = findViewById(R.id.tv_choose2);
        mtvChoose3 = findViewById(R.id.tv_choose3);
        mllCancel = findViewById(R.id.ll_close);
        mtvChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss(), while the dialog is still showing.
                mListener.onChoose1(view);
                dismiss();
            }
        });
        mtvChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onChoose2(view);
                dismiss();
            }
        });
        mtvChoose3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onChoose3(view);
                dismiss();
            }
        });
        mllCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    private void initLayout() {
        WindowManager.LayoutParams lp = Objects.requireNonNull(getWindow())
                .getAttributes();
        // Edits the window's own attributes to pin the dialog to the top end corner at 95%
        // opacity, then applies them.
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.alpha = 0.95f;
        onWindowAttributesChanged(lp);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                        .LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 软键盘不会自动弹出
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    /**
     * 选项监听接口
     */
    public interface TopDialogListener {

        void onChoose1(View v);

        void onChoose2(View v);

        void onChoose3(View v);

        void onCancel(View v);
    }

}
