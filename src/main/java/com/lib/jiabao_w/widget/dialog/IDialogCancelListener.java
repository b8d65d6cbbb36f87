/*
 * Callback run when the close button of DialogFragmentHelper's dialog is tapped.
 */
package com.lib.jiabao_w.widget.dialog;

public interface IDialogCancelListener {
    void onDialogCancelSuccess();
}
