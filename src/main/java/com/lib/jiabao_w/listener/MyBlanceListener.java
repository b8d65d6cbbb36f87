package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 我的-余额
 */
public interface MyBlanceListener extends BasePresentListener {


 /*
 * 账户余额
 */
    void onSuccess(MyBlanceResponse response);

    /**
     * @param response 获取支付密码
     */
    default void onSuccess(DefaultResponse response) {
    }

    /**
     * @param response 支付
     */
    default void onPaySuccess(DefaultResponse response) {
    }

}
