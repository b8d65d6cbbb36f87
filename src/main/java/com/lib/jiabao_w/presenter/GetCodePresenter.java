/*
 * Requests an SMS verification code for a mobile number and reports the result to a
 * GetCodeListener. The call goes through UserRepository.getMessageCode, callbacks are observed on
 * the Android main thread, and the subscription is registered in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.MsgCodeResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.GetCodeListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetCodePresenter extends BasePresenter {
    private GetCodeListener listener;
    private UserRepository userRepository;


    public GetCodePresenter(GetCodeListener listener, UserRepository userRepository) {
        this.userRepository = userRepository;
        this.listener = listener;
    }

    /**
     * mobile is passed to the repository unchanged and is not validated here.
     */
    public void getMessageCode(String mobile) {

        Subscription subscription = userRepository.getMessageCode(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<MsgCodeResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        // The converted exception's result message supplies the prompt shown to
                        // the user.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(MsgCodeResponse userResponse) {
                        // Success is code 0 or 200 and fires getCodeSuccess with no data, so the
                        // response body is dropped; any other code sends msg to basicFailure.
                        if (userResponse.getCode() == 0 || userResponse.getCode() == 200) {
                            listener.getCodeSuccess();
                        } else {
                            listener.basicFailure(userResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Runs at completion and hides the loading indicator for either outcome of
                        // onCustomNext.
                        listener.hideLoadingProgress();
                    }

                });
        mSubscriptions.add(subscription);
    }
}
