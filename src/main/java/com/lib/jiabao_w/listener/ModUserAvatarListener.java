/*
 * Three optional callbacks, for a code request, an avatar change and a DefaultResponse; any that
 * are not overridden do nothing.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface ModUserAvatarListener extends BasePresentListener {

    default void getCodeSuccess() {

    }

    default void modUserAvatarSuccess() {

    }

    /**
     * @param response 获取验证码
     */
    default void onSuccess(DefaultResponse response) {
    }
}
