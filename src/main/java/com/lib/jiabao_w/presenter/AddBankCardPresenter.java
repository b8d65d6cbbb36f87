/*
 * Sends a new bank card's holder name, number and bank to the user repository and reports the
 * outcome to an AddBankCardListener. addBankCard shows a loading indicator and observes the reply
 * on the Android main thread, so the listener calls can touch the UI. A code of 0 or 200 means
 * success, and any other code or an error goes to basicFailure with a message.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.AddBankCardListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加银行卡接口
 */
public class AddBankCardPresenter extends BasePresenter {

    private AddBankCardListener listener;
    private UserRepository userRepository;

    public AddBankCardPresenter(AddBankCardListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Requires a non-null listener, because it is used before the request starts.
     */
    public void addBankCard(String name, String cardNo, String bank) {

        listener.showLoadingProgress();

        Subscription mSubscription = userRepository.addBankCard(name, cardNo, bank)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {

                        // The converted error's prompt is the text shown to the user. The
                        // indicator is hidden here because an Rx stream that errors does not
                        // complete.
                        MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);

                        if (listener != null) {

                            listener.basicFailure(error.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse normalResponse) {

                        // For example, code 200 calls addBankCardSuccess, while code 500 passes
                        // the server's msg to basicFailure.
                        if (normalResponse.getCode() == 0 || normalResponse.getCode() == 200) {

                            listener.addBankCardSuccess();
                        } else {

                            listener.basicFailure(normalResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                        listener.hideLoadingProgress();
                    }
                });

        mSubscriptions.add(mSubscription);
    }
}
