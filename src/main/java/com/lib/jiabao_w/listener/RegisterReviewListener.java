/*
 * Required callback receiving the ReviewResponse for a registration review.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface RegisterReviewListener  extends BasePresentListener {

    public void registerReviewSuccess(ReviewResponse response);
}
