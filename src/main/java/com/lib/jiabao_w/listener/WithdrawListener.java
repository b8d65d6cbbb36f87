/*
 * Withdrawal callbacks, all optional no-ops: recycling info, withdrawal result with and without a
 * response, bank list, and payment password lookup.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 我的-提现
 */
public interface WithdrawListener extends BasePresentListener {

    default void onRecyclinginfoSuccess(RecyclingInfoResponse errorMesage) {

    }

    /**
     * @param response 提现
     */
    default void onWithDrawSuccess(DefaultResponse response) {
    }

    /**
     * No-argument variant; unlike onWithDrawSuccess it carries no server response.
     */
    default void withDrawSuccess() {
    }

    /**
     * @param response 银行卡列表
     */
    default void onBankListSuccess(BankResponse response) {
    }

    /**
     * @param response 获取支付密码
     */
    default void onGetPayPwdSuccess(DefaultResponse response) {
    }

}
