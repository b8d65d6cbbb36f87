/*
 * Submits a registration with a phone number, verification code and password through
 * UserRepository. The presenter shows loading progress before the request, observes it on the
 * Android main thread and hides progress when it completes. If the request errors, it converts the
 * error to a MagicBoxResponseException and passes that prompt to basicFailure.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.RegisterListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegisterPresenter extends BasePresenter{
    private RegisterListener listener;
    private UserRepository userRepository;

    public RegisterPresenter(RegisterListener listener, UserRepository userRepository){
        this.listener=listener;
        this.userRepository=userRepository;
    }

    /**
     * The three values are passed to the repository unchanged, in the order phone, verifyCode,
     * password.
     */
    public void register(String phone, String verifyCode, String password){
        listener.showLoadingProgress();

        Subscription rxSubscription = userRepository.register(phone, verifyCode,password).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbstractCustomSubscriber<LoginResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        listener.hideLoadingProgress();

                        // Turns the raw error into one whose getResultMessage().prompt is the text
                        // shown to the user.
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
                    public void onCustomNext(LoginResponse bean) {

                    }

                });
        // The subscription joins the inherited mSubscriptions.
        mSubscriptions.add(rxSubscription);
    }

}
