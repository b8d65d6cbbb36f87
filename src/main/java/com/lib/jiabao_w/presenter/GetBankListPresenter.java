/*
 * Loads the list of banks through UserRepository.getBankList and reports it to a
 * GetBankListListener. The request takes no arguments. Loading is shown first, results are
 * observed on the Android main thread, and the subscription is registered in the inherited
 * mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.GetBankListListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GetBankListPresenter extends BasePresenter {

    private GetBankListListener listener;
    private UserRepository userRepository;

    public GetBankListPresenter(GetBankListListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Each call issues a fresh request and adds another subscription; earlier subscriptions are
     * not cancelled here.
     */
    public void getBankList(){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getBankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<BankResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        // The converted exception supplies the prompt text, so the listener
                        // receives a user-facing message instead of the raw error.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(BankResponse bankResponse) {
                        // Code 0 or 200 passes the full BankResponse to getBanksSuccess; any other
                        // code passes only msg to basicFailure.
                        if (bankResponse.getCode()==0||bankResponse.getCode()==200){
                            listener.getBanksSuccess(bankResponse);
                        }else {
                            listener.basicFailure(bankResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Clears the loading indicator at completion; onCustomNext does not hide
                        // it in either branch.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
