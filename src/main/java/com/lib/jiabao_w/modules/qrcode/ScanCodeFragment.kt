/*
 * Runs a camera barcode scanner and turns each decoded code into one next step. User-profile codes
 * either log in by QR (when scanCode is 3) or fetch that user's public info. Codes starting with
 * RA load a recycling-assistant order through the view model, and any other text opens in
 * WebActivity. Each result pauses the scanner, which resumes only when a path fails or stays on
 * this screen, so codes are handled one at a time. Presenter callbacks and the view-model observer
 * finish each flow, mostly by starting another activity and finishing the host.
 */
package com.lib.jiabao_w.modules.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import cn.com.zenvifen.httpclient.network.model.ScanUserResponse
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonFragment
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.lib.jiabao_w.R
import com.lib.jiabao_w.listener.LoginListener
import com.lib.jiabao_w.listener.ScanQRListener
import com.lib.jiabao_w.modules.order.detail.RecycleAsstOrderDetailStatusActivity
import com.lib.jiabao_w.modules.web.WebActivity
import com.lib.jiabao_w.presenter.LoginPresenter
import com.lib.jiabao_w.presenter.ScanQRPresenter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.main.CardWithdrawActivity
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.ui.main.ScanUserInfoActivity
import com.lib.jiabao_w.ui.main.UserActivateActivity
import com.lib.jiabao_w.viewmodels.RecycleAsstOrderListViewModel
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.widget.dialog.CustomDialog
import com.lljjcoder.style.citylist.Toast.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhehe.common.util.DtLog
import com.zhehe.common.util.SpEditor

import io.reactivex.functions.Consumer

import unnamed.showToast

class ScanCodeFragment : BaseCommonFragment(), ScanQRListener, LoginListener {
    
    /**
     * Used by the RA branch of the scan callback and by the observer in initData, whose result
     * decides between opening the order and resuming scanning.
     */
    private val viewModel: RecycleAsstOrderListViewModel by viewModels()
    
    /**
     * Explanation dialog shown during the camera permission request and dismissed when the answer
     * arrives; it stays null if the stored camera value is -1.
     */
    private var tipDialog: CustomDialog? = null
    
    /**
     * Created in initView after barcodeScannerView is found, so the lifecycle methods use safe
     * calls on it.
     */
    private var capture: CaptureManager? = null
    
    private var barcodeScannerView: DecoratedBarcodeView? = null
    
    var toolbar: Toolbar? = null
    
    /**
     * Read from the host intent extra "scanCode", defaulting to 0. Value 3 turns a user code into
     * a QR login, and value 1 sends a found user to card withdrawal; any other value opens the
     * user info screen.
     */
    private var scanCode = 0
    
    private var tvInputPhone: TextView? = null
    
    private var tvLightHint: TextView? = null
    
    private var userImg: ImageView? = null
    
    private var ckFlashlight: CheckBox? = null
    
    var scanQRPresenter: ScanQRPresenter? = null
    
    var loginPresenter: LoginPresenter? = null
    
    private var userId: String? = null
    
    /**
     * No-op, as is showLoadingProgress below: no loading indicator is shown while the presenters
     * work.
     */
    override fun hideLoadingProgress() {
    }
    
    override fun showLoadingProgress() {
    }
    
