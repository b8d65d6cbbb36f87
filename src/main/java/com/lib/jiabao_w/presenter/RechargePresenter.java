/*
 * Sends a recharge request for a card through UserRepository and reports the result to a
 * ReChargeListener on the Android main thread. Response codes 0 and 200 go to rechargeSuccess with
 * the whole response. Any other code goes to basicFailure with the server message. A request error
 * is converted to a MagicBoxResponseException and its prompt is shown.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.ReChargeResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ReChargeListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RechargePresenter extends BasePresenter{
   private ReChargeListener listener;
    private UserRepository userRepository;

    public RechargePresenter(ReChargeListener listener, UserRepository userRepository){
        this.listener=listener;
        this.userRepository=userRepository;
    }

    /**
     * cardNumber, num and type pass to the repository as strings exactly as given. Loading
     * progress is shown first and hidden on completion or error.
     */
    public void recharge(String cardNumber, String num,String type){
        listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.recharge(cardNumber, num,type).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<ReChargeResponse>() {
            @Override
            public void onCustomError(MagicBoxResponseException error) {

                // The error is converted without logging, and its prompt becomes the failure text.
                MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                if (listener != null) {
                    listener.basicFailure(fail.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }


            @Override
            public void onCustomNext(ReChargeResponse bean) {
                if (bean.getCode() == 0 || bean.getCode() == 200) {
                    listener.rechargeSuccess(bean);
                } else {
                    listener.basicFailure(bean.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }

        });
        // Added to the inherited mSubscriptions like every other request.
        mSubscriptions.add(rxSubscription);
    }
}
