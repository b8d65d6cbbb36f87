/*
 * Handles a pay-password flow through UserRepository: send a verification code to a phone, check a
 * code, and set a pay password. Each call shows loading progress, observes the result on the
 * Android main thread and hides progress when the request completes or errors. A response code of
 * 0 or 200 counts as success. A sent code is only logged, a checked code goes to onVierifySuccess
 * and a new pay password goes to onSuccess. The presenter keeps no state between the three calls
 * and enforces no order among them, so any sequence is up to the caller.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.facebook.stetho.common.LogUtil;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.PayPwdVerificListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PayPwdVerificPresenter extends BasePresenter{
    /**
     * The view that receives progress, success and failure callbacks; set once in the constructor.
     */
    private PayPwdVerificListener listener;
    private UserRepository userRepository;

    public PayPwdVerificPresenter(PayPwdVerificListener listener, UserRepository userRepository){
        this.listener=listener;
        this.userRepository=userRepository;
    }

    /**
     * Sends a verification code to phoneNumber. Any response code other than 0 and 200 goes to
     * basicFailure with the server message.
     */
    public void getVerifyCode(String phoneNumber){
       listener.showLoadingProgress();
       Subscription rxSubscription = userRepository.getVerifyCode(phoneNumber).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
           @Override
           public void onCustomError(MagicBoxResponseException error) {
               listener.hideLoadingProgress();
               DtLog.e("changePassword", error.getMessage());
               // Converts the error so its result message prompt can be shown to the user through
               // basicFailure.
               MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
               if (listener != null) {
                   listener.basicFailure(fail.getResultMessage().prompt);
                   listener.hideLoadingProgress();
               }
           }


           @Override
           public void onCustomNext(DefaultResponse bean) {
             if (bean.getCode() == 0 || bean.getCode() == 200) {
                 // A success only writes a log line, so the listener gets no success callback
                 // here; it sees only hideLoadingProgress from onCustomCompleted.
                 LogUtil.i("验证码发送成功");
             } else {
                 listener.basicFailure(bean.getMsg());
             }
           }

           @Override
           public void onCustomCompleted() {
                listener.hideLoadingProgress();
           }

       });
        // The subscription is kept in the inherited mSubscriptions, like the other two requests.
        mSubscriptions.add(rxSubscription);
   }

    /**
     * Checks verifyCode against phoneNumber on the server; a success code passes the whole
     * response to onVierifySuccess, and any other code shows the server message.
     */
    public void checkoutCode(String phoneNumber, String verifyCode){listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.checkoutCode(phoneNumber,verifyCode).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
            @Override
            public void onCustomError(MagicBoxResponseException error) {
                listener.hideLoadingProgress();
                DtLog.e("changePassword", error.getMessage());
                MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                if (listener != null) {
                    listener.basicFailure(fail.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }


            @Override
            public void onCustomNext(DefaultResponse bean) {
                if (bean.getCode() == 0 || bean.getCode() == 200) {
                    listener.onVierifySuccess(bean);
                } else {
                    listener.basicFailure(bean.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }

        });
        mSubscriptions.add(rxSubscription);
    }
    /**
     * Sends phoneNumber and the new pay password as given, with no check in this class; a success
     * code passes the response to onSuccess.
     */
    public void setPayPassword(String phoneNumber, String payPasword){listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.setPayPassword(phoneNumber,payPasword).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
            @Override
            public void onCustomError(MagicBoxResponseException error) {
                listener.hideLoadingProgress();
                DtLog.e("changePassword", error.getMessage());
                MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                if (listener != null) {
                    listener.basicFailure(fail.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }


            @Override
            public void onCustomNext(DefaultResponse bean) {
                if (bean.getCode() == 0 || bean.getCode() == 200) {
                    // onSuccess receives the full DefaultResponse, not just its code.
                    listener.onSuccess(bean);
                } else {
                    listener.basicFailure(bean.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }

        });
        mSubscriptions.add(rxSubscription);
    }
}
