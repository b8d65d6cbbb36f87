/*
 * No-argument callback signalling that a bank card was unbound.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface UnbindBankCardListener extends BasePresentListener {

    void unbindBankCardSuccess();
}
