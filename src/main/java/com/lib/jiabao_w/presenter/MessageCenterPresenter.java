/*
 * A page of message-center entries is requested from an injected UserRepository and handed to a
 * MessageCenterListener. messageList shows progress and subscribes with delivery on the Android
 * main thread. A response with code 0 or 200 goes to onSuccess, and any other code goes to
 * basicFailure. Errors are logged and converted, and their prompt is reported. The Subscription is
 * stored in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.MessageCenterListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MessageCenterPresenter extends BasePresenter {

    private UserRepository userRepository;
    private MessageCenterListener listener;


    public MessageCenterPresenter(MessageCenterListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }


    /**
     * pageNum and pageSize go to the repository unchanged, and no range check is made here, so
     * values such as 0 or negatives reach the request as given.
     */
    public void messageList(int pageNum,int pageSize) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.messageList(pageNum ,pageSize).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<MessageCenterResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                            listener.hideLoadingProgress();
                            DtLog.e("changePassword", e.getMessage());
                            MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                            if (listener != null) {
                                listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                                listener.hideLoadingProgress();
                            }

                    }

                    @Override
                    public void onCustomNext(MessageCenterResponse messageCenterResponse) {
                        // For example, code 200 passes the whole MessageCenterResponse to
                        // onSuccess, while code 1 sends its getMsg() text to basicFailure.
                        if (messageCenterResponse.getCode() == 0 || messageCenterResponse.getCode() == 200) {
                            listener.onSuccess(messageCenterResponse);
                        } else {
                            listener.basicFailure(messageCenterResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }





}
