// Stand-in for PayPassView (not served here): only the members this app calls.
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/** A bottom dialog around a PayPassView; it shows as soon as it is made. */
public class PayPassDialog extends Dialog {
    /** The entry asks for a pickup code instead of the payment password. */
    public static final int TYPE_PICKUP_CODE = 1;
    private final PayPassView mPayView;

    public PayPassDialog(Context context, PayPassView.OnPayClickListener listener) {
        this(context, 0, listener);
    }

    public PayPassDialog(Context context, int type, PayPassView.OnPayClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayView = new PayPassView(context);
        if (type == TYPE_PICKUP_CODE) mPayView.setTitle("请输入取货码");
        mPayView.setPayClickListener(listener);
        setContentView(mPayView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        show();
    }

    public PayPassView getPayViewPass() {
        return mPayView;
    }
}
