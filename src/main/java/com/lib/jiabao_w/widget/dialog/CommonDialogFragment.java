package com.lib.jiabao_w.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Hosts a dialog built by a callback, so that it follows the lifecycle of the fragment manager
 * that shows it.
 */
public class CommonDialogFragment extends DialogFragment {
    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;

    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    public interface OnDialogCancelListener {
        void onCancel();
    }

    /**
     * The callback and listener live in fields, not in arguments, so a re-created fragment has
     * neither.
     */
    public static CommonDialogFragment newInstance(OnCallDialog callDialog, boolean cancelable, OnDialogCancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = callDialog;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // after a re-creation by the system the callback is gone: an empty dialog then
        if (mOnCallDialog == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        // The dialog's context is the fragment's host context.
        return mOnCallDialog.getDialog(requireContext());
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancel runs on back or outside taps, not on dismiss().
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }
}
