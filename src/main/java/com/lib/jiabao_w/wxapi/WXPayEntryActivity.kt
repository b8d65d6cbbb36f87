/*
 * Receives WeChat payment results: the launching or new intent is handed to an IWXAPI, and onResp
 * posts true on the LiveDataBus channel pay for success or false for any other code, then closes.
 * Responses of other types just close the activity.
 */
package com.lib.jiabao_w.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(),IWXAPIEventHandler{
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
        api?.apply {
            try {
                handleIntent(intent,this@WXPayEntryActivity)
            }catch (e: java.lang.Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // This call relies on the api created in onCreate, and any error it raises is not caught
        // here.
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp) {
        // Non-payment responses skip the bus entirely, so pay observers hear nothing for them.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (resp.errCode) {
                0 -> {
                    // errCode 0 means success. postValue hands the value to the main thread, so it
                    // can be called from any thread.
                    LiveDataBus.get().with("pay").postValue(true)
                    finish()
                }
                -2 -> {
                    // -2 is a user cancel, and observers get false just as they do for errors.
                    ToastUtils.showShort("您已取消付款！")
                    LiveDataBus.get().with("pay").postValue(false)
                    finish()
                }
                else -> {
                    // Every other code, -1 included, reports false with a generic message.
                    ToastUtils.showShort("参数错误")
                    LiveDataBus.get().with("pay").postValue(false)
                    finish()
                }
            }
        }else{
            finish()
        }

    }

}
