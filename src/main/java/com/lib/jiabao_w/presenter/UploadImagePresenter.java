/*
 * Uploads images through UserRepository, either as a list of image names with a mark or as a
 * single face image. Both methods follow the same path: show progress, run the request with
 * callbacks on the Android main thread, then send an UploadImageResponse with code 0 or 200 to
 * uploadImageSuccess and anything else to basicFailure. Since both uploads share that success
 * callback, the listener cannot tell from it which method produced a response. Each subscription
 * goes into the inherited mSubscriptions.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.UploadImageListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 上传图片
 *
 */
public class UploadImagePresenter extends BasePresenter{

    /**
     * Receives progress, success and failure callbacks from both upload methods.
     */
    private UploadImageListener listener;
    private UserRepository userRepository;


    public UploadImagePresenter(UploadImageListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }



    /**
     * image_name and mark are passed to the repository as given; this method does not check for a
     * null or empty list.
     */
    public void uploadImage(List<String> image_name,String mark){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.uploadImage(image_name,mark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UploadImageResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // On error the indicator is hidden first, before the exception is
                        // converted and its prompt reported.
                        listener.hideLoadingProgress();
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(UploadImageResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.uploadImageSuccess(response);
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
     * Sends a single face_image string; results go to the same uploadImageSuccess and basicFailure
     * callbacks as uploadImage.
     */
    public void uploadFaceImage(String face_image){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.uploadFaceImage(face_image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<UploadImageResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(UploadImageResponse response) {
                        // Example: code 0 calls uploadImageSuccess with the whole response, while
                        // code 400 sends its msg to basicFailure.
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.uploadImageSuccess(response);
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
