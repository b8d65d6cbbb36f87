/*
 * Required callback delivering the recharge response after a top-up succeeds.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.ReChargeResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 充值
 */
public interface ReChargeListener extends BasePresentListener {

    void rechargeSuccess( ReChargeResponse response);
}
