/*
 * Serves a QR-scan screen with two UserRepository requests. The first activates a card user from
 * seven form values, and the second fetches public user information by category code and user id.
 * Both show loading progress first, observe results on the Android main thread and hide progress
 * when the request completes or errors. On a success code, activation goes to onSuccess and the
 * user lookup goes to onUserSuccess. Otherwise both send the server message, or the prompt of a
 * converted request error, to basicFailure. The presenter keeps no state between the two calls.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ScanQRListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ScanQRPresenter extends BasePresenter {

    /**
     * The scan view that receives every callback; set once in the constructor.
     */
    private ScanQRListener listener;
    private UserRepository userRepository;


    public ScanQRPresenter(ScanQRListener baseView, UserRepository userRepository) {
        listener = baseView;
        this.userRepository = userRepository;
    }

    /**
     * All seven values pass to the repository unchanged, in the order card number, password, name,
     * id number, phone number, address, verification code.
     */
    public void cardUserActivate(String cardNumber,String password,String name,String idNumber,String phoneNumber,String address,String verifyCode) {
        listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.cardUserActivate(cardNumber,password,name
                        ,idNumber,phoneNumber,address,verifyCode).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", error.getMessage());
                        // Converts the error so that its prompt can be shown through basicFailure.
                        MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                        if (listener != null) {
                            listener.basicFailure(fail.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }


                    @Override
                    public void onCustomNext(DefaultResponse bean) {
                        // Codes 0 and 200 mean the card user was activated, and the response goes
                        // to onSuccess.
                        if (bean.getCode() == 0 || bean.getCode() == 200) {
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
        // Kept in the inherited mSubscriptions, as is the lookup request.
        mSubscriptions.add(rxSubscription);
    }

    /**
     * Looks up a user by categoryCode and userId, both of which go to the repository as given.
     */
    public void getPublicInfo(String categoryCode, String userId) {
        listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.
                getPublicInfo(categoryCode,userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<ScanUserResponse>() {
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
                    public void onCustomNext(ScanUserResponse bean) {
                        // As with the other calls, codes 0 and 200 count as success; any other
                        // code goes to basicFailure.
                        if (bean.getCode() == 0 || bean.getCode() == 200) {
                            listener.onUserSuccess(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }

                });
        // The subscription joins the inherited mSubscriptions.
        mSubscriptions.add(rxSubscription);
    }
}
