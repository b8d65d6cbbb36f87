/*
 * Sends a user's feedback text through UserRepository.opinionFeedBack and reports the outcome to a
 * FeedBackListener. Loading is shown before the request, callbacks run on the Android main thread,
 * and the subscription is registered in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.FeedBackListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedBackPresenter extends BasePresenter {

    /**
     * Receives the loading, success and failure callbacks for the single feedback request.
     */
    private FeedBackListener listener;
    private UserRepository userRepository;

    public FeedBackPresenter(FeedBackListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * content is passed unchanged; empty or null text is not filtered here and reaches the
     * repository as given.
     */
    public void opinionFeedBack(String content){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.opinionFeedBack(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        // Logs the raw exception message before it is converted into the user
                        // prompt.
                        DtLog.e("changePassword", ex.getMessage());
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // Code 0 or 200 hands the whole DefaultResponse to onSuccess; any other
                        // code, such as 500, passes its msg to basicFailure.
                        if (defaultResponse.getCode()==0||defaultResponse.getCode()==200){
                            listener.onSuccess(defaultResponse);
                        }else {
                            listener.basicFailure(defaultResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // The loading indicator stays on after onCustomNext and is cleared here
                        // when the stream completes.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
