/*
 * Callback delivering the account record response; with no default body, every implementer must
 * supply it.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 账单明细
 */
public interface BillingRecordListener extends BasePresentListener {

    public void onSuccess(AccountRecordResponse response);
}
