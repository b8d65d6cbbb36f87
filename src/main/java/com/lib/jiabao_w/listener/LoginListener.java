/*
 * Login result callbacks: loginSuccess is required, and verification also receives a
 * LoginResponse.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/*
 * 登录
 */
public interface LoginListener extends BasePresentListener {

    /*
     * 登录
     */
    void loginSuccess(LoginResponse response);

    /**
     * Optional; an implementer that does not override it ignores the call.
     */
    default void verification(LoginResponse errorMsg) {}


}
