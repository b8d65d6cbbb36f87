/*
 * Requests the camera permission and shows a toast if it is denied. It also places a
 * CustomCameraFragment in camera_container.
 */
package com.lib.jiabao_w.modules.identify

import android.Manifest
import android.content.Context
import android.content.Intent

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.qrcode.CustomCameraFragment
import com.lib.jiabao_w.tool.ToastTools
import com.tbruyelle.rxpermissions2.RxPermissions

class CameraQrActivity : BaseCommonActivity() {

    companion object{
        fun actionStart(context: Context){
            Intent(context, CameraQrActivity::class.java).let{
                context.startActivity(it)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_camera_qr
    }

    override fun initView() {
        setBarTransparent()
        // The request completes asynchronously, so the fragment transaction below is committed
        // without waiting for the result.
        RxPermissions(this)
            .request(Manifest.permission.CAMERA)
            .subscribe { granted ->
                if(!granted){
                    ToastTools.showToast("请先打开相机权限")
                }
            }
        // replace rather than add keeps a single fragment in the container whenever initView runs.
        supportFragmentManager.beginTransaction().replace(R.id.camera_container, CustomCameraFragment()).commit()

    }

}
