/*
 * Resets a password with an SMS code for a mobile number and reports the result to a
 * ChangePwdListener. The request shows loading, calls UserRepository.updatePwd, observes on the
 * Android main thread and registers the subscription in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ChangePwdListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePwdPresenter extends BasePresenter {
    private ChangePwdListener listener;
    private UserRepository userRepository;

    public ChangePwdPresenter(ChangePwdListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * mobile, smsCode and both new-password strings go to the repository unchanged, with no check
     * made here.
     */
    public void updatePwd(String mobile, String smsCode,String newPassword, String repeatNewPassword) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.updatePwd(mobile, smsCode,newPassword,repeatNewPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        // The indicator is hidden only inside the listener check, after the
                        // converted prompt has been reported.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse normalResponse) {

                        // On code 0 or 200 only the server msg reaches updateSuccess, not the
                        // response object; any other code sends the same msg to basicFailure.
                        if (normalResponse.getCode() == 0 || normalResponse.getCode() == 200) {

                            listener.updateSuccess(normalResponse.getMsg());

                        } else {
                            listener.basicFailure(normalResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hides the loading indicator once the stream completes, which covers both
                        // outcomes of onCustomNext.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
