/*
 * Opens the release build of a WeChat mini program at a fixed page path, creating a fresh IWXAPI
 * on each call. The Boolean that sendReq returns is ignored, so a failed launch goes unreported.
 */
package com.melvira.www.util

import android.app.Activity

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatMiniUtil {
    fun onWechatMini(activity: Activity?){
        val api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID")
        val miniProgramId = "gh_YOUR_MINI_PROGRAM_ID"
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId // 填小程序原始id
        req.path = "/ec_twitter/home__index?productInstanceId=YOUR_PRODUCT_INSTANCE_ID&vid=0&bizVid=YOUR_BIZ_VID"
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
        api.sendReq(req)
    }
}
