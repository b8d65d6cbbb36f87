/*
 * Two required onSuccess overloads, one for a BaseResponse and one for questions; implementers
 * must define both.
 */
package com.lib.jiabao_w.listener;

import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.httpclient.network.model.QuestionResponse;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface TrainingAnswerListener extends BasePresentListener {

    void onSuccess(BaseResponse response);

    void onSuccess(QuestionResponse response);
}
