/*
 * Fetches paged account records and warehouse records for a waste type and passes each result to a
 * BillingRecordListener. Both public methods follow one pattern: show the loading indicator, call
 * the matching UserRepository query, observe on the Android main thread, and route the reply to
 * onSuccess or basicFailure. Each subscription is registered in the inherited mSubscriptions. The
 * listener and repository given to the constructor are the only state the two requests share.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.BillingRecordListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BillingRecordPresenter extends BasePresenter {

    /**
     * Receives every progress, success and failure callback; it is set once by the constructor.
     */
    private BillingRecordListener listener;
    private UserRepository userRepository;

    public BillingRecordPresenter(BillingRecordListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Requests one page of account records; wasteType, pageNum and pageSize go to
     * UserRepository.accountRecord unchanged, so that query decides the paging rules.
     */
    public void accountRecord(String wasteType,int pageNum,int pageSize){
        listener.showLoadingProgress();
        // observeOn delivers the callbacks on the Android main thread, so the listener may update
        // views directly.
        Subscription subscription = userRepository.accountRecord(wasteType,pageNum,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<AccountRecordResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(AccountRecordResponse accountRecordResponse) {
                        // Only codes 0 and 200 count as success; a reply with code 401, for
                        // example, sends its msg to basicFailure instead of onSuccess.
                        if (accountRecordResponse.getCode()==0||accountRecordResponse.getCode()==200){
                            listener.onSuccess(accountRecordResponse);
                        }else {
                            listener.basicFailure(accountRecordResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // The subscription is stored in the inherited mSubscriptions, so the base presenter can
        // still reach it after this method returns.
        mSubscriptions.add(subscription);
    }

    /**
     * Follows the same flow as accountRecord but queries warehouse records; both send an
     * AccountRecordResponse to the same onSuccess, so the callback alone does not say which
     * request produced it.
     */
    public void warehouseRecord(String wasteType,int pageNum,int pageSize){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.warehouseRecord(wasteType,pageNum,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<AccountRecordResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(AccountRecordResponse accountRecordResponse) {
                        if (accountRecordResponse.getCode()==0||accountRecordResponse.getCode()==200){
                            listener.onSuccess(accountRecordResponse);
                        }else {
                            listener.basicFailure(accountRecordResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Clears the loading indicator once the stream completes; onCustomNext
                        // leaves it shown for both outcomes.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
