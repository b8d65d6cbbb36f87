/*
 * Declares a screen class that plugs into the base activity's layout and view setup and receives
 * QR scanner callbacks through QRCodeView.Delegate. It carries a deprecation marker.
 */
package com.lib.jiabao_w.modules.cleared

import cn.bingoogolapple.qrcode.core.QRCodeView

import com.calnevik.modulebase.base.BaseCommonActivity

@Deprecated("7.3.0弃用")
class ClearedPackageActivity : BaseCommonActivity(), QRCodeView.Delegate {
    override fun getLayoutID(): Int {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }

    /**
     * The decoded scan text is nullable in this callback's signature.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        TODO("Not yet implemented")
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onScanQRCodeOpenCameraError() {
        TODO("Not yet implemented")
    }
}
