/*
 * Submits a password change through UserRepository.modifyPassword and reports the result to a
 * ChangePswListener. The three password strings are passed through unchanged. Loading is shown
 * first, results arrive on the Android main thread, and the subscription goes into the inherited
 * mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ChangePswListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePswPresenter extends BasePresenter {

    private ChangePswListener listener;
    private UserRepository userRepository;

    public ChangePswPresenter(ChangePswListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * newPassword and repeatNewPassword are not compared here; all three values are sent to the
     * repository call as given.
     */
    public void changePassword(String originalPassword,String newPassword,String repeatNewPassword){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.modifyPassword(originalPassword,newPassword,repeatNewPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", ex.getMessage());
                        // Converted so the user sees the prompt from the result message rather
                        // than the raw exception text.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // Codes 0 and 200 pass the whole DefaultResponse to changePasswordSuccess;
                        // any other code, for example 400, sends msg to basicFailure.
                        if (defaultResponse.getCode()==0||defaultResponse.getCode()==200){
                            listener.changePasswordSuccess(defaultResponse);
                        }else {
                            listener.basicFailure(defaultResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // The loading indicator stays visible after onCustomNext until completion
                        // clears it here.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
