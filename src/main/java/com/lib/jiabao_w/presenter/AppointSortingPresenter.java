/*
 * Drives the booking of a visit to a sorting center in three steps: fetching the bookable time
 * periods, fetching recyclable waste categories under a parent id, and submitting a booking. Each
 * request shows the listener's loading indicator, observes the reply on the Android main thread
 * and hands it to an overload of onSuccess. basicFailure receives either the server message or the
 * converted error prompt. A booking needs the user's ID and the bound SORTING_ID stored through
 * SpEditor, and without a sorting id no request is made. Every subscription is kept in the
 * inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.AppointSortingListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.lib.jiabao_w.tool.ToastTools;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 *预约分拣中心的presenter
 */
public class AppointSortingPresenter extends BasePresenter {

    private AppointSortingListener listener;

    private UserRepository userRepository;

    public AppointSortingPresenter(AppointSortingListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }
    /**
     * 获取可预约时间段
     */
    public void getVisitingPeriodList() {

        listener.showLoadingProgress();

        Subscription mSubscription = userRepository.getAppSortingTime()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingPeriodResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // The indicator is hidden on error because an Rx stream that errors does
                        // not complete, so onCustomCompleted is not reached on this path.
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());

                        MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);

                        if (listener != null) {
                            listener.basicFailure(error.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SortingPeriodResponse sortingPeriodResponse) {
                        // A code of 0 or 200 is success. For example, code 200 delivers the whole
                        // response to onSuccess, while any other code shows its msg.
                        if (sortingPeriodResponse.getCode() == 0 || sortingPeriodResponse.getCode() == 200) {

                            listener.onSuccess(sortingPeriodResponse);
                        } else {

                            listener.basicFailure(sortingPeriodResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                        // Completion follows the reply, so the indicator is hidden once the
                        // success or failure callback has run.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(mSubscription);
    }
    /**
     * 获取可回收品类
     */
    public void categoryWasteList(String pid) {

        listener.showLoadingProgress();
        Subscription mSubscription = userRepository.categoryWasteList(pid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<CategoryWasteListResponse>() {
                               @Override
                               public void onCustomError(MagicBoxResponseException e) {
                                   listener.hideLoadingProgress();
                                   DtLog.e("changePassword", e.getMessage());

                                   // Converting the raw exception yields a result message whose
                                   // prompt is the text passed to basicFailure.
                                   MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);

                                   if (listener != null) {
                                       listener.basicFailure(error.getResultMessage().prompt);
                                       listener.hideLoadingProgress();
                                   }
                               }

                               @Override
                               public void onCustomNext(CategoryWasteListResponse categoryWasteListResponse) {

                                   // The success rule is the same as for the period list: 0 or 200
                                   // reaches onSuccess, so a code of 1 surfaces the response msg
                                   // instead.
                                   if (categoryWasteListResponse.getCode() == 0 || categoryWasteListResponse.getCode() == 200) {
                                       listener.onSuccess(categoryWasteListResponse);
                                   } else {

                                       listener.basicFailure(categoryWasteListResponse.getMsg());
                                   }
                               }

                               @Override
                               public void onCustomCompleted() {

                                   listener.hideLoadingProgress();
                               }
                           }
                );
        mSubscriptions.add(mSubscription);
    }
    /**
     * 开始预约
     *
     */
    public void sortingSubscribe(String visitingDate, String visitingPeriod) {

        // A missing SORTING_ID means no sorting center is bound. A toast then asks the user to
        // contact an administrator, and the method returns before the indicator is shown, leaving
        // nothing to hide.
        if (SpEditor.getInstance(MainApplication.mContext).loadStringInfo("SORTING_ID") == null) {
            ToastTools.showToast("请联系管理员绑定分拣中心");
            return;
        }
        listener.showLoadingProgress();
        // Reads the user's ID and SORTING_ID from storage again at call time, so the request sends
        // whatever values are saved then.
        Subscription mSubscription = userRepository.sortingSubscribe(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"), SpEditor.getInstance(MainApplication.mContext).loadStringInfo("SORTING_ID"), visitingDate, visitingPeriod)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SimpleResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());

                        MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);

                        if (listener != null) {
                            listener.basicFailure(error.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SimpleResponse simpleResponse) {

                        // On 0 or 200 the SimpleResponse goes to onSuccess, and other codes show
                        // the msg.
                        if (simpleResponse.getCode() == 0 || simpleResponse.getCode() == 200) {

                            listener.onSuccess(simpleResponse);
                        } else {

                            listener.basicFailure(simpleResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                        listener.hideLoadingProgress();
                    }
                });

        // Keeping the subscription in mSubscriptions groups it with the presenter's other
        // requests.
        mSubscriptions.add(mSubscription);
    }
}
