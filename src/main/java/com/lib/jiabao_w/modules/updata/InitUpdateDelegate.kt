/*
 * Requests the latest version record from RecoveryRepository. If that record's code is higher than
 * the installed version code, the record goes to the callback passed to execute. A non-success
 * response shows its message as a toast, and errors are ignored.
 */
package com.lib.jiabao_w.modules.updata

import android.content.Context

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.UpdateResponse

import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.RecoveryRepository

import unnamed.showToast

class InitUpdateDelegate(private val isUpdateErrorMes:Boolean)   : IUpdateDelegate {
    private val telephoneInfoHelper: TelephoneInfoHelper = TelephoneInfoHelper.getTelephoneHelper()
    /**
     * execute overwrites these fields on each call, and the response handler reads whatever values
     * were stored last.
     */
    private var mCallback: IUpdateCallback? = null
    private lateinit var mContext: Context
    override fun execute(context: Context, callback: IUpdateCallback) {
        this.mContext = context
        this.mCallback = callback
        val versionCode = telephoneInfoHelper.productVersionCode

        RecoveryRepository.instance.versionUpdate(object : AbstractCustomSubscriber<UpdateResponse>() {
            override fun onCustomNext(updateRseponse: UpdateResponse) {
                // Both 0 and 200 count as success. For example, installed 701 and server 702 runs
                // the callback, while equal codes do nothing.
                if (updateRseponse.code == 0 || updateRseponse.code == 200) {
                    if (versionCode < updateRseponse.data?.code!!) {
                        mCallback!!.execute(mContext, updateRseponse.data)
                    }
                } else {
                    updateRseponse.msg.showToast()
                }

            }

            override fun onCustomError(responseException: MagicBoxResponseException) {
            }

            override fun onCustomCompleted() {}
        })

    }
}
