/*
 * Two required callbacks, one without arguments and one receiving a DefaultResponse; implementers
 * must supply both.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 我-修改密码
 */
public interface MainPositioningListener extends BasePresentListener {

    void changePasswordSuccess();

    void onSuccess(DefaultResponse response);

}
