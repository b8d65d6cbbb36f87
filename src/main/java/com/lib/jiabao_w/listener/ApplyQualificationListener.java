/*
 * Single no-argument callback signalling that the qualification application succeeded.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 回收员-申请-回收资质
 */
public interface ApplyQualificationListener extends BasePresentListener {

    void onSuccess();

}
