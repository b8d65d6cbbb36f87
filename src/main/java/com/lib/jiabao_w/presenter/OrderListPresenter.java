/*
 * Loads, takes and charts recycling orders for the user whose id is stored under the "ID" key, and
 * reports each result to an OrderListListener. Each method builds a UserRepository request,
 * observes it on the Android main thread, sends responses with code 0 or 200 to a success callback
 * and any other code to basicFailure with the server message, and shows the prompt of a converted
 * MagicBoxResponseException when the request errors. The state field links the calls: the
 * three-argument appointOrderList sets it, and every later two-argument page load reuses it,
 * including the reload after a bulk take. Appointed orders are tagged type 1 and waste orders type
 * 0 before onSuccess, so the listener can tell the two lists apart.
 */
package com.lib.jiabao_w.presenter;

import android.text.TextUtils;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.WasteChartBean;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.OrderListListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderListPresenter extends BasePresenter {

    /**
     * Receives progress, success and failure callbacks for every request made here; set once in
     * the constructor.
     */
    private OrderListListener listener;
    private UserRepository userRepository;
    /**
     * Current filter for appointed orders, starting as null; null and "" both mean no filter,
     * because the request maps an empty value to null.
     */
    private String state;


    public OrderListPresenter(OrderListListener baseView, UserRepository userRepository) {
        listener = baseView;
        this.userRepository = userRepository;
    }

    /**
     * Asks the server to take the orders in orderNos for the stored user id; the format of
     * orderNos is left to the caller. On a success code the first page of appointed orders is
     * reloaded.
     */
    public void orderBulkTake(String orderNos) {
        listener.showLoadingProgress();
        Subscription rxSubscription = userRepository.orderBulkTake(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"), orderNos).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
            @Override
            public void onCustomError(MagicBoxResponseException error) {
                listener.hideLoadingProgress();
                DtLog.e("changePassword", error.getMessage());
                // Wraps the raw error so that getResultMessage().prompt gives the text shown to
                // the user.
                MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                if (listener != null) {
                    listener.basicFailure(fail.getResultMessage().prompt);
                    listener.hideLoadingProgress();
                }
            }


            @Override
            public void onCustomNext(DefaultResponse bean) {
                // A successful take reloads page 1 with 10 items in the last state set, so the
                // list restarts at its first page rather than staying on the one being viewed.
                if (bean.getCode() == 0 || bean.getCode() == 200) {
                    appointOrderList(1,10);
                } else {
                    listener.basicFailure(bean.getMsg());
                }
            }

            @Override
            public void onCustomCompleted() {
                listener.hideLoadingProgress();
            }

        });
        // The subscription joins the inherited mSubscriptions set along with those of the other
        // requests.
        mSubscriptions.add(rxSubscription);
    }
    /**
     * Loads one page of appointed orders in the given state (null or "" for every state), which
     * later pages and the reload after a take keep.
     */
    public void appointOrderList(String state,int pageNum,int pageSize) {
        this.state = state;
        appointOrderList(pageNum, pageSize);
    }

    /**
     * Loads one page of appointed orders in the last state given. Every item is tagged with type
     * 1 before it reaches the listener.
     */
    public void appointOrderList(int pageNum,int pageSize) {
        listener.showLoadingProgress();
        // With state "" or null the repository gets null; with state "2" it gets "2", so
        // appointOrderList("", 1, 10) and appointOrderList(null, 1, 10) send the same request.
        Subscription rxSubscription = userRepository.
                appointOrderList(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
                                ,TextUtils.isEmpty(state) ? null : state,pageNum,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RecyclingOrderResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", error.getMessage());
                        MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                        if (listener != null) {
                            listener.basicFailure(fail.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }


                    @Override
                    public void onCustomNext(RecyclingOrderResponse bean) {
                        if (bean.getCode() == 0||bean.getCode()==200) {
                            // Each item's type is set in place before the listener sees the
                            // response; a success response must carry data with a list, and an
                            // empty list goes straight to onSuccess.
                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                bean.getData().getList().get(i).setType(1);
                            }
                            listener.onSuccess(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }

                });
        mSubscriptions.add(rxSubscription);
    }

    /**
     * Loads one page of waste orders for the stored user id with no state filter. It does not call
     * showLoadingProgress itself, but it hides progress on completion or error.
     */
    public void orderWasteList(int pageNum,int pageSize) {
        Subscription rxSubscription = userRepository.
                orderWasteList(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
                        ,null,pageNum,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RecyclingOrderResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        DtLog.e("changePassword", error.getMessage());
                        MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                        if (listener != null) {
                            listener.basicFailure(fail.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }


                    @Override
                    public void onCustomNext(RecyclingOrderResponse bean) {
                        if (bean.getCode() == 0||bean.getCode()==200) {
                            for (int i = 0; i < bean.getData().getList().size(); i++) {
                                // Type 0 marks waste orders, as against type 1 for appointed
                                // orders, on the shared item class.
                                bean.getData().getList().get(i).setType(0);
                            }
                            listener.onSuccess(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }

                });
        mSubscriptions.add(rxSubscription);
    }

    public void brokeOrderList(int pageNum,int pageSize) {
    }

    /**
     * Requests chart data for one category starting at beginTime, whose unit is set by the
     * repository; the response goes to onSuccess unchanged.
     */
    public void getWasteChart(String categoryCode, long beginTime){
        Subscription rxSubscription = userRepository.
                getWasteChart(categoryCode,beginTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WasteChartBean>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException error) {
                        DtLog.e("changePassword", error.getMessage());
                        MagicBoxResponseException fail = MagicBoxResponseException.convertApiThrowable(error);
                        if (listener != null) {
                            listener.basicFailure(fail.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }


                    @Override
                    public void onCustomNext(WasteChartBean bean) {
                        if (bean.getCode() == 0||bean.getCode()==200) {
                            listener.onSuccess(bean);
                        } else {
                            listener.basicFailure(bean.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }

                });
        // Like the other requests, this one is added to mSubscriptions.
        mSubscriptions.add(rxSubscription);
    }
}
