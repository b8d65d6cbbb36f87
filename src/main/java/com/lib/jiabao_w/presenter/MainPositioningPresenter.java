/*
 * Two recycling requests are sent through an injected UserRepository and reported to a
 * MainPositioningListener. recyclingPosition judges success by the string success field of a
 * DefaultResponse and acts only on the exact value "true". On error it only logs and converts the
 * exception, without calling the listener. recyclingApplyStatus shows progress and judges success
 * by code 0 or 200, and it reports errors and other codes through basicFailure. Both methods keep
 * their Subscription in the inherited mSubscriptions and receive callbacks on the Android main
 * thread.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.MainPositioningListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MainPositioningPresenter extends BasePresenter {

    private UserRepository userRepository;
    private MainPositioningListener listener;


    public MainPositioningPresenter(MainPositioningListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }


    /**
     * Passes address and recyclingRecords to the repository unchanged and shows no progress before
     * subscribing.
     */
    public void recyclingPosition(String address ,String recyclingRecords) {
        Subscription subscription = userRepository.recyclingPosition(address ,recyclingRecords).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException.convertApiThrowable(e);
                    }

                    @Override
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // With the literal on the left, a null getSuccess() simply fails the test;
                        // any other value, such as "TRUE" or "false", produces no listener
                        // callback.
                        if ("true".equals(defaultResponse.getSuccess())) {
                            listener.changePasswordSuccess();
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Shows progress first; every callback path that follows hides it again.
     */
    public void recyclingApplyStatus() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.recyclingApplyStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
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
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // Unlike recyclingPosition, this check uses the numeric code: 0 or 200
                        // passes the whole response to onSuccess, and anything else sends getMsg()
                        // to basicFailure.
                        if (defaultResponse.getCode() == 0 || defaultResponse.getCode() == 200) {
                            listener.onSuccess(defaultResponse);
                        } else {
                            listener.basicFailure(defaultResponse.getMsg());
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
