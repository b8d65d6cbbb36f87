/*
 * Required callback delivering the message center response to its implementer.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 消息中心
 */
public interface MessageCenterListener extends BasePresentListener {

    void onSuccess(MessageCenterResponse response);

}
