/*
 * Generic callback that hands one result of type T to onDataResult.
 */
package com.lib.jiabao_w.widget.dialog;

public interface IDialogResultListener<T>{  //dialog回调
    void onDataResult(T result);
}
