/*
 * Submits a recycling-qualification application, given as a map of form fields, through the user
 * repository and reports the result to an ApplyQualificationListener. recyclingApply shows a
 * loading indicator and observes the reply on the Android main thread so listener calls can touch
 * the UI. It keeps the subscription in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ApplyQualificationListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 申请回收资质的接口
 */
public class ApplyQualificationPresenter extends BasePresenter {

    private ApplyQualificationListener listener;

    private UserRepository userRepository;

    public ApplyQualificationPresenter(ApplyQualificationListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void recyclingApply(Map<String, String> params) {

        listener.showLoadingProgress();
        Subscription mSubscription = userRepository.recyclingApply(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {

                        // The prompt of the converted error is what the user sees. Hiding the
                        // indicator here matters because an Rx stream that errors does not
                        // complete.
                        MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);

                        if (listener != null) {

                            listener.basicFailure(error.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse defaultResponse) {

                        // Both 0 and 200 count as success. For example, code 0 calls onSuccess,
                        // while code 401 passes the server's msg to basicFailure.
                        if (defaultResponse.getCode() == 0 || defaultResponse.getCode() == 200) {

                            listener.onSuccess();
                        } else {

                            listener.basicFailure(defaultResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                        // Completion follows the reply, so the indicator stays up until either
                        // branch above has reported.
                        listener.hideLoadingProgress();
                    }
                });

        mSubscriptions.add(mSubscription);
    }
}
