/*
 * Runs the withdrawal screens for a WithdrawListener. It submits a plain withdrawal or a card
 * recycling withdrawal with a pay password, and it fetches recycling info, the bank list and the
 * result of the getPayPassword call. Each method shows the loading indicator, calls the injected
 * UserRepository, observes on the main thread and adds the subscription to the inherited
 * mSubscriptions. Responses with code 0 or 200 go to the matching success callback, and any other
 * code sends the server's msg to basicFailure. Errors are converted by
 * MagicBoxResponseException.convertApiThrowable before they are reported. No method calls another,
 * so any order, such as loading the bank list before a withdrawal, is up to the caller.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.WithdrawListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WithDrawPresenter extends BasePresenter {

    private WithdrawListener listener;
    private UserRepository userRepository;

    /**
     * The caller supplies the repository, as in WareHousePresenter.
     */
    public WithDrawPresenter(WithdrawListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Submits a withdrawal of fee for the given type and appId. Success carries no payload: the
     * listener only receives withDrawSuccess().
     */
    public void withDraw(String type, String appId,String fee) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.withDraw("", type, appId, fee)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(NormalResponse withdrawListener) {
                        // For example, a code of 0 triggers withDrawSuccess, while a code of 400
                        // shows the server's msg through basicFailure.
                        if (withdrawListener.getCode() == 0 || withdrawListener.getCode() == 200) {
                            listener.withDrawSuccess();
                        } else {
                            listener.basicFailure(withdrawListener.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // Stored in the inherited mSubscriptions together with the other requests of this
        // presenter.
        mSubscriptions.add(subscription);
    }

    /**
     * Like withDraw, but it also sends the record id and payPassword and returns the
     * DefaultResponse to onWithDrawSuccess. The password is forwarded exactly as given, with no
     * check here.
     */
    public void cardRecyclingWithdraw(String id,String type, String appId,String fee,String payPassword) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.cardRecyclingWithdraw(id,type, appId, fee,payPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        // Hides the indicator first, so it is cleared even before the error is
                        // logged and converted.
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", throwable.getMessage());
                        // The converted exception supplies the prompt text shown through
                        // basicFailure.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse aliPayResponse) {
                        if (aliPayResponse.getCode() == 0 || aliPayResponse.getCode() == 200) {
                            // The listener receives the full DefaultResponse and can read any
                            // details of the withdrawal from it.
                            listener.onWithDrawSuccess(aliPayResponse);
                        } else {
                            listener.basicFailure(aliPayResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Fetches recycling info by type and appId. The whole RecyclingInfoResponse goes to
     * onRecyclinginfoSuccess when the code is 0 or 200.
     */
    public void getRecyclingInfo(String type, String appId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getRecyclingInfo(type, appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RecyclingInfoResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", throwable.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(RecyclingInfoResponse aliPayResponse) {
                        if (aliPayResponse.getCode() == 0 || aliPayResponse.getCode() == 200) {
                            // A RecyclingInfoResponse with any other code never reaches
                            // onRecyclinginfoSuccess; only its msg is shown.
                            listener.onRecyclinginfoSuccess(aliPayResponse);
                        } else {
                            listener.basicFailure(aliPayResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Requests the bank list with no parameters and hands the BankResponse to onBankListSuccess
     * when the code is 0 or 200.
     */
    public void getBankList() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getBankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<BankResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        listener.hideLoadingProgress();
                        // Logs the unconverted error message before the prompt is built for the
                        // listener.
                        DtLog.e("changePassword", throwable.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(BankResponse aliPayResponse) {
                        if (aliPayResponse.getCode() == 0 || aliPayResponse.getCode() == 200) {
                            listener.onBankListSuccess(aliPayResponse);
                        } else {
                            listener.basicFailure(aliPayResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Calls the repository's getPayPassword and passes the DefaultResponse to onGetPayPwdSuccess.
     * The presenter does not read any of its fields.
     */
    public void getPayPassword() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getPayPassword()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", throwable.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse alipayLoginResponse) {
                        // No code other than 0 and 200 gets special handling. A code such as 401
                        // goes to basicFailure with the server's msg, like any other non-success
                        // code.
                        if (alipayLoginResponse.getCode() == 0 || alipayLoginResponse.getCode() == 200) {
                            listener.onGetPayPwdSuccess(alipayLoginResponse);
                        } else {
                            listener.basicFailure(alipayLoginResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion is the normal place where the indicator is cleared after a
                        // delivered response.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
