/*
 * Callback a view implements to hear that a bank card was added.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface AddBankCardListener extends BasePresentListener {

    void addBankCardSuccess();
}
