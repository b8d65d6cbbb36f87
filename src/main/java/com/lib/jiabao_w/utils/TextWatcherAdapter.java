/*
 * Leaves beforeTextChanged and afterTextChanged empty, so subclasses need only implement
 * onTextChanged.
 */
package com.lib.jiabao_w.utils;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing to do
    }

}
