/*
 * Loads sorting categories through two UserRepository requests: one filtered by parent_id and one
 * with no argument. Both receive a SortingListResponse on the Android main thread. A code of 0 or
 * 200 goes to the listener's getCategorySuccess, and any other code goes to basicFailure. Because
 * both requests share one success callback, the listener cannot tell from the call alone which
 * request produced a response. Each subscription is added to the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.SortingListResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.SortingPriceListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SortingPricePresenter extends BasePresenter {

    /**
     * Target of all progress, success and failure callbacks from both category requests.
     */
    private SortingPriceListener listener;
    private UserRepository userRepository;


    public SortingPricePresenter(SortingPriceListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    //按父级获取分类
    public void getSortingCategoryList(String parent_id){

        // Shows progress, then asks for the categories under parent_id, passing null as the
        // repository's second argument.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getSortingCategoryList(parent_id,null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // On error this method logs nothing; it reports the converted prompt and
                        // hides progress only inside the null check.
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(SortingListResponse response) {


                                // A response with a success code is forwarded as a category
                                // success; any other code is reported as a failure.
                                if (response.getCode() == 0 || response.getCode() == 200) {
                                    listener.getCategorySuccess(response);
                                }else {
                                    listener.basicFailure(response.getMsg());
                                }

                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hides progress once the stream completes normally; failures hide it in
                        // the error callback instead.
                        listener.hideLoadingProgress();

                    }
                });
        mSubscriptions.add(subscription);

    }

//分类获取

    public void getSortingCategory(){

        // Handled like getSortingCategoryList but with no filter argument. Its error path also
        // logs the message through DtLog and hides progress before reporting.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getSortingCategory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SortingListResponse>() {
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
                    public void onCustomNext(SortingListResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.getCategorySuccess(response);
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
