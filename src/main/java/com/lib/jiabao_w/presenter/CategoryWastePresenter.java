/*
 * Fetches waste category lists for a CategoryWasteListener, either by type or as the sorting
 * detail under a parent id. Both methods run the same sequence: show loading, query
 * UserRepository, observe on the Android main thread, then send the CategoryWasteListResponse to
 * onSuccess when the code is 0 or 200, or its msg to basicFailure otherwise. Both requests deliver
 * the same response type to the same onSuccess, so the callback alone does not say which request
 * produced it.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.CategoryWasteListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CategoryWastePresenter extends BasePresenter {

    private CategoryWasteListener listener;
    private UserRepository userRepository;

    public CategoryWastePresenter(CategoryWasteListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * type goes to UserRepository.categoryWasteList unchanged; the loading indicator is shown
     * before the request starts.
     */
    public void categoryWasteList(String type){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.categoryWasteList(type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<CategoryWasteListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        // The raw exception message is logged before conversion, so it stays
                        // visible in the log output.
                        DtLog.e("changePassword", ex.getMessage());
                        // convertApiThrowable turns the error into one whose result message
                        // carries the prompt shown to the user.
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(CategoryWasteListResponse defaultResponse) {
                        // For example, code 200 calls onSuccess with the full response, while code
                        // 1 calls basicFailure with its msg.
                        if (defaultResponse.getCode()==0||defaultResponse.getCode()==200){
                            listener.onSuccess(defaultResponse);
                        }else {
                            listener.basicFailure(defaultResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // Registered with the inherited mSubscriptions so the base presenter keeps track of the
        // request.
        mSubscriptions.add(subscription);
    }

    /**
     * Loads the sorting detail for parentId through UserRepository.getSortingDetail; the reply is
     * handled the same way as in categoryWasteList.
     */
    public void getSortingDetail(String parentId){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getSortingDetail(parentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<CategoryWasteListResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException ex) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", ex.getMessage());
                        MagicBoxResponseException apiException = MagicBoxResponseException.convertApiThrowable(ex);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(CategoryWasteListResponse defaultResponse) {
                        if (defaultResponse.getCode()==0||defaultResponse.getCode()==200){
                            listener.onSuccess(defaultResponse);
                        }else {
                            listener.basicFailure(defaultResponse.getMsg());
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
