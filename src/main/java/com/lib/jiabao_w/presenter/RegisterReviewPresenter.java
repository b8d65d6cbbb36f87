/*
 * Submits a registration review request, built from a Bundle, through UserRepository and reports
 * the result to a RegisterReviewListener. Callbacks run on the Android main thread. A response
 * code of 0 or 200 passes the ReviewResponse to registerReviewSuccess, and any other code passes
 * the server message to basicFailure. If the request errors, it converts the error and shows its
 * prompt, and progress is hidden when the request ends.
 */
package com.lib.jiabao_w.presenter;

import android.os.Bundle;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.RegisterReviewListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterReviewPresenter extends BasePresenter{
    private RegisterReviewListener listener;
    private UserRepository userRepository;


    public RegisterReviewPresenter(RegisterReviewListener listener, UserRepository userRepository){
        this.listener=listener;
        this.userRepository=userRepository;
    }

    /**
     * The request is built from bundle, so the caller must put every field the review needs into
     * it before calling.
     */
    public void registerReview(Bundle bundle, String name,String idNumber,String address,String phone,String email){
        Subscription rxSubscription = userRepository.registerReview(bundle).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbstractCustomSubscriber<ReviewResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        listener.hideLoadingProgress();

                        // The converted exception supplies the prompt shown through basicFailure.
                        MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                        if (listener != null) {
                            listener.basicFailure(fail.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }
                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }

                    @Override
                    public void onCustomNext(ReviewResponse bean) {
                        // Only codes 0 and 200 count as a successful review submission.
                        if (bean.getCode() == 0 || bean.getCode() == 200) {
                            listener.registerReviewSuccess(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                });
        // Kept in the inherited mSubscriptions with the other requests.
        mSubscriptions.add(rxSubscription);
    }

}
