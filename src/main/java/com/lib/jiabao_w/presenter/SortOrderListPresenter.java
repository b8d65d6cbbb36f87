/*
 * Loads paged order lists through four repository calls: sortingAllList, sortingUnfinishedList,
 * sortingFinishList and sortingCancelList. Each page goes to a SortOrderListListener. Every method
 * shows the loading indicator, forwards pageNo and pageSize, observes on the Android main thread,
 * and adds its Subscription to the inherited mSubscriptions. Results from all four arrive through
 * the same onSuccess(SortOrderListResponse), so the listener cannot tell from the type which list
 * a page came from. Errors are converted and shown by their prompt, and normal completion hides
 * the indicator.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.SortOrderListListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SortOrderListPresenter extends BasePresenter {

    private UserRepository userRepository;

    private SortOrderListListener listener;

    public SortOrderListPresenter(SortOrderListListener sortOrderListListener, UserRepository userRepository) {
        this.listener = sortOrderListListener;
        this.userRepository = userRepository;
    }

    /**
     * Unlike SellOrderListPresenter.sortingAllList, this passes null as the first repository
     * argument instead of the stored user ID. It also leaves list items untouched.
     */
    public void sortingAllList(int pageNo, int pageSize) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingAllList(null,pageNo,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // Failure path: the indicator is hidden first, then the exception is
                        // logged, converted with convertApiThrowable, and its result message
                        // prompt is passed to basicFailure.
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null ) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderListResponse sortOrderListResponse) {
                        // No code check is made here, so every response reaches onSuccess whatever
                        // its code. The other three list methods send codes other than 0 and 200
                        // to basicFailure instead.
                        listener.onSuccess(sortOrderListResponse);
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hiding the indicator on completion covers every response that reached
                        // onCustomNext.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Fetches one page of the unfinished-order list. pageNo and pageSize are forwarded without any
     * range check in this method.
     */
    public void sortingUnfinishedList(int pageNo, int pageSize) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingUnfinishedList(pageNo,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null ) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderListResponse sortOrderList) {
                        int code = sortOrderList.getCode();
                        // Codes 0 and 200 are success. For example, code 0 delivers the page to
                        // onSuccess, while code 500 sends getMsg() to basicFailure and the page is
                        // not passed on.
                        if(code==0||code==200){
                            listener.onSuccess(sortOrderList);
                        }else {
                            listener.basicFailure(sortOrderList.getMsg());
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
     * Same flow as sortingUnfinishedList, but for the finished-order list. It applies the same
     * 0-or-200 success rule.
     */
    public void sortingFinishList(int pageNo, int pageSize) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingFinishList(pageNo,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null ) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderListResponse response) {
                        int code = response.getCode();
                        if(code==0||code==200){
                            listener.onSuccess(response);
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

    /**
     * Same flow for the cancelled-order list. Nothing here stops this from running while another
     * list request of this presenter is still in flight. Both results would then reach the same
     * onSuccess in the order they arrive.
     */
    public void sortingCancelList(int pageNo, int pageSize) {
        listener.showLoadingProgress();
        Subscription subscription =userRepository.sortingCancelList(pageNo,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null ) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderListResponse response) {
                        int code = response.getCode();
                        if(code==0||code==200){
                            listener.onSuccess(response);
                        }else {
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // Each call adds a new subscription, so repeated paging calls each leave their own entry
        // in mSubscriptions.
        mSubscriptions.add(subscription);
    }
}
