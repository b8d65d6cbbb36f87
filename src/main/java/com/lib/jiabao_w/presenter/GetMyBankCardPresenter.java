/*
 * Loads bank card data through UserRepository.getMyBankCard and reports it to a
 * GetMyBankCardListener. Loading is shown first, callbacks are observed on the Android main
 * thread, and the subscription is registered in the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.GetMyBankCardListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetMyBankCardPresenter extends BasePresenter {

    private GetMyBankCardListener listener;
    private UserRepository userRepository;

    public GetMyBankCardPresenter(GetMyBankCardListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Takes no arguments; each call starts a new request and adds its subscription without
     * cancelling earlier ones.
     */
    public void getMyBankCard(){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getMyBankCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<MyBankCardResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        // Converts the error so the listener gets the prompt text from the result
                        // message.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(MyBankCardResponse myBankResponse) {
                        // Code 0 or 200 passes the whole MyBankCardResponse to
                        // getMyBankCardSuccess; code 404, for example, sends msg to basicFailure
                        // instead.
                        if (myBankResponse.getCode()==0||myBankResponse.getCode()==200){
                            listener.getMyBankCardSuccess(myBankResponse);
                        }else {
                            listener.basicFailure(myBankResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Clears the loading indicator once the stream completes; both branches of
                        // onCustomNext leave it shown until then.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
