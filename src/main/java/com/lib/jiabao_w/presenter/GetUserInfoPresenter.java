/*
 * Requests for the current user's info and address go through a UserRepository, and their results
 * are forwarded to a GetUserInfoListener. Each method subscribes to a repository observable, moves
 * delivery onto the Android main thread, and adds the resulting Subscription to mSubscriptions
 * inherited from BasePresenter. A response whose code is 0 or 200 goes to a success callback
 * specific to that method. Other codes go to basicFailure with the response message, and errors
 * pass through MagicBoxResponseException.convertApiThrowable before their prompt is shown.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.GetUserInfoListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetUserInfoPresenter extends BasePresenter {

    private UserRepository userRepository;
    private GetUserInfoListener listener;


    public GetUserInfoPresenter(GetUserInfoListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }


    /**
     * Shows the progress indicator before subscribing, so the hide calls in onCustomError and
     * onCustomCompleted close it whichever way the request ends.
     */
    public void GetUserInfo() {
        listener.showLoadingProgress();
        // observeOn(AndroidSchedulers.mainThread()) makes every callback below run on the Android
        // main thread, so the listener may update views directly.
        Subscription subscription = userRepository.getUserInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UserDataResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        // The error is run through convertApiThrowable, and the prompt of the
                        // converted exception's ResultMessage becomes the text passed to
                        // basicFailure.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(UserDataResponse userDataResponse) {
                        // Both 0 and 200 count as success; for example, code 200 reaches
                        // getUserInfoSuccess, while code 500 sends that response's own getMsg()
                        // text to basicFailure.
                        if (userDataResponse.getCode() == 0 || userDataResponse.getCode() == 200) {
                            listener.getUserInfoSuccess(userDataResponse);
                        } else {
                            listener.basicFailure(userDataResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // onCustomNext never hides the indicator itself, so it is hidden here once
                        // the stream completes, after either a success or a failure code.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Issues the same getUserInfo request as GetUserInfo, but reports a successful response
     * through getUserInfoJump instead of getUserInfoSuccess.
     */
    public void GetUserInfoJump() {
        listener.hideLoadingProgress();
        Subscription subscription = userRepository.getUserInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UserDataResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(UserDataResponse userDataResponse) {
                        if (userDataResponse.getCode() == 0 || userDataResponse.getCode() == 200) {
                            listener.getUserInfoJump(userDataResponse);
                        } else {
                            listener.basicFailure(userDataResponse.getMsg());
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
     * Fetches the address through getUserAddress; the result is still typed as UserDataResponse,
     * and success is reported through getUserAddressSuccess.
     */
    public void getUserAddress() {
        listener.hideLoadingProgress();
        Subscription subscription = userRepository.getUserAddress().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UserDataResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(UserDataResponse userDataResponse) {
                        if (userDataResponse.getCode() == 0 || userDataResponse.getCode() == 200) {
                            listener.getUserAddressSuccess(userDataResponse);
                        } else {
                            listener.basicFailure(userDataResponse.getMsg());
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
