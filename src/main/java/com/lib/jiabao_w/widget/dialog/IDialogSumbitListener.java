package com.lib.jiabao_w.widget.dialog;

/**
 * Called when the submit button of the common dialog is tapped.
 */
public interface IDialogSumbitListener {
    /**
     * No value is passed; the call only says that submit was tapped.
     */
    void onSubmitSuccess();
}
