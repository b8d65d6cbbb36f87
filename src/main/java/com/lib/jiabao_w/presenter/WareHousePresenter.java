/*
 * Loads and deletes the current user's warehouses. Both requests send the user id stored under
 * "ID" through the injected UserRepository and report to a WarehouseListener on the main thread. A
 * successful delete shows a toast and then calls getWareHouseList, so the listener learns of the
 * change from a fresh list rather than from a delete callback. Codes 0 and 200 count as success.
 * Other codes and converted API errors go to basicFailure.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.WarehouseListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.lib.jiabao_w.tool.ToastTools;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WareHousePresenter extends BasePresenter {

    private WarehouseListener listener;
    private UserRepository userRepository;

    /**
     * The caller supplies the repository and decides which UserRepository instance this presenter
     * uses.
     */
    public WareHousePresenter(WarehouseListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    public void getWareHouseList() {
        listener.showLoadingProgress();

        // The method takes no arguments. The list is scoped by the stored user id, which is read
        // anew on each call.
        Subscription subscription = userRepository.getWareHouseList(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WarehouseResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WarehouseResponse uploadImgResponse) {
                        // On a code of 0 or 200, the whole WarehouseResponse goes to the
                        // listener's getWareHouseList.
                        if (uploadImgResponse.getCode()==0||uploadImgResponse.getCode()==200) {
                            listener.getWareHouseList(uploadImgResponse);
                        } else {
                            listener.basicFailure(uploadImgResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    public void deleteWarehouse(String id) {
        listener.showLoadingProgress();

        // Sends both the stored user id and the id of the warehouse to delete.
        Subscription subscription = userRepository.deleteWarehouse(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SimpleResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SimpleResponse modifyAvatarResponse) {
                        if (modifyAvatarResponse.getCode()==0||modifyAvatarResponse.getCode()==200) {
                            // On success the toast confirms the deletion and the list is reloaded.
                            // The reload calls showLoadingProgress inside this callback, before
                            // this request's onCustomCompleted hides the indicator.
                            ToastTools.showToast("删除成功");
                            getWareHouseList();
                        } else {
                            // On failure the list is not reloaded; only the server's msg is shown.
                            listener.basicFailure(modifyAvatarResponse.getMsg());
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
