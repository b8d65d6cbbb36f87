/*
 * Shows a one-button message dialog inside CommonDialogFragment and dismisses it again.
 * showSubmitSuccessDialog hands CommonDialogFragment a callback that builds the dialog from a
 * Context through buildDialog. It then shows the fragment under the SUBMIT_SUCCESS_DIALOG tag and
 * keeps it in a static field. The dialog can be closed either by looking up that tag in a
 * fragment's manager or through the stored reference, which points at the most recently shown
 * instance.
 */
package com.lib.jiabao_w.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lib.jiabao_w.R;

import java.util.Objects;

public class DialogFragmentHelper {
    private static final String TAG_HEAD = DialogFragmentHelper.class.getSimpleName();
    private static final String SUBMIT_SUCCESS_DIALOG = TAG_HEAD + "SUBMIT_SUCCESS_DIALOG";
    private static final String ERROR_PASSWORD_DIALOG = TAG_HEAD + "ERROR_PASSWORD_DIALOG";
    public static Dialog dialog;

    /**
     * Overwritten by each show; dismissing does not clear it.
     */
    private static CommonDialogFragment dialogFragment;

    public static void showSubmitSuccessDialog(final FragmentManager fm, final boolean isHasIcon, final int picId, final String title, final String content, final String btnTitle, final IDialogSumbitListener sumbitListener, final IDialogCancelListener cancelListener, final boolean isCancelAble) {
        // The dialog is not built here; the callback builds it when its getDialog is called with a
        // Context, and the empty cancel callback ignores cancellation.
        dialogFragment = CommonDialogFragment.newInstance(new CommonDialogFragment.OnCallDialog() {
            @Override
            public Dialog getDialog(Context context) {
                return buildDialog(context, isHasIcon, picId, title, content, btnTitle, sumbitListener, cancelListener, isCancelAble);
            }
        }, isCancelAble, new CommonDialogFragment.OnDialogCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // The tag lets dimissSubmitSuccessDialog(Fragment) find this fragment later.
        dialogFragment.show(fm, SUBMIT_SUCCESS_DIALOG);
    }


    /**
     * Fills the common one-button layout. The close and submit buttons only call their listeners,
     * which may be null, and neither button dismisses the dialog, so callers close it through
     * dimissSubmitSuccessDialog.
     */
    private static Dialog buildDialog(final Context context, final boolean isHasIcon, final int picId, final String title, final String content, final String btnTitle, final IDialogSumbitListener sumbitListener, final IDialogCancelListener cancelListener, final boolean isCancelAble) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_one, null);
        ImageView common_pic = (ImageView) view.findViewById(R.id.iv__common_pic_dialog);
        ImageView common_close = (ImageView) view.findViewById(R.id.iv_common_close);
        TextView common_title = (TextView) view.findViewById(R.id.tv_common_title_dialog);
        TextView common_content = (TextView) view.findViewById(R.id.tv_common_content_dialog);
        TextView common_submit = (TextView) view.findViewById(R.id.tv_common_submit_dialog);

        // picId must name a drawable resource when isHasIcon is true; otherwise the layout's own
        // image stays.
        if (isHasIcon) {
            common_pic.setImageDrawable(context.getResources().getDrawable(picId));
        }
        common_title.setText(title);
        common_content.setText(content);
        common_submit.setText(btnTitle);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.Base_AlertDialog);

        common_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onDialogCancelSuccess();
                }
            }
        });
        common_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sumbitListener != null) {
                    sumbitListener.onSubmitSuccess();
                }
            }
        });
        return dialogBuilder.setView(view).create();
    }

    /**
     * 取消dialog
     */
    public static void dimissSubmitSuccessDialog(Fragment fragment) {
        // requireNonNull throws NullPointerException when the fragment has no manager; if no
        // fragment carries the tag, nothing happens.
        FragmentManager fm = fragment.getFragmentManager();
        Objects.requireNonNull(fm);
        Fragment fragment1 = fm.findFragmentByTag(SUBMIT_SUCCESS_DIALOG);
        if (fragment1 != null) {
            DialogFragment dialogFragment = (DialogFragment) fragment1;
            dialogFragment.dismiss();
        }
    }

    public static void dimissSubmitSuccessDialog() {
        // Closes the most recently shown instance; nothing happens if none was ever shown.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
