/*
 * Unbinds a bank card for the collector id the caller supplies, using one UserRepository request
 * whose callbacks run on the Android main thread. A NormalResponse with code 0 or 200 triggers
 * unbindBankCardSuccess, which carries no payload. Other codes and request errors reach
 * basicFailure. The loading indicator is hidden when the stream completes or after an error is
 * reported.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.UnbindBankCardListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UnbindBankCardPresenter extends BasePresenter{

    private UnbindBankCardListener listener;
    private UserRepository userRepository;


    public UnbindBankCardPresenter(UnbindBankCardListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    //解绑银行卡
    public void unbindBankCard(String collector_id){
        // Progress is shown first; the error path hides it only after basicFailure, inside the
        // null check.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.unbindBankCard(collector_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(NormalResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            // Only the outcome is reported; the response body is not passed on to
                            // the listener.
                            listener.unbindBankCardSuccess();
                        }else {
                            listener.basicFailure(response.getMsg());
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
