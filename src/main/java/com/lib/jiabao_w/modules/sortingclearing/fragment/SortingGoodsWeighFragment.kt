/*
 * Lets a user weigh or count one sorted goods item, see its reference total price, and submit it
 * as a sub-order. The navigation arguments supply the item (childData), a function type and an
 * order id. The activity-scoped view model supplies Bluetooth scale readings, device binding and
 * the order calls. initView lays out the screen for the item's pricing type and links a typed-in
 * quantity to the price, while initData observes the view model so scale weights fill the same
 * fields. onViewClick submits whatever tvTotalWeight holds, and a successful submit broadcasts
 * "refresh_list" and opens the order details screen.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.com.zenvifen.httpclient.network.model.DeviceResponse
import cn.com.zenvifen.httpclient.network.model.SortingListResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.main.recycling.DeviceBindActivity
import com.lib.jiabao_w.viewmodels.SortingGoodsWeightViewModel
import com.lib.jiabao_w.widget.TitleBar
import com.orhanobut.logger.Logger
import com.zhehe.common.util.SpEditor
import java.math.BigDecimal
import unnamed.showLongToast

//分拣称重
class SortingGoodsWeighFragment : BaseCommonFragment() {

    companion object {
        /**
         * Any other type_code is treated as priced by weight in switchView.
         */
        const val LARGE = "0"//按件计价
    }

    //获取安全的参数列表
    private val args: SortingGoodsWeighFragmentArgs by navArgs()


    /**
     * Scoped to the hosting activity, so connection state, device data and fictitiousNum are
     * shared with other fragments of that activity.
     */
    internal val viewModel: SortingGoodsWeightViewModel by activityViewModels()

    /**
     * Handles the bound-device lookup that bindDetail triggers: with no data the user is sent to
     * DeviceBindActivity with the connected scale's address; otherwise the device number and block
     * are saved to preferences.
     */
    private val deviceObserver = Observer<DeviceResponse> {
        if (it.data == null) {
            val intent = Intent(context, DeviceBindActivity::class.java).apply {
                putExtra("device_number", this@SortingGoodsWeighFragment.viewModel.getDeviceAddress())
            }
            startActivity(intent)
        } else {
            SpEditor.getInstance(context).saveStringInfo("device_number", it.data!!.device_num)//设备号
            SpEditor.getInstance(context).saveStringInfo("block", it.data!!.block)
        }
    }

    /**
     * Runs only on a true submit result: other screens are told to refresh, order details are
     * opened, and changeResult is called after the navigation.
     */
    private val mObserver = Observer<Boolean> {
        if (it) {
            LiveDataBus.get().with("refresh_list").value = true
            actionClearanceDetail()
            viewModel.changeResult()
        }
    }

    override fun initView() {
        loadingAnimation(viewModel)
        // The navigation is expected to always pass childData; a null value throws here.
        var childData: SortingListResponse.DataBean.ListBean.ChildrenBean = args.childData!!
        //切换视图
        switchView(childData)
        val titleBar = getFragmentView().findViewById<TitleBar>(R.id.titleBar)
        // Function type 5 also selects addWarehouseSubOrder on submit and a different details
        // route in actionClearanceDetail.
        if (args.functionType==5){
            titleBar.setRightText("入库详情")
        }else{
            titleBar.setRightText("订单详情")
        }


        //设置字体颜色
        titleBar.setRigntTextViewColor(ContextCompat.getColor(requireContext(), R.color.primary_color))

        //跳转至订单详情
        titleBar.setRigntOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                actionClearanceDetail()
            }
        })

        //返回
        titleBar.setBackOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                findNavController().navigateUp()
            }
        })

        // Manual entry overrides the scale: each change rewrites tvTotalWeight, which is the value
        // submit reads, and recomputes tvTotalPrice.
        getFragmentView().findViewById<EditText>(R.id.etConfirmWeight).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val price: String//最终确认的总价
                if (s!!.isEmpty()) {//输入框为空时 总重量和总价置为0
                    getFragmentView().findViewById<TextView>(R.id.tvTotalWeight).text = "0"//总重量
                    getFragmentView().findViewById<TextView>(R.id.tvTotalPrice).text = "0"//最终结果
                } else {
                    // A lone "." becomes "0." so that BigDecimal can parse it; setText re-enters
                    // this listener with the new text.
                    val text: String = if (s.trim().toString() == ".") {//当手动输入.时
                        getFragmentView().findViewById<EditText>(R.id.etConfirmWeight).setText("0.")
                        getFragmentView().findViewById<EditText>(R.id.etConfirmWeight).setSelection(2)//移动光标到最后
                        "0."//主动输入0.
                    } else {
                        s.toString()
                    }
                    getFragmentView().findViewById<TextView>(R.id.tvTotalWeight).text = text //总重量
                    // For example, a unit price of "3.5" times "2.4" gives 8.40.
                    val decimalPrice = BigDecimal(childData.price).multiply(BigDecimal(text)) //总价 单价和总重量
                    //去尾法向下取整,不足1元的直接舍去
                    price = Math.floor(decimalPrice.toDouble()).toString().substring(0, Math.floor(decimalPrice.toDouble()).toString().indexOf("."))
                    getFragmentView().findViewById<TextView>(R.id.tvTotalPrice).text = price//最终结果
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        etFocusChange(getFragmentView().findViewById<EditText>(R.id.etConfirmWeight))
    }

    override fun onViewClick() {
        var childData: SortingListResponse.DataBean.ListBean.ChildrenBean = args.childData!!
        //添加订单逻辑
        getFragmentView().findViewById<TextView>(R.id.btnWasteAdd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // This is either the typed value or the last scale reading, whichever wrote the
                // field last.
                val tvTotalWeight = getFragmentView().findViewById<TextView>(R.id.tvTotalWeight).text.trim().toString()
                // The negated comparison rejects zero and negative values; the message names
                // pieces or weight depending on the item's type_code.
                if (!(tvTotalWeight.toDouble() > 0)) {
                    showLongToast(if (childData.type_code == "0") "件不能为0" else "重量不能为0")
                    return
                }
                // The block sent with the order is the stored "ID" preference.
                val block = SpEditor.getInstance(requireContext()).loadStringInfo("ID")
                // Submission requires a connected scale, whose address is sent with the order.
                if (viewModel.getDeviceAddress() == null) {
                    showLongToast("请先连接蓝牙电子秤")
                    return
                }
                val device = viewModel.getDeviceAddress()!!.address
                when (args.functionType) {
                    5 -> {
                        viewModel.addWarehouseSubOrder(tvTotalWeight, childData.id, device)
                    }
                    else ->{
                        // When navigation gave no order id, the view model's fictitiousNum is used
                        // instead.
                        viewModel.addClearingOrder(block, if (args.orderId.isEmpty()) viewModel.fictitiousNum else args.orderId, tvTotalWeight, childData.own_id, device)
                    }
                }

            }
        })
    }

    override fun initData() {
        super.initData()
        // All of these observers use the fragment as their lifecycle owner.
        viewModel.success.observe(this, mObserver)
        viewModel.deviceResponse.observe(this, deviceObserver)
        viewModel.status.observe(this, object : Observer<String> {
            override fun onChanged(p0: String?) {
                // Status "1" finishes the whole hosting activity, not just this fragment.
                when (p0) {
                    "1" -> {
                        requireActivity().finish()
                    }
                }
            }
        })
        viewModel.weight.observe(this, object : Observer<String> {
            override fun onChanged(it: String) {
                Logger.e(it)
                // Every scale reading goes through setWeightText, which may ignore it.
                setWeightText(it)

            }
        })

        //连接状态
        viewModel.connectState.observe(this) {
            // Code 2 (connected) also calls bindDetail, whose result reaches deviceObserver; code
            // 3 shows a dialog that lets the user retry.
            when (it) {
                1 -> {
                    requireActivity().runOnUiThread {
                        ToastTools.showToast("已查找到设备")
                    }
                }
                2 -> {
                    requireActivity().runOnUiThread {
                        ToastTools.showToast("设备连接成功")
                    }
                    viewModel.bindDetail()
                }
                3 -> {
                    requireActivity().runOnUiThread {
                        ToastTools.showToast("未查找到设备，好奇怪！")
                    }
                    // The "重试" button reopens Bluetooth and returns the flag it received; the "取消"
                    // button returns false.
                    makeTipsDialog(R.layout.dialog_tips, "提醒", "未检测到蓝牙设备,\n请检查", negative = "重试", positive = "取消", negativeListener = { _, flag ->
                        viewModel.openBlueTooth()
                        flag
                    }, positiveListener = { _, _ -> false })
                }
            }

        }

        //绑定蓝牙设备后刷新
        LiveDataBus.get().with("refresh_bind", Boolean::class.java).observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    viewModel.bindDetail()
                }
            }
        })
    }

    /**
     * Scale readings are shown only while the manual field is empty and never for per-piece items,
     * so a typed value is not overwritten.
     */
    private fun setWeightText(weigh: String) {
        var childData: SortingListResponse.DataBean.ListBean.ChildrenBean = args.childData!!
        if (getFragmentView().findViewById<EditText>(R.id.etConfirmWeight).text.trim().isEmpty()) {
            if (childData.type_code=="0"){
                return
            }
            getFragmentView().findViewById<TextView>(R.id.tvDeviceWeight).text = weigh//设备重量
            getFragmentView().findViewById<TextView>(R.id.tvTotalWeight).text = weigh//总重量 默认设备重量

            val decimalPrice = BigDecimal(args.childData?.price).multiply(BigDecimal(weigh))//单价乘以总重量
            // toInt drops the fraction, so 3.5 × 2.4 = 8.40 shows as 8.
            getFragmentView().findViewById<TextView>(R.id.tvTotalPrice).text = decimalPrice.toInt().toString()//最终价格
        }
    }

    /**
     * 切换称重方式
     */
    private fun switchView(childData: SortingListResponse.DataBean.ListBean.ChildrenBean?) {
        // With no item, nothing is laid out and Bluetooth is not opened.
        if (childData == null) return
        when (childData.type_code) {
            // Per-piece pricing hides the scale row and shows manual entry with piece units.
            LARGE -> {//按件计价
                getFragmentView().findViewById<LinearLayout>(R.id.llWeight).visibility = View.GONE
                getFragmentView().findViewById<LinearLayout>(R.id.llConfirmWeight).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.confirmName).text = "确认物品数量:"
                getFragmentView().findViewById<TextView>(R.id.confirmUnit).text = "件"
                getFragmentView().findViewById<TextView>(R.id.tvPriceUnit).text = "元/件"
                getFragmentView().findViewById<TextView>(R.id.totalUnit).text = "件，参考总价"
                getFragmentView().findViewById<TextView>(R.id.tvTips).text=resources.getString(R.string.device_note)

            }
            else -> {//按重量计价
                // Weight pricing shows the scale row and hides manual entry.
                getFragmentView().findViewById<LinearLayout>(R.id.llWeight).visibility = View.VISIBLE
                getFragmentView().findViewById<LinearLayout>(R.id.llConfirmWeight).visibility = View.GONE

                getFragmentView().findViewById<ImageView>(R.id.imgConfirmWeight).visibility = View.GONE
                getFragmentView().findViewById<LinearLayout>(R.id.llWeight).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        getFragmentView().findViewById<LinearLayout>(R.id.llConfirmWeight).visibility = if (getFragmentView().findViewById<LinearLayout>(R.id.llConfirmWeight).visibility == View.VISIBLE)
                            View.GONE else View.GONE
                        getFragmentView().findViewById<View>(R.id.line).visibility = getFragmentView().findViewById<LinearLayout>(R.id.llConfirmWeight).visibility
                    }
                })
                getFragmentView().findViewById<TextView>(R.id.totalUnit).text = "公斤，参考总价"
            }
        }
        // Bluetooth is opened only when no device response has arrived yet.
        if (viewModel.deviceResponse.value == null) {
            viewModel.openBlueTooth()
        }
        getFragmentView().findViewById<TextView>(R.id.tvGoodsName).text = "${childData.name}参考单价: "
        getFragmentView().findViewById<TextView>(R.id.tvPrice).text = childData.price//单价
    }

    //跳转至订单详情
    private fun actionClearanceDetail() {
        // Details need some order reference: fictitiousNum, a navigation order id, or the view
        // model's serial.
        if (viewModel.fictitiousNum.isEmpty() && args.orderId.isEmpty() && viewModel.serial.isEmpty()) {
            showLongToast("请先添加订单")
        } else {
            // A navigation order id replaces fictitiousNum, so the non-warehouse route below sends
            // it.
            if (args.orderId.isNotEmpty()) {
                viewModel.fictitiousNum = args.orderId
            }
            if (args.functionType == 5) {
                // The warehouse flow passes empty ids and "10"; the other flows pass fictitiousNum
                // and "0".
                findNavController().navigate(SortingGoodsWeighFragmentDirections.actionSortingGoodsWeighFragmentToClearanceOrderDetailsFragment(args.functionType, "", "", "", "10"))
            } else {
                findNavController().navigate(SortingGoodsWeighFragmentDirections.actionSortingGoodsWeighFragmentToClearanceOrderDetailsFragment(args.functionType, viewModel.fictitiousNum, "", "", "0"))
            }
        }

    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_sorting_goods_weigh
    }
}
