/*
 * The same UserDataResponse type reaches three callbacks. getUserInfoSuccess must be implemented,
 * while the jump and address variants are optional no-ops, so the caller's choice of method tells
 * the purpose apart.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.UserDataResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface GetUserInfoListener extends BasePresentListener {
    /*
     * 获取个人信息
     */
    void getUserInfoSuccess(UserDataResponse response);

    /*
     * 获取个人信息-->跳转
     */
    default void getUserInfoJump(UserDataResponse response) {
    }

    /*
     * a.获取个人地址
     */
    default void getUserAddressSuccess(UserDataResponse response) {
    }
}
