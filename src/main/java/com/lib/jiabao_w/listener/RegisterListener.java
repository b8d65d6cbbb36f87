/*
 * Required callback giving the implementer the RegisterResponse from a successful registration.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.register.RegisterResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 注册
 */
public interface RegisterListener  extends BasePresentListener {

    public void registerSuccess(RegisterResponse response);
}
