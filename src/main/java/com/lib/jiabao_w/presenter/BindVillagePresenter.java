/*
 * Loads a page of address blocks for a region and binds to a chosen block, reporting through a
 * BindVillageListener. Both requests show the loading indicator, run a UserRepository call,
 * observe results on the Android main thread and register the subscription in the inherited
 * mSubscriptions. bindBlock also reads an integer stored under "blue_scale" through SpEditor and
 * turns it into the scale type string sent with the binding. Search results are passed on without
 * a code check, while the bind reply is checked for code 0 or 200.
 */
package com.lib.jiabao_w.presenter;

import android.os.Bundle;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.BindVillageListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.lib.jiabao_w.tool.AppTool;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BindVillagePresenter extends BasePresenter {

    private BindVillageListener listener;
    private UserRepository userRepository;

    public BindVillagePresenter(BindVillageListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * The region, the Bundle and the paging values pass straight to
     * UserRepository.getAddressAllBlock; the Bundle is not read here.
     */
    public void getAddressAllBlock( String region, Bundle bundle,int page,int pageSize){
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getAddressAllBlock(region,bundle,page,pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SearchVillageBean>() {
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
                    public void onCustomNext(SearchVillageBean searchVillageBean) {
                        listener.onSuccess(searchVillageBean);
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Binds blockId with linkAddress; the scale type is worked out before subscribing, from the
     * app-wide SpEditor instance.
     */
    public void bindBlock(String blockId,String linkAddress){
        listener.showLoadingProgress();
        SpEditor spEditor = SpEditor.getInstance(AppTool.getApp());
        // The value stored under "blue_scale" picks the branch: 0 selects one scale type, and any
        // other value, including a negative one, selects the other.
        int btType = spEditor.loadIntWeightInfo("blue_scale");
        // scale type sent with the binding depends on the configured Bluetooth scale
        String scaleType;
        // For example, a stored 0 sends "3", while a stored 1 or 2 sends "4".
        if (btType == 0) {
            scaleType = "3";
        } else {
            scaleType = "4";
        }

        Subscription subscription = userRepository.bindBlock(blockId,linkAddress,scaleType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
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
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // Success means code 0 or 200, and then only bindBlockSuccess fires, with
                        // no payload; any other code passes msg to basicFailure.
                        if (defaultResponse.getCode()==0||defaultResponse.getCode()==200){
                            listener.bindBlockSuccess();
                        }else {
                            listener.basicFailure(defaultResponse.getMsg());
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
