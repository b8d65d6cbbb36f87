/*
 * Shows the pairing screen for a Bluetooth printer or scale, chosen by the type extra that
 * actionStart puts in the intent. setView fills the title, image and button for that type. If the
 * matching state LiveData is not STATE_CONNECTED, setView starts a connection at once. initData
 * then observes the same LiveData and switches between a searching message, a device panel and the
 * empty panel. type is written only in setView, so initData must run after initView for the print
 * branch to be chosen.
 */
package com.lib.jiabao_w.bluetooth

import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import unnamed.showToast

class BlueToothDeviceAddActivity : BaseCommonActivity() {

    companion object {

        /**
         * Only PRINT is ever compared against; any other type value, SCALE included, takes the
         * scale branch.
         */
        const val SCALE = "scale"

        const val PRINT = "print"


        fun actionStart(context: Context, type: String) {
            val intent = Intent(context, BlueToothDeviceAddActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

    }

    /**
     * Stays empty when the intent has no type extra, which leaves the title and button unset in
     * setView and makes initData observe the scale state.
     */
    var type = ""

    override fun initView() {
        setView()
    }

    private fun setView() {

        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        intent.getStringExtra("type")?.let {
            type = it
            if (it == PRINT) {//打印小票
                findViewById<TextView>(R.id.title_name).text = "蓝牙打印机"
                findViewById<ImageView>(R.id.ivEmptyImg).setImageResource(R.mipmap.ic_print_connect)
                findViewById<TextView>(R.id.tvDesc).text = "尚未连接任何蓝牙打印机"
                findViewById<TextView>(R.id.tvBtn).text = "添加蓝牙打印机"
                findViewById<TextView>(R.id.tvBtn).setOnClickListener {
                    BtPrintHelper2.connectionPrint()
                }
                // Reads the current value once; before any value is set it is null, which counts
                // as not connected and starts a connection.
                if (BtPrintHelper2.connectPrintState.value != BluetoothProfile.STATE_CONNECTED) {//未连接 连接蓝牙
                    BtPrintHelper2.connectionPrint()
                } else {//已经连接
                    changeBlueTooth(true)
                }
            } else { //电子称
                findViewById<TextView>(R.id.title_name).text = "蓝牙电子秤"
                findViewById<ImageView>(R.id.ivEmptyImg).setImageResource(R.mipmap.ic_bluetooth_connect)
                findViewById<TextView>(R.id.tvDesc).text = "尚未连接任何蓝牙电子秤"
                findViewById<TextView>(R.id.tvBtn).text = "添加蓝牙电子秤"
                // The button goes through BlueToothFactory, so which scale helper it uses depends
                // on the blue_scale setting, whereas the automatic attempt below always calls
                // BtScaleHelper2.
                findViewById<TextView>(R.id.tvBtn).setOnClickListener {
                    BlueToothFactory.setBlueTooth().openBlueTooth()
                }
                if (BlueToothFactory.connectWeightState.value != BluetoothProfile.STATE_CONNECTED) {//未连接 连接蓝牙
                    BtScaleHelper2.openBlueTooth()
                } else {//已经连接
                    changeBlueTooth(true)
                }
            }
        }
    }

    override fun initData() {
        if (type == PRINT) {
            // LiveData also delivers its latest value to this observer once the activity becomes
            // active, so a state set before the screen opened updates the UI straight away.
            BtPrintHelper2.connectPrintState.observe(this, Observer {
                when (it) {
                    BluetoothProfile.STATE_CONNECTING -> {//正在连接蓝牙
                        searchUI()
                    }
                    BluetoothProfile.STATE_CONNECTED -> {
                        changeBlueTooth(true)
                    }
                    else -> {
                        changeBlueTooth(false)
                    }
                }
            })
        } else {
            BlueToothFactory.connectWeightState.observe(this, Observer {
                when (it) {
                    // For the scale, STATE_DISCONNECTED is shown as searching, so only states
                    // other than disconnected and connected fall through to the empty panel and
                    // toast.
                    BluetoothProfile.STATE_DISCONNECTED -> {//正在搜全蓝牙
                        searchUI()
                    }

                    BluetoothProfile.STATE_CONNECTED -> {
                        changeBlueTooth(true)
                    }
                    else -> {
                        changeBlueTooth(false)
                    }
                }
            })
        }
    }

    /**
     * Hides the add button while the searching text is shown; refreshUI makes it visible again.
     */
    private fun searchUI() {
        findViewById<TextView>(R.id.tvBtn).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvDesc).text = "正在搜索附近蓝牙…"
    }

    private fun refreshUI() {
        findViewById<TextView>(R.id.tvBtn).visibility = View.VISIBLE
        if (type == PRINT) {
            findViewById<TextView>(R.id.tvDesc).text = "尚未连接任何蓝牙打印机"
            showToast("未搜索到打印机")
        } else {
            findViewById<TextView>(R.id.tvDesc).text = "尚未连接任何蓝牙电子秤"
            showToast("未搜索到电子秤")
        }
    }


    /**
     * true shows the device panel with the stored device's name and address for the current type,
     * blank when either is null, and leaves the text untouched if no device is stored; false
     * restores the empty panel and, through refreshUI, always shows a not-found toast.
     */
    private fun changeBlueTooth(isOpen: Boolean) {
        if (isOpen) {
            findViewById<LinearLayout>(R.id.llSetting).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llDevice).visibility = View.VISIBLE
            if (type == PRINT) {
                BtPrintHelper2.mPrintDevice?.run {
                    findViewById<TextView>(R.id.name).text = this.name ?: ""
                    findViewById<TextView>(R.id.mac).text = this.address ?: ""
                }
            } else {
                BlueToothFactory.mDevice?.run {
                    findViewById<TextView>(R.id.name).text = this.name ?: ""
                    findViewById<TextView>(R.id.mac).text = this.address ?: ""
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.llSetting).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llDevice).visibility = View.GONE
            refreshUI()
        }
    }

    override fun getLayoutID() = R.layout.activity_bluetooth_device_add

}
