/*
 * Scan results: onUserSuccess delivers the scanned user's response, and onSuccess a
 * DefaultResponse; both default to no-ops.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 扫一扫
 */

public interface ScanQRListener extends BasePresentListener {


    /**
     * Optional; ScanUserResponse arrives here, not through onSuccess.
     */
    default void onUserSuccess(ScanUserResponse response) {
    }


    /**
     * ## 修改用户信息_
     *
     * @param response
     */
    default void onSuccess(DefaultResponse response) {
    }


}
