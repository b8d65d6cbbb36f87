/*
 * Runs the requests behind a single order's detail screen: fetching the order, listing visiting
 * periods, changing the visiting period, cancelling the order and confirming the visit. Every
 * method follows the same path: show the loading indicator, call UserRepository, observe on the
 * Android main thread, and add the Subscription to the inherited mSubscriptions. In each reply
 * handler, codes 0 and 200 send the response to the listener's onSuccess for that response type.
 * Other codes send the server message to basicFailure. Errors are converted and reported by their
 * prompt, and normal completion hides the indicator.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.SortOrderDetailsListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单详情相关操作
 */

public class SortOrderDetailsPresenter extends BasePresenter {

    private UserRepository userRepository;

    private SortOrderDetailsListener listener;

    public SortOrderDetailsPresenter(SortOrderDetailsListener sortOrderDetailsListener, UserRepository userRepository) {
        this.listener = sortOrderDetailsListener;
        this.userRepository = userRepository;
    }
    /**
     * Fetches the details of the order with the given orderId. The ID is passed to the repository
     * as is, with no null or empty check in this method.
     */
    public void getSortingOrderDetail(String orderId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getSortingOrderDetail(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderDetailsResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // Failure path: the indicator is hidden before logging. The exception is
                        // converted with convertApiThrowable so that its result message prompt can
                        // be shown through basicFailure.
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener!=null ) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderDetailsResponse response) {
                        int code = response.getCode();
                        // Both 0 and 200 count as success. For example, code 200 hands the whole
                        // SortOrderDetailsResponse to onSuccess, while code 401 shows
                        // response.getMsg() and never reaches onSuccess.
                        if(code==0||code==200){
                            listener.onSuccess(response);
                        }else {
                            listener.basicFailure(response.getMsg());
                        }

                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hiding the indicator on completion rather than inside onCustomNext
                        // clears it after both the success and the non-success branch.
                        listener.hideLoadingProgress();
                    }
                });
        // The subscription is kept in mSubscriptions together with any other requests this
        // presenter has started.
        mSubscriptions.add(subscription);
    }

    /**
     * Loads the visiting-period list. It takes no order ID, so the same request serves any order
     * shown on the screen. The listener receives the result through the onSuccess overload for
     * SortingPeriodResponse.
     */
    public void getVisitingPeriodList() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.visitingPeriodList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingPeriodResponse>() {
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
                    public void onCustomNext(SortingPeriodResponse response) {
                        int code = response.getCode();
                        if (code == 0 || code == 200) {
                            listener.onSuccess(response);
                        } else {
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
     * Changes the visiting period of orderId to visitingPeriod. Both strings are forwarded in the
     * same order the repository method takes them, period first and order ID second, so swapping
     * the arguments would still compile.
     */
    public void sortingModifyVisiting (String visitingPeriod,String orderId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingModifyVisiting(visitingPeriod,orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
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
                    public void onCustomNext(DefaultResponse response) {
                        int code = response.getCode();
                        if (code == 0 || code == 200) {
                            // This reply, like those of sortingCancelOrder and
                            // sortingConfirmVisit, is a DefaultResponse and reaches the same
                            // onSuccess(DefaultResponse). The listener cannot tell from the type
                            // alone which of the three actions succeeded.
                            listener.onSuccess(response);
                        } else {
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
     * Cancels the order with the given orderId. Only the order ID is sent, unlike
     * sortingConfirmVisit, which also sends the stored user ID.
     */
    public void sortingCancelOrder(String orderId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingCancelOrder(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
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
                    public void onCustomNext(DefaultResponse response) {
                        int code = response.getCode();
                        // Same success rule as the other handlers: code 0 or 200 calls onSuccess,
                        // and anything else shows getMsg(). A rejected cancel therefore appears
                        // only as a basicFailure message.
                        if (code == 0 || code == 200) {
                            listener.onSuccess(response);
                        } else {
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
     * Confirms the visit for orderId on behalf of the current user.
     */
    public void sortingConfirmVisit(String orderId) {
        listener.showLoadingProgress();
        // The user ID is read from the SpEditor entry "ID" on every call and passed to the
        // repository ahead of the order ID.
        String ID = SpEditor.getInstance( MainApplication.mContext).loadStringInfo("ID");
        Subscription subscription = userRepository.sortingConfirmVisit(ID,orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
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
                    public void onCustomNext(DefaultResponse response) {
                        int code = response.getCode();
                        // For example, code 0 confirms and calls onSuccess with the
                        // DefaultResponse, while code 400 shows the server's message through
                        // basicFailure.
                        if (code == 0 || code == 200) {
                            listener.onSuccess(response);
                        } else {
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
