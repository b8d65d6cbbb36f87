/*
 * Loads two kinds of order lists and forwards the results to a SellOrderListListener. Each public
 * method shows the loading indicator, starts a UserRepository request whose results are delivered
 * on the Android main thread, and adds the Subscription to the inherited mSubscriptions. On error,
 * the indicator is hidden, the exception is converted with
 * MagicBoxResponseException.convertApiThrowable, and its result message prompt goes to
 * basicFailure. Normal completion hides the indicator.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.SellOrderListListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SellOrderListPresenter extends BasePresenter {

    private UserRepository userRepository;

    private SellOrderListListener listener;

    public SellOrderListPresenter(SellOrderListListener sellOrderListListener, UserRepository userRepository) {
        this.listener = sellOrderListListener;
        this.userRepository = userRepository;
    }

    /**
     * Requests one page of the full sorting-order list for the user ID stored under the key "ID".
     * pageNo and pageSize are passed to the repository unchanged.
     */
    public void sortingAllList(final int pageNo, int pageSize) {
        listener.showLoadingProgress();
        // The ID is read from SpEditor on every call, so each request uses whatever value is
        // stored at that moment.
        String ID = SpEditor.getInstance( MainApplication.mContext).loadStringInfo("ID");
        Subscription subscription = userRepository.sortingAllList(ID,pageNo,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortOrderListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // Failure path: the indicator is hidden first, then the error is logged,
                        // and the converted exception supplies the prompt text shown through
                        // basicFailure.
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortOrderListResponse sortOrderListResponse) {
                        // This method does not check the response code; a non-null list counts as
                        // success. For example, a page of 3 items gets setType(0) three times and
                        // then a single onSuccess call. A null list calls onFinish instead, and
                        // onSuccess is not called.
                        if (sortOrderListResponse.getData().getList() != null) {
                            for (int i = 0;i<sortOrderListResponse.getData().getList().size();i++){
                                sortOrderListResponse.getData().getList().get(i).setType(0);
                            }
                            listener.onSuccess(sortOrderListResponse);
                        }else {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Success hides the indicator here rather than in onCustomNext, so it is
                        // cleared after both the onSuccess and the onFinish branch.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 自己附近的订单接口
     * */
    public  void  nearbySortingList(){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.nearbySortingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<BrokeListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(BrokeListResponse order) {
                        // Codes 0 and 200 both count as success, and the whole response goes to
                        // getNearBySorting. Any other code, for example 500, shows the server text
                        // from getMsg() through basicFailure.
                        int every = order.getCode();
                        if (every == 0||every == 200){
                            listener.getNearBySorting(order);
                        }else {
                            listener.basicFailure(order.getMsg());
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
