/*
 * Login, registration, user verification and QR-code login are sent through a UserRepository, and
 * their results are reported to a LoginListener. The repository is taken from Injection in the
 * constructor rather than passed in by the caller. Every method observes on the Android main
 * thread and stores its Subscription in the inherited mSubscriptions. login, userVerification and
 * qrCodeLogin pass the listener to the AbstractCustomSubscriber constructor and do not show
 * progress themselves. register shows progress and uses the subscriber's no-argument constructor.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.LoginListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter {

    private UserRepository userRepository;
    private LoginListener listener;


    public LoginPresenter(LoginListener listener) {
        this.listener = listener;
        // The static MainApplication.mContext is read at construction time, so the repository
        // depends on that field's value when the presenter is built.
        userRepository = Injection.provideUserRepository(MainApplication.mContext);
    }


    /**
     * Does not show progress itself; the error path hides the indicator, and the completion
     * callback is empty.
     */
    public void login(String account, String password) {
        Subscription subscription = userRepository.login(account, password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<LoginResponse>(listener) {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // The prompt is read from e directly here, without going through
                        // convertApiThrowable as register does.
                        listener.basicFailure(e.getResultMessage().prompt);
                        listener.hideLoadingProgress();
                    }

                    @Override
                    public void onCustomNext(LoginResponse loginResponse) {
                        // Code 0 or 200 counts as success; for example, code 401 sends that
                        // response's getMsg() text to basicFailure.
                        if (loginResponse.getCode() == 0 || loginResponse.getCode() == 200) {
                            listener.loginSuccess(loginResponse);
                        } else {
                            listener.basicFailure(loginResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                    }
                });
        // Kept in the inherited mSubscriptions, like every request in this class.
        mSubscriptions.add(subscription);
    }


    /**
     * A successful registration is reported through loginSuccess, so the listener receives the
     * same callback as for login and QR-code login.
     */
    public void register(String nickName, String account, String password) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.register(nickName, account, password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<LoginResponse>() {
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
                    public void onCustomNext(LoginResponse loginResponse) {
                        if (loginResponse.getCode() == 0 || loginResponse.getCode() == 200) {
                            listener.loginSuccess(loginResponse);
                        } else {
                            listener.basicFailure(loginResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hides the progress shown at the start of register once the stream
                        // completes.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * A successful response goes to verification rather than loginSuccess, although the response
     * type is still LoginResponse.
     */
    public void userVerification(String user) {
        Subscription subscription = userRepository.userVerification(user).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<LoginResponse>(listener) {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.basicFailure(e.getResultMessage().prompt);
                        listener.hideLoadingProgress();
                    }

                    @Override
                    public void onCustomNext(LoginResponse loginResponse) {
                        if (loginResponse.getCode() == 0 || loginResponse.getCode() == 200) {
                            listener.verification(loginResponse);
                        } else {
                            listener.basicFailure(loginResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * QR-code login reports success through loginSuccess, the same callback that login and
     * register use.
     */
    public void qrCodeLogin(String qrCode) {
        Subscription subscription = userRepository.qrCodeLogin(qrCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<LoginResponse>(listener) {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.basicFailure(e.getResultMessage().prompt);
                        listener.hideLoadingProgress();
                    }

                    @Override
                    public void onCustomNext(LoginResponse loginResponse) {
                        if (loginResponse.getCode() == 0 || loginResponse.getCode() == 200) {
                            listener.loginSuccess(loginResponse);
                        } else {
                            listener.basicFailure(loginResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                    }
                });
        mSubscriptions.add(subscription);
    }

}
