/*
 * No-argument callback signalling that requesting a code succeeded.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface GetCodeListener  extends BasePresentListener {

    void getCodeSuccess();
}
