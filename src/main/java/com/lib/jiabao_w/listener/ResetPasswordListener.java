/*
 * Required callback, named without a Success suffix, that receives the ResetPswResponse.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.register.ResetPswResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface ResetPasswordListener  extends BasePresentListener {

    public void resetPassword(ResetPswResponse response);
}
