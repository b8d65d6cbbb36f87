/*
 * Shows one reservation pickup order in detail and lets the worker act on it. initView reads the
 * "serial" and "type" extras, and initData asks the view model for the detail and observes it.
 * Each detail that arrives redraws the header and bottom bar by order status, then fills the
 * customer, reservation and order sections. Button taps call view-model actions such as accept,
 * arrive, cancel and change time, whose results return through reserveActionData, reserveTimeData
 * and refresh. A true refresh is broadcast on the "refreshOrder" bus, which this screen also
 * observes to reload its own detail.
 */
package com.lib.jiabao_w.modules.order.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.OrderCategory
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailData

import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.calnevik.modulebase.dialog.NavigationAlertDialog
import com.baidu.idl.face.platform.utils.DensityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.orders.verify.VerifyPhoneInPutActivity
import com.lib.jiabao_w.modules.order.adapter.RecyclingResultsAdapter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.PhotoViewActivity
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.utils.PopupWindowUtilsKT
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.ReserveOrderListViewModel

import kotlinx.android.synthetic.main.activity_reservation_order_detail.*

import java.io.File

class ReservationOrderDetailStatusActivity : BaseCommonActivity() {
    private var popWindowCancelReason: PopupWindowUtilsKT? = null
    /**
     * Set from the intent in initView and sent with every detail request, so initView must run
     * before initData's first request.
     */
    private var serial: String = ""//orderSerial
    /**
     * 0 means the order is weighed by kilograms; any other value counts items and shows floor
     * fees. It is passed along with every view-model action.
     */
    private var type: Int = 0//orderType
    /**
     * Starts empty and gets the order's category rows from recyclingContent once an accounting
     * status arrives.
     */
    var adapter: RecyclingResultsAdapter? = RecyclingResultsAdapter(arrayListOf())
    private val viewModel: ReserveOrderListViewModel by viewModels()
    private var popWindowTime: PopupWindowUtilsKT? = null
    /**
     * Null until the first "locationService" bus event; while it is null, tapping the arrive
     * button does nothing.
     */
    private var location: MainActivityV2.Location? = null
    companion object {
        /**
         * The extra keys must match the ones initView reads, and serial defaults to an empty
         * string when it is left out.
         */
        fun actionStart(context: Context, serial:String = "",type: Int) {
            val intent = Intent(context, ReservationOrderDetailStatusActivity::class.java)
            intent.putExtra("serial", serial)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        loadingAnimation(viewModel)
        setBarTransparentAndHeight(findViewById(R.id.title_layout), findViewById(R.id.title_back))
        serial = intent.getStringExtra("serial")
        type = intent.getIntExtra("type", 0)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter;
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_reservation_order_detail
    }

    override fun onViewClick() {
        super.onViewClick()
    }
    /**
     * Asks for the detail again whenever the network reconnects, so a screen opened offline fills
     * in later.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        super.onConnected(networkType)
        viewModel.reserveOrderDetail(serial, type)
    }
    override fun initData() {
        super.initData()
        viewModel.reserveOrderDetail(serial, type)
        // Runs for every new detail value, including reloads after actions. Views shown or hidden
        // by one status branch stay that way unless a later branch resets them.
        viewModel.reserveOrderDetailData.observe(this, Observer {
            // A wrapper with no data is skipped, which leaves the screen as it was.
            val data = it.get() ?: return@Observer
            // Status "1" is waiting for acceptance, "2" is waiting for pickup, "4"/"13" are
            // pending settlement, "6" is completed and "5" is cancelled. Any other status changes
            // nothing here, but the three content sections below are still filled.
            when (data.status) {
                "1" -> {
                    titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_cleared_detail,
                        0,
                        0,
                        0
                    )
                    bottomView.visibility = View.VISIBLE
                    // Only the accept button shows for this status, and the action bar with cancel
                    // and modify time stays hidden.
                    bottomView.findViewById<TextView>(R.id.btnOrders).visibility = View.VISIBLE
                    bottomView.findViewById<ConstraintLayout>(R.id.bottomBar).visibility = View.GONE
                    clAccountingContent.visibility = View.GONE
                    bottomView.findViewById<TextView>(R.id.btnOrders).setOnClickListener {
                        // Accepting needs a serial. With a null serial the tap does nothing.
                        data.serial?.let { serial ->
                            viewModel.actionOrderReception(serial,type)
                        }
                    }
                    titleName.text = "等待接单"
                }
                "2" -> {
                    titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_cleared_detail,
                        0,
                        0,
                        0
                    )
                    // The button text comes from the wrapper's own arrive-status helper, so the
                    // same button reads differently before and after arrival.
                    bottomView.findViewById<TextView>(R.id.btnHandle).text = it.getArriveStatus()
                    bottomView.visibility = View.VISIBLE
                    bottomView.findViewById<TextView>(R.id.btnOrders).visibility = View.GONE
                    clAccountingContent.visibility = View.GONE
                    bottomView.findViewById<ConstraintLayout>(R.id.bottomBar).visibility =
                        View.VISIBLE
                    bottomView.findViewById<TextView>(R.id.btnHandle).setOnClickListener {
                        // Arrive status "0" means not yet arrived, so the tap reports arrival with
                        // the stored coordinates. Any other value opens phone verification for
                        // this customer instead.
                        if (data.arriveStatus == "0") {
                            data.serial?.let { serial -> location?.let { viewModel.actionOrderArrive(serial, it.longitude, it.latitude,type) } }
                        } else {
                            VerifyPhoneInPutActivity.actionStart(
                                this,
                                data.id,
                                data.telephone,
                                data.customerId,
                                type
                            )
                        }

                    }
                    titleName.text = "等待上门取件"
                }
                "4", "6", "13" -> {
                    // Clearing the drawable and the click listener turns off the navigation link
                    // that reserveContent sets on the address.
                    tvUserAddressInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    tvUserAddressInfo.setOnClickListener { }
                    clAccountingContent.visibility = View.VISIBLE
                    clBottomInfo.visibility = View.VISIBLE
                    // Weight-based orders show weight columns and the charging mode. Item-based
                    // orders show counts and the floor-fee block, and their total is labelled as
                    // expected earnings.
                    if (type==0){
                        tvTabThreeName.text = setTotalSpan(this, "重量", "(公斤)")
                        // A null weight prints as an empty string, so the line still reads "共 公斤".
                        allNum.text = SpannableStringBuilderUtils.set14And9TotalSpan(this, "共", (data.weight ?: ""), "公斤")
                        clFloorFee.visibility = View.GONE
                        tvMode.visibility = View.VISIBLE
                        tvModeInfo.visibility = View.VISIBLE
                        totalNumber.text =
                            it.setTotalSpan(context = this)
                    }else{
                        tvTabThreeName.text = setTotalSpan(this, "数量", "(件)")
                        allNum.text = SpannableStringBuilderUtils.set14And9TotalSpan(this, "共", (data.itemCount ?: ""), "件")

                        clFloorFee.visibility = View.VISIBLE
                        tvMode.visibility = View.GONE
                        tvModeInfo.visibility = View.GONE

                        tvFloor.text = SpannableStringBuilderUtils.setFloorFeeTotalSpan(this, data.itemCount ?: "", data.storeyFeeLabel)

                        tvFeeInfo.text = SpannableStringBuilderUtils.setABCTotalSpan((if (data.isElevator=="0") "无电梯" else "有电梯")+"${data.storey}层,楼层费", this, "${data.storeyFee}", "元", 0, R.style.style_text_size15_c3333)
                        tvFeeInfo.text = setTotalSpan(this, data.storeyFee, "元")
                        totalNumber.text = it.setTotalSpan("预计收益:",this )

                    }
                    // The inner switch only changes the title, icon and payment rows. The table
                    // columns set above are shared by the three statuses.
                    when (data.status) {
                        "6" -> {
                            titleName.text = "交易完成"
                            tvPayMode.visibility = View.VISIBLE
                            tvPayModeInfo.visibility = View.VISIBLE
                            tvPayTime.visibility = View.VISIBLE
                            tvPayTimeInfo.visibility = View.VISIBLE
                            // Reads the payload through the wrapper again. It is not null here,
                            // because the observer returned early otherwise.
                            tvPayModeInfo.text = it.get()!!.payType
                            titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.mipmap.ic_complete,
                                0,
                                0,
                                0
                            )
                            // Overwrites the total set above with a label for completed orders:
                            // "总计:" for weight orders and "总收益:" for item orders.
                            totalNumber.text = it.setTotalSpan(if (type == 0) "总计:" else "总收益:",this )

                        }
                        "4", "13" -> {
                            titleName.text = "待结算"
                            tvPayMode.visibility = View.GONE
                            tvPayModeInfo.visibility = View.GONE
                            tvPayTime.visibility = View.GONE
                            tvPayTimeInfo.visibility = View.GONE
                            titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                R.mipmap.ic_pending,
                                0,
                                0,
                                0
                            )
                        }
                    }
                    // A null category list leaves the adapter's earlier rows in place.
                    recyclingContent(data.categoryList)
                    tvTabTwoName.text = setTotalSpan(this, "单价","(元)")
                    tvTabFourName.text = setTotalSpan(this, "小计","(元)")
                    // The estimated category and weight rows are hidden once real accounting rows
                    // are shown.
                    tvCategory.visibility = View.GONE
                    tvCategoryInfo.visibility = View.GONE
                    tvWeightInfo.visibility = View.GONE
                    tvWeight.visibility = View.GONE
                }
                "5" -> {
                    //已取消
                    titleName.text = "交易已取消"
                    // A cancelled order has no actions, so the whole bottom bar and the remark are
                    // hidden, and the address loses its navigation link.
                    bottomView.visibility = View.GONE
                    remark.visibility = View.GONE
                    clAccountingContent.visibility = View.GONE
                    titleName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.mipmap.ic_order_cancal,
                        0,
                        0,
                        0
                    )
                    tvUserAddressInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    tvUserAddressInfo.setOnClickListener { }

                }
            }
            // These run after the status branch for every status. reserveContent sets the address
            // click listener again, so for statuses "4", "6", "13" and "5" navigation comes back
            // after the branch turned it off.
            userContent(data)
            reserveContent(data)
            orderContent(data)
            // Each tap builds a new reason popup. Choosing a reason closes it and asks for
            // confirmation, and only the positive button sends the cancel with the chosen reason.
            bottomView.findViewById<TextView>(R.id.tvCancelOrder).setOnClickListener {
                popWindowCancelReason = PopupWindowUtilsKT(this)
                popWindowCancelReason?.setCancelOrder(this,data.reason){ str ->
                    popWindowCancelReason!!.popupWindow?.dismiss()
                    makeTipsDialog(R.layout.dialog_tips, "您确定取消订单吗?", "无正当理由取消预约上门订单\n将面临平台处罚!",
                        negative = "再想想", positive = "取消订单",
                        negativeListener = { _, b -> b },
                        positiveListener = { _, _ ->
                            viewModel.cancelReserveOrder(data.serial!!,str,type)
                            false
                        }
                    )
                }
            }
            // Only asks for the time blocks of this order's block id. The picker is shown later by
            // the reserveTimeData observer.
            bottomView.findViewById<TextView>(R.id.tvModifyTime).setOnClickListener {
                viewModel.reserveTimeListData(data.blockId)

            }
        })
        // The flag is reset to false after each true, so a later true is seen again. The bus
        // event makes other order screens refresh, and this screen also listens to it.
        viewModel.refresh.observe(this, Observer<Boolean> {
            if (it) {
                LiveDataBus.get().with("refreshOrder").value = true
                viewModel.refresh.postValue(false)
            }
        })
        viewModel.reserveActionData.observe(this, Observer {
            // The open flag is cleared after the dialog is shown, so the same result is not shown
            // again when the observer gets the value another time.
            if(it.open){
                // Type "1" shows the success icon, "2" the error icon and "3" the warning icon.
                // Any other type passes -1 as the icon.
                val icon = when(it.type){
                    "1"-> R.mipmap.ic_action_success
                    "2"-> R.mipmap.ic_action_error
                    "3"-> R.mipmap.ic_action_warn
                    else -> -1
                }
                makeTipsDialog(R.layout.dialog_image_text_tips,"",it.content!!,icon,
                    positive = "",
                    negativeListener = { _, b -> b },
                    positiveListener = { _, _ -> false }
                )
                it.open = false
            }
        })
        viewModel.reserveTimeData.observe(this, Observer {
            // Every new time list builds a new picker anchored to the decor view. The chosen block
            // id and date update the reservation of the order currently shown.
            popWindowTime = PopupWindowUtilsKT(this)
            popWindowTime!!.setTimePopWindows(it, window.decorView,{timeId, date ->
                viewModel.updateReserveTime(viewModel.reserveOrderDetailData.value?.get()!!.serial!!, timeId, date,type)


            })

        })
        LiveDataBus.get().with("locationService", MainActivityV2.Location::class.java)
            .observe(
                this,
                androidx.lifecycle.Observer {
                    // Null events are ignored, so the last known location is kept.
                    if (it != null) {
                        location = it
                    }
                })
        LiveDataBus.get().with("refreshOrder", Boolean::class.java)
            .observe(this, androidx.lifecycle.Observer {
                // Fires both for this screen's own broadcasts and for ones posted elsewhere, and
                // reloads with the same serial and type.
                if (it == true) {
                    refresh()
                }
            })

    }

    private fun userContent(data: ReserveOrderDetailData) {
        userName.text = data.userName
        // ACTION_DIAL only opens the dialer with the number filled in. Any failure to start it is
        // swallowed and the tap does nothing.
        tvCallPhone.setOnClickListener {
            try {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + data?.telephone)
                startActivity(intent)
            } catch (e: Exception) {

            }
        }
    }

    private fun reserveContent(data: ReserveOrderDetailData) {
        //预约时间=反馈的预约时间
        //预约时段=反馈的预约时段
        tvReserveTime.text = "${data.visitingDay} ${data.visitingPeriod}"
        // 上门地址=反馈的上门地址
        tvUserAddressInfo.text = data.address
        // Opens a chooser of navigation apps. Each choice first checks that the app's package is
        // installed and otherwise shows a toast. All choices need a non-empty latitude.
        tvUserAddressInfo.setOnClickListener {
            NavigationAlertDialog(this, object : NavigationAlertDialog.NavigationOnClickListener {
                override fun onClick(packageName: String) {

                            if (data.latitude != null && data.latitude!!.isNotEmpty()){
                            when (packageName) {
                                "gaode" -> if (isInstallByread("com.autonavi.minimap")) {
                                    val intent = Intent()
                                    intent.setPackage("com.autonavi.minimap")
                                    intent.action = "android.intent.action.VIEW"
                                    intent.addCategory("android.intent.category.DEFAULT")
                                    val ds = bd09togcj02(data.latitude!!.toDouble(), data.longitude!!.toDouble())
                                    intent.data = Uri.parse(
                                        "androidamap://route?sourceApplication=" + resources.getString(
                                            R.string.app_name
                                        ) + '&'.toString() +
                                                "dlat=" + ds[0] + "&dlon=" + ds[1] + "&dname=" + data.address + "&dev=0&t=0"
                                    )
                                    startActivity(intent)
                                } else {
                                    ToastTools.showToast("手机未安装高德地图APP")
                                }

                                "baidu" -> if (isInstallByread("com.baidu.BaiduMap")) {
                                    val intent = Intent()
                                    intent.data = Uri.parse(
                                        "baidumap://map/direction?destination=latlng:"
                                                + data.latitude + "," + data.longitude
                                                + "|name:" + data.address + "&coord_type=bd09ll&mode=driving"
                                    )
                                    startActivity(intent)
                                } else {
                                    ToastTools.showToast("手机未安装百度地图APP")
                                }

                                "tx" -> if (isInstallByread("com.tencent.map")) {
                                    val intent = Intent()
                                    val ds = bd09togcj02(data.latitude!!.toDouble(), data.longitude!!.toDouble())

                                    intent.data = Uri.parse(
                                        "qqmap://map/routeplan?type=walk" +
                                                "&to=" + data.address +
                                                "&tocoord=" +ds[0] + "," + ds[1] +
                                                "&policy=1&referer=myapp"
                                    )
                                    startActivity(intent) // 启动调用
                                } else {
                                    ToastTools.showToast("手机未安装腾讯地图APP")
                                }
                            }
                            }else{
                                ToastTools.showToast("经纬度不存在")
                            }

                }
            }).show()
        }
        //收费规则
        tvModeInfo.text = data.isElevatorLable

        //品类
        tvCategoryInfo.text = data.categoryName


        // Type 0 shows the estimated weight in kg, and type 1 shows the item count. Any other type
        // leaves both views unchanged.
        when (type) {
            0 -> {
                tvWeight.text = "预计重量:"
                tvWeightInfo.text = "${data.weight}kg"
            }
            1 -> {
                tvWeight.text = "预计数量:"
                tvWeightInfo.text = "${data.itemCount}件"
            }
        }

        tvDescInfo.text = data.remarks
        // A null image list leaves the picture row as it was, while an empty list hides it.
        if (data.image == null) {

        } else if (data.image!!.isEmpty()) {
            llPictureList.visibility = View.GONE
            tvPicture.visibility = View.GONE
        } else {
            tvPicture.visibility = View.VISIBLE
            llPictureList.visibility = View.VISIBLE
            // Pictures are only added once. On later reloads the existing thumbnails are kept, and
            // this return ends reserveContent early, with nothing left after it to skip.
            if (llPictureList.childCount != 0) {
                return
            }

            data.image?.forEach { s ->
                val view = ImageView(this@ReservationOrderDetailStatusActivity)
                // Each thumbnail is 65dp wide, converted to pixels, and as tall as the row. The
                // left margin of 20 is in raw pixels, and a tap opens the full image.
                val layoutParams = LinearLayout.LayoutParams(DensityUtils.dip2px(this, 65f), ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.leftMargin = 20
                view.layoutParams = layoutParams
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.setOnClickListener {
                    PhotoViewActivity.actionStart(this@ReservationOrderDetailStatusActivity, s)
                }
                // The same image is shown while loading and when loading fails.
                val options = RequestOptions().placeholder(R.mipmap.ic_rabbit).error(R.mipmap.ic_rabbit)
                Glide.with(this)
                    .load(s)
                    .apply(options).into(view)
                llPictureList.addView(view)
            }
        }


    }

    /**
     * Only NameNotFoundException becomes false here, and any other exception is passed on to the
     * caller.
     */
    fun isInstallByread(packageName: String): Boolean {
        // The result is true only when the package manager reports the package as installed.
        return try {
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换
     * 即 百度 转 谷歌、高德
     * @param bd_lon
     * @param bd_lat
     * @returns {*[]}
     */

    fun bd09togcj02(bd_lon: Double, bd_lat: Double): DoubleArray {
        // Subtracts fixed offsets from both inputs, takes the radius and angle of the shifted
        // point, nudges each by a small sine or cosine term, and converts back. Index 0 of the
        // result comes from the first argument, and index 1 from the second.
        val x_pi = Math.PI
        var x = bd_lon - 0.0065
        var y = bd_lat - 0.006
        var z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi)
        var theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi)
        var gg_lng = z * Math.cos(theta)
        var gg_lat = z * Math.sin(theta)
        return doubleArrayOf(gg_lng, gg_lat)
    }

    private fun orderContent(data: ReserveOrderDetailData) {
        //交易完成显示到达时间，其余显示下单时间
        tvActionTime.text = if (data.status =="6") "到达时间" else "下单时间"
        // 下单时间
        tvOrderTime.text = data.createdAt
        // 上门时间
        tvRecyclingTimeInfo.text = data.arriveTime
        //订单编号
        tvOrderCode.text = data.serial

        // 结算时间
        tvPayTimeInfo.text = data.payTime

        // Copies the order serial as plain text with the label "Label" and confirms with a toast.
        tvCopy.setOnClickListener {
            //获取剪贴板管理器：
            val cm: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", data.serial)
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData)
            ToastTools.showToast("复制成功")
        }


    }

    private fun recyclingContent(list: List<OrderCategory>?) {

        list?.apply {
            // setNewData replaces all rows, and then the adapter is told to redraw.
            adapter?.setNewData(this)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads the detail with the serial and type read at start, so the observer in initData
     * redraws the whole screen.
     */
    private fun refresh() {
        viewModel.reserveOrderDetail(serial, type)
    }

    /**
     * Builds unitName followed by unit and styles only the unit part with the small gray text
     * style. For "重量" and "(公斤)" the text is six characters and the span covers indices 2 to 6.
     */
    fun setTotalSpan(context: Context, unitName:String,unit: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val symbolSpan = SpannableString(unitName + unit)
        builder.append(symbolSpan)

        try {
            // The span runs from the end of unitName to the end of the text, and
            // EXCLUSIVE_INCLUSIVE means text appended at the end also takes the gray style.
            builder.setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.style_text_size12_gray
                ), unitName.length, (unitName + unit).length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }catch ( e:StringIndexOutOfBoundsException){
            e.printStackTrace()
        }

        return builder
    }

}
