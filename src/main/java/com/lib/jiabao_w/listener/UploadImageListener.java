/*
 * Required callback receiving the UploadImageResponse after an image upload succeeds.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface UploadImageListener  extends BasePresentListener {

    public void uploadImageSuccess(UploadImageResponse response);
}
