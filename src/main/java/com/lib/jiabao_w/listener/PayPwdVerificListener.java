/*
 * Both callbacks take DefaultResponse; onSuccess must be implemented, while onVierifySuccess is
 * optional and defaults to nothing.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 支付密码校验
 */
public interface PayPwdVerificListener extends BasePresentListener {

    void onSuccess(DefaultResponse response);

    /**
     * 我的-余额校验完密码
     */
    default void onVierifySuccess(DefaultResponse response) {
    }
}
