/*
 * Open subscriber whose next, completed and error callbacks all do nothing, so subclasses override
 * only the ones they need.
 */
package com.lib.jiabao_w.tool

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.BaseResponse

open class ICustomSubscriber<T : BaseResponse> : AbstractCustomSubscriber<T>() {
    override fun onCustomNext(response: T) {
    }

    override fun onCustomCompleted() {
    }

    override fun onCustomError(e: MagicBoxResponseException) {
    }
}
