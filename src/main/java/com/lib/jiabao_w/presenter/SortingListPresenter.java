/*
 * Runs the sorting-order requests for one screen, all through UserRepository: the order list, a
 * coordinate conversion, the visit period list, changing a visit time, cancelling an order and
 * confirming a visit. Each public method first shows the listener's loading indicator. It then
 * subscribes to one repository observable, with callbacks moved to the Android main thread, and
 * adds the Subscription to the inherited mSubscriptions. Results and failures flow back only
 * through the SortingListListener given to the constructor. The methods keep no state between
 * calls, so several requests may be in flight at once, each with its own subscription.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.GeocodeBean;
import cn.com.zenvifen.httpclient.network.model.SortingListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.SortingListListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 分拣列表
 *
 */
public class SortingListPresenter extends BasePresenter {

    /**
     * Receives every progress, success and failure callback from all six requests; it is set once
     * in the constructor.
     */
    private SortingListListener listener;
    /**
     * Supplies the observable for each request; every method here calls exactly one of its
     * methods.
     */
    private UserRepository userRepository;


    public SortingListPresenter(SortingListListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    //分拣列表
    public void getSortingList(){
        // Shown before subscribing; the completion callback hides it when the stream ends, and the
        // error callback hides it on failure.
        listener.showLoadingProgress();
        // observeOn puts the subscriber callbacks on the main thread, so the listener may update
        // views directly from them.
        Subscription subscription = userRepository.getSortingList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        // Converts the error into an exception that carries a result message,
                        // whose prompt text is what basicFailure receives.
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(SortingListResponse response) {

                                // Every response is forwarded to onSuccess as it is; its code is
                                // not checked against 0 or 200 here.
                                listener.onSuccess(response);
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Runs after the stream finishes normally, so the indicator stays up until
                        // the repository's observable completes.
                        listener.hideLoadingProgress();
                    }
                });
        // Added to the inherited mSubscriptions together with every other request this presenter
        // starts.
        mSubscriptions.add(subscription);
    }

    //坐标转换
    public void CONVERT(String longitude, String latitude, String coord_type){
        // Passes longitude, latitude and coord_type to the repository's CONVERT call unchanged;
        // the result reaches onConversionSuccess only when its code passes the check below.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.CONVERT(longitude,latitude, coord_type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<GeocodeBean>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(GeocodeBean response) {
                        // Codes 0 and 200 both count as success: a GeocodeBean with code 200 goes
                        // to onConversionSuccess, while one with code 500 sends its msg to
                        // basicFailure.
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.onConversionSuccess(response);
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

    //上门时间段列表
    public void getVisitingPeriodList(){
        // Follows the same show-progress, subscribe and track flow as getSortingList, against the
        // repository's visitingPeriodList request.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.visitingPeriodList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingPeriodResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(SortingPeriodResponse response) {

                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    //上门时间修改
    public void sortingModifyVisiting(String visiting_id,String visiting_time){
        // Passes visiting_id and visiting_time straight to the repository. A code of 0 or 200 is
        // reported through onSuccess; any other code goes to basicFailure with the server's msg.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.sortingModifyVisiting(visiting_id,visiting_time)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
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

    //取消订单
    public void sortingCancelOrder(String sorting_id){
        listener.showLoadingProgress();
        // Cancels the order identified by sorting_id and reports the outcome the same way as
        // sortingModifyVisiting.
        Subscription subscription = userRepository.sortingCancelOrder(sorting_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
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

    //确认上门
    public void sortingConfirmVisit(String sorting_id){
        listener.showLoadingProgress();
        // The collector id is read from SpEditor under the key "ID" each time this method runs. It
        // therefore reflects the value stored at the moment of the call, not one captured at
        // construction.
        String collector_id= SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID");
        // collector_id is passed first and sorting_id second.
        Subscription subscription = userRepository.sortingConfirmVisit(collector_id,sorting_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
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
}
