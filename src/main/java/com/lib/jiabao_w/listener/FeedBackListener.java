/*
 * Required callback receiving the DefaultResponse once feedback submission succeeds.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 反馈
 */
public interface FeedBackListener extends BasePresentListener {

    void onSuccess(DefaultResponse response);
}