    override fun initView() {
        // Both presenters report back into this fragment through the ScanQRListener and
        // LoginListener callbacks below.
        scanQRPresenter = ScanQRPresenter(this, Injection.provideUserRepository(requireContext()))
        loginPresenter = LoginPresenter(this)
        //相机权限被拒绝后sp值保存为-1，之后不再弹出权限说明
        if (SpEditor.getInstance(requireContext()).loadIntInfo("camera") != -1) {
            // Shown while the system permission prompt is up; the subscription below dismisses it
            // whichever answer comes back.
            tipDialog = CustomDialog.Builder(requireContext())
                .view(R.layout.location_tip_dialog)
                .style(R.style.dialog)
                .gravity(Gravity.TOP)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build()
            tipDialog?.show()
        }
        //动态申请相机权限
        RxPermissions(requireActivity()).request(Manifest.permission.CAMERA)
            .subscribe(Consumer<Boolean> { aBoolean ->
                tipDialog?.dismiss()
                if (!aBoolean) {
                    ToastTools.showToast("请先打开相机权限")
                }
                // Stores 1 on grant and -1 on denial, and -1 suppresses the explanation dialog on
                // later entries.
                SpEditor.getInstance(requireContext()).saveIntInfo("camera", if (aBoolean) 1 else -1)
            })
        scanCode = requireActivity().intent.getIntExtra("scanCode", 0)
        toolbar = fragmentView.findViewById(R.id.toolbar_actionbar)
        val title = fragmentView.findViewById<TextView>(R.id.tv_title_actionbar)
        tvInputPhone = fragmentView.findViewById(R.id.tv_input_phone)
        tvLightHint = fragmentView.findViewById(R.id.tv_light_hint)
        userImg = fragmentView.findViewById(R.id.userImg)
        ckFlashlight = fragmentView.findViewById(R.id.ck_flashlight)
        // These !! calls assume the layout contains every looked-up id; a missing view throws
        // here.
        toolbar!!.setNavigationIcon(R.mipmap.ic_arrow_back_white)
        toolbar!!.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
        // The hint text is the opposite action to the current torch state, so when the torch is on
        // it offers to turn it off.
        ckFlashlight!!.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                barcodeScannerView!!.setTorchOn()
                tvLightHint!!.text = "关闭手电筒"
            } else {
                barcodeScannerView!!.setTorchOff()
                tvLightHint!!.text = "打开手电筒"
            }
        })
        // iv_back finishes the host directly, while the toolbar arrow goes through onBackPressed.
        fragmentView.findViewById<View>(R.id.iv_back).setOnClickListener(View.OnClickListener { requireActivity().finish() })
        userImg!!.setOnClickListener(View.OnClickListener {
            // Scanning is paused while the manual-entry dialog is open, so a code seen behind the
            // dialog isn't handled.
            barcodeScannerView!!.pause()
            CustomStyleDialog.scanQRInputDialog(context, object : CustomStyleDialog.DialogOnClickCallBack {
                override fun leftOnClick() {
                    barcodeScannerView!!.resume()
                }
                
                override fun rightOnClick(result: String) {
                    // Input longer than 10 characters is sent as the second argument with an empty
                    // user id, so an 11-digit phone number goes to getPublicInfo. Input of 10 or
                    // fewer characters shows an error and resumes scanning. After a lookup, the
                    // scanner stays paused until basicFailure resumes it.
                    if (result.length > 10) {
                        scanQRPresenter!!.getPublicInfo("", result)
                    } else {
                        DtLog.showMessage(context, "请输入正确的手机号")
                        barcodeScannerView!!.resume()
                    }
                }
            })
        })
        // Copies the host activity's title into the toolbar title view.
        title!!.text = requireActivity().title.toString()
        
        //扫码控件
        barcodeScannerView = fragmentView.findViewById(R.id.zxing_barcode_scanner)//扫码界面  必须包含 DecoratedBarcodeView控件
        // barcodeScannerView must be assigned before this line. initializeFromIntent takes its
        // settings from the host intent and saved state, and decode starts decoding.
        capture = CaptureManager(requireActivity(), barcodeScannerView)
        capture?.initializeFromIntent(requireActivity().intent, savedInstanceState)
        capture?.decode()
        // decodeContinuous keeps delivering results, so the callback pauses the view first to keep
        // one code from being handled repeatedly.
        barcodeScannerView!!.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                barcodeScannerView!!.pause()
                Log.e(javaClass.name, "获取到的扫描结果是：" + result.text)
                // Both accepted prefixes carry the user id after "userid=".
                if (result.text.startsWith("http://www.scanhost.example/resources/app/index.html?userid=") || result.text.startsWith("www.scanhost.example/resources/app.apk?userid=")) {
                    if (scanCode == 3) {
                        loginPresenter!!.qrCodeLogin(result.text)
                    } else {
                        val str = result.text
                        // Splitting on "userid=" leaves the id in element 1. For example, text
                        // ending in "userid= 42 " gives " 42 ", which the trim lambda turns into
                        // "42"; it drops every leading and trailing character at or below a space.
                        val temp = str.split(("userid=").toRegex())
                            .toTypedArray()
                        try {
                            userId = temp[1].trim({ it <= ' ' })
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                            DtLog.showMessage(context, "您扫描或输入的账号不存在，请重新输入")
                            requireActivity().finish()
                            return
                        }
                        scanQRPresenter!!.getPublicInfo(userId, "")
                    }
                } else if (result.text.startsWith("RA")) { //回收助理 二维码识别
                    // The scanner stays paused until the observer in initData either opens the
                    // order or resumes on a missing serial.
                    viewModel.recycleAsstDetail(result.text)
                } else {
                    // The scanner is resumed before WebActivity starts, and the host is finished
                    // right after.
                    barcodeScannerView!!.resume()
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", result.text)
                    // titleBar is 1 only when the text contains that path and 0 otherwise.
                    intent.putExtra("titleBar", if (result.text.contains("activity/user/common/qrcode")) 1 else 0)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
            
            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })
    }
    
    override fun initData() {
        super.initData()
        // A null serial counts as an unrecognised code: it shows a toast and resumes scanning.
        // Otherwise the order detail screen opens, and this fragment is not finished.
        viewModel.recycleOrderDetailData.observe(this, Observer { bo ->
            //回收助理二维码获取订单数据
            if (bo.response.data?.serial == null) {
                showToast("该二维码识别错误")
                barcodeScannerView!!.resume()
            } else {
                bo.response.data?.serial?.let { RecycleAsstOrderDetailStatusActivity.actionStart(requireActivity(), it) }
            }
        })
    }
    
    override fun getLayoutID(): Int {
        return R.layout.activity_scan_code
    }
    
    /**
     * This and the next two overrides forward lifecycle events to CaptureManager after the base
     * class runs.
     */
    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }
    
    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }
    
    /**
     * Passes the result only to CaptureManager and does not call super.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Not an override, so the host must call it. It returns whatever the scanner view reports for
     * the key.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return barcodeScannerView!!.onKeyDown(keyCode, event)
    }
    
    /**
     * Every presenter failure shows the prompt and resumes scanning. This is how a scan paused for
     * a user lookup or login starts again.
     */
    override fun basicFailure(prompt: String?) {
        DtLog.showMessage(context, prompt)
        barcodeScannerView?.resume()
    }
    
    override fun onUserSuccess(response: ScanUserResponse?) {
        super.onUserSuccess(response)
        // Status 4 routes to UserActivateActivity before scanCode is checked, so scanCode 1 with
        // status 4 still goes to activation. scanCode is passed along in the intent.
        if (response!!.data != null && response.data.status == 4) {
            val intent = Intent(context, UserActivateActivity::class.java)
            intent.putExtra("nickname", response.data.nickname)
            intent.putExtra("account", response.data.account)
            intent.putExtra("phone", response.data.phone)
            intent.putExtra("customer_id", response.data.id)
            intent.putExtra("scanCode", scanCode) //1提现
            startActivity(intent)
            requireActivity().finish()
            return
        }
        // scanCode 1 goes to card withdrawal with the phone and id; any other value passes the
        // whole data object to ScanUserInfoActivity. The host is finished after either path.
        if (scanCode == 1) {
            val intent = Intent(requireActivity(), CardWithdrawActivity::class.java)
            intent.putExtra("phone", response.data.phone)
            intent.putExtra("recycling_id", response.data.id)
            startActivity(intent)
        } else {
            val intent = Intent(context, ScanUserInfoActivity::class.java)
            intent.putExtra("databean", response.data)
            startActivity(intent)
        }
        requireActivity().finish()
    }
    
    /**
     * The user is saved before the status check. Only status 1, 4 or 8 opens MainActivityV2; other
     * statuses show the server message. Either way the host is finished with RESULT_OK.
     */
    override fun loginSuccess(response: LoginResponse?) {
        saveUserData(response!!)
        val status = response.data.status
        if (status == 1 || status == 4 || status == 8) {
            val intent = Intent(requireContext(), MainActivityV2::class.java)
            startActivity(intent)
        } else {
            ToastUtils.showShortToast(requireContext(), response.msg)
        }
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }
    
    /**
     * Copies each profile field into SpEditor under a fixed key; STATUS is stored as an int and
     * the rest as strings.
     */
    private fun saveUserData(response: LoginResponse) {
        SpEditor.getInstance(requireActivity()).saveStringInfo("ID", response.data.id)
        SpEditor.getInstance(requireActivity()).saveStringInfo("SORTING_ID", response.data.sorting_id)
        SpEditor.getInstance(requireActivity()).saveStringInfo("ACCOUNT", response.data.account)
        SpEditor.getInstance(requireActivity()).saveStringInfo("NAME", response.data.name)
        SpEditor.getInstance(requireActivity()).saveStringInfo("AVATAR", response.data.avatar)
        SpEditor.getInstance(requireActivity()).saveStringInfo("GENDER", response.data.gender)
        SpEditor.getInstance(requireActivity()).saveStringInfo("PHONE", response.data.phone)
        SpEditor.getInstance(requireActivity()).saveStringInfo("LONGITUDE", response.data.longitude)
        SpEditor.getInstance(requireActivity()).saveStringInfo("LATITUDE", response.data.latitude)
        SpEditor.getInstance(requireActivity()).saveStringInfo("PROVINCE", response.data.province)
        SpEditor.getInstance(requireActivity()).saveStringInfo("CITY", response.data.city)
        SpEditor.getInstance(requireActivity()).saveStringInfo("DISTRICT", response.data.district)
        SpEditor.getInstance(requireActivity()).saveStringInfo("STREET", response.data.street)
        SpEditor.getInstance(requireActivity()).saveStringInfo("ADDRESS", response.data.address)
        SpEditor.getInstance(requireActivity()).saveStringInfo("ADDRESS_DETAIL", response.data.address_detail)
        SpEditor.getInstance(requireActivity()).saveStringInfo("LAST_LOGIN_AT", response.data.latitude)
        SpEditor.getInstance(requireActivity()).saveStringInfo("PAY_PASSWORD", response.data.pay_password)
        SpEditor.getInstance(requireActivity()).saveIntInfo("STATUS", response.data.status)
        SpEditor.getInstance(requireActivity()).saveStringInfo("RECYCLING_ROLE", response.data.recycling_role)
        SpEditor.getInstance(requireActivity()).saveStringInfo("is_answer", response.data.is_answer)
    }
}
