/*
 * Resets an account password through UserRepository and reports the result to a
 * ResetPasswordListener on the Android main thread. Loading progress is shown before the request
 * and hidden when it completes or errors. A response code of 0 or 200 passes the ResetPswResponse
 * to the listener's resetPassword callback. Any other code, or a converted request error, ends in
 * basicFailure with a message.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.ResetPswResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ResetPasswordListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ResetPasswordPresenter extends BasePresenter{
   private ResetPasswordListener listener;
    private UserRepository userRepository;

    public ResetPasswordPresenter(ResetPasswordListener listener, UserRepository userRepository){
        this.listener=listener;
        this.userRepository=userRepository;
    }

    /**
     * password and rePassword are not compared here; both go to the repository exactly as given,
     * along with phone and verifyCode.
     */
    public void resetPassword(String phone, String verifyCode,String password,String rePassword){
        listener.showLoadingProgress();

        Subscription rxSubscription = userRepository.resetPassword(phone, verifyCode,password,rePassword).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbstractCustomSubscriber<ResetPswResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        listener.hideLoadingProgress();

                        // The error is wrapped so that its result message prompt can be shown to
                        // the user.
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
                    public void onCustomNext(ResetPswResponse bean) {
                        if (bean.getCode() == 0 || bean.getCode() == 200) {
                            // The listener's resetPassword callback receives the whole response on
                            // success.
                            listener.resetPassword(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                });
        // The subscription is added to the inherited mSubscriptions.
        mSubscriptions.add(rxSubscription);
    }
}
