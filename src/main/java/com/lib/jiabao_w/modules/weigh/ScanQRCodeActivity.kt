/*
 * Scans a package QR code, or takes a typed code, and looks the package up through the view model
 * using the second_id and device_num values from the launch bundle. Each lookup response opens a
 * confirmation dialog. Its confirm button submits the weight, second_id, device, the returned
 * package code and ownCategoryId. A successful submit opens ResultActivity and closes this screen.
 * The camera runs from onStart to onStop, and after each decode a delayed call restarts spotting;
 * onStop clears that pending call before it stops the camera.
 */
package com.lib.jiabao_w.modules.weigh

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings

import androidx.activity.viewModels

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.viewmodels.ResourceCategorySelectViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_scan_qrcode.*

import unnamed.showToast

class ScanQRCodeActivity : BaseCommonActivity(), QRCodeView.Delegate {
    private var isWebEnter = false
    private var bundle: Bundle? = null
    private var weight: String? = null
    var secondId: String? = null
    var device: String? = null
    private var ownCategoryId: String? = null
    private var categoryName: String? = null
    private val viewModel: ResourceCategorySelectViewModel by viewModels()
    /**
     * Created on the main thread with the activity, this handler only carries the delayed rescan
     * after a decode.
     */
    private val handler = Handler()

    override fun getLayoutID(): Int {
        return R.layout.activity_scan_qrcode
    }

    override fun initView() {
        BarUtils.transparentStatusBar(this) //透明状态栏

        isWebEnter = intent.getBooleanExtra("webEnter", false)

        bundle = intent.getBundleExtra("bundle")

        // When the bundle or a key is missing, the field stays null, and the callbacks below then
        // skip the view model call.
        bundle?.apply {
            secondId = getString("second_id")
            device = getString("device_num")
            weight = getString("weight")
            categoryName = getString("categoryName")
            ownCategoryId = getString("ownCategoryId")
        }

        ivBack.setOnClickListener {
            finish()
        }

        ckFlashlight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                zxingView.openFlashlight()
                tvLightHint.text = "关闭手电筒"
            } else {
                zxingView.closeFlashlight()
                tvLightHint.text = "打开手电筒"

            }

        }

        // A typed code goes to the same getPackageInfo lookup as a scanned one, so both paths end
        // in the packResponse observer.
        packageImg.setOnClickListener {
            CustomStyleDialog.scanQRInputPackageCodeDialog(
                this,
                object : CustomStyleDialog.DialogOnClickCallBack {
                    override fun rightOnClick(result: String) {
                        if (secondId == null) return
                        if (device == null) return
                        viewModel.getPackageInfo(result, secondId!!, device!!)

                    }

                    override fun leftOnClick() {
                    }

                })
        }

        zxingView.apply {
            //设置二维码扫描回调
            setDelegate(this@ScanQRCodeActivity)
        }
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        // A null errorCode becomes 0, and a missing package code or id becomes an empty string, so
        // the dialog still opens when the response has no data.
        viewModel.packResponse.observe(this) {
            openDialog(it.errorCode ?: 0, it.data?.packageCode.orEmpty(), it.data?.id.orEmpty())
        }
        viewModel.packResultResponse.observe(this) {
            // Both 0 and 200 count as success. Any other code shows the message as a toast and
            // leaves the scanner open.
            if (it.code != 0 && it.code != 200) {
                it.msg.showToast()
            } else {
                val bundle = Bundle()
                bundle.putString("title", "打包结果")
                bundle.putString("result", "打包完成")
                bundle.putInt("state", 1)
                ResultActivity.actionStart(this, bundle)
                finish()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun openDialog(type: Int, packageId: String, categoryId: String) {

        CustomStyleDialog.scanQRPackageTypeCodeDialog(
            this,
            object : CustomStyleDialog.DialogOnClickCallBack {
                // All four launch values must be present; if any is null, the confirm tap does
                // nothing.
                override fun rightOnClick(result: String) {
                    if (weight == null) return
                    if (secondId == null) return
                    if (device == null) return
                    if (ownCategoryId == null) return
                    viewModel.submitPackageInfo(
                        weight!!, secondId!!, device!!, packageId, ownCategoryId!!
                    )
                }

                override fun leftOnClick() {
                }
            },
            type,
            weight,
            categoryName,
            packageId
        )
    }

    companion object {
        val PACK_TYPE = 1

        /**
         * The context is cast to Activity, so the caller must be one. The bundle goes under the
         * "bundle" key read in initView, and the result returns to the caller with request code
         * 11. If permission is refused, a toast is shown and the app's settings page opens.
         */
        fun start(context: Context, state: Int, bundle: Bundle) {
            RxPermissions(context as Activity).request(Manifest.permission.CAMERA).subscribe {
                if (it) {
                    val intent = Intent(context, ScanQRCodeActivity::class.java)
                    intent.putExtra("bundle", bundle)
                    context.startActivityForResult(intent, 11)
                } else {
                    "请确认已打开相机权限".showToast()
                    gotoOSSetting()
                }
            }


        }

        /**
         * This is started from the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK
         * is needed.
         */
        fun gotoOSSetting() {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", MainApplication.app.packageName, null)
            MainApplication.app.startActivity(intent)
        }
    }

    /**
     * The lookup runs only when text was decoded and the launch values exist. The one-second
     * restart is scheduled in every case, so an ignored decode still resumes scanning.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        if (result != null && bundle != null && secondId != null && device != null
        ) {
            viewModel.getPackageInfo(result, secondId!!, device!!)
        }
        handler.postDelayed({
            zxingView.startSpotAndShowRect()
        }, 1000)

    }

    /**
     * If the camera cannot open, the screen closes and returns no result.
     */
    override fun onScanQRCodeOpenCameraError() {
        finish()
    }

    override fun onViewClick() {

    }

    override fun onStart() {
        super.onStart()
        startScan()
    }

    override fun onStop() {
        super.onStop()
        // The pending rescan is dropped first so it cannot restart spotting on a stopped camera.
        handler.removeCallbacksAndMessages(null)
        endScan()
    }

    override fun onDestroy() {
        zxingView.onDestroy()
        if (ckFlashlight.isChecked) {
            zxingView.closeFlashlight()
        }
        super.onDestroy()
    }

    private fun startScan() {
        // The camera is started before spotting, and endScan stops them in the same order.
        zxingView.startCamera()
        zxingView.startSpotAndShowRect()
    }

    private fun endScan() {
        zxingView.stopCamera()
        zxingView.stopSpotAndHiddenRect()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }
}
