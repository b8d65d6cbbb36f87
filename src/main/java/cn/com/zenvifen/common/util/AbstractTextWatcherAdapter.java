/*
 * Gives beforeTextChanged and afterTextChanged empty bodies, so a subclass has to implement only
 * onTextChanged.
 */
package cn.com.zenvifen.common.util;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class AbstractTextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


}
