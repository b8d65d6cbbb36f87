/*
 * Required callback receiving the server's DefaultResponse after a password change succeeds.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 我-修改密码
 */
public interface ChangePswListener extends BasePresentListener {

    void changePasswordSuccess(DefaultResponse response);
}
