/*
 * Drives a category picker for recording recycled items by weight or piece, pricing each line and
 * paying for the resulting order, in three modes chosen by bodyType (0, 1 or 2). A category list
 * from the activity-scoped view model fills two linked lists, category titles and their body
 * items, and indexMap keeps them in step as either side is scrolled or tapped. Tapping a body item
 * opens a shared weighing popup whose watchers and listeners compute a line total and hand the
 * entry to SubmitClickListener, while scale readings and connection codes from BlueToothFactory
 * LiveData update the popup and header. Order totals come back through wasteList, and payment runs
 * through PayDialog to one of three routes ending in PayResultActivity. initBodyType needs the
 * adapters that initRecycler creates during initView, so initView has to run first.
 */
package com.lib.jiabao_w.modules.weigh.base

import android.app.AlertDialog
import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.Category
import cn.com.zenvifen.httpclient.network.model.Children
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.DeviceResponse
import cn.com.zenvifen.httpclient.network.model.PackData
import cn.com.zenvifen.httpclient.network.model.WxPayResponse

import com.alipay.sdk.app.PayTask
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.alipay.AuthResult
import com.lib.jiabao_w.alipay.PayResult
import com.lib.jiabao_w.bluetooth.BlueToothDeviceAddActivity
import com.lib.jiabao_w.bluetooth.BlueToothFactory
import com.lib.jiabao_w.bluetooth.BluetoothStateBroadcastReceive
import com.lib.jiabao_w.bluetooth.BtPrintHelper2
import com.lib.jiabao_w.bluetooth.BtScaleHelper2
import com.lib.jiabao_w.modules.home.warehouse.PointWarehouseActivity
import com.lib.jiabao_w.modules.identify.CameraQrActivity
import com.lib.jiabao_w.modules.weigh.PopupDetailAdapter
import com.lib.jiabao_w.modules.weigh.ResourceCategoryAdapter
import com.lib.jiabao_w.modules.weigh.ResourceCategoryBO
import com.lib.jiabao_w.modules.weigh.ResourceCategoryTitleAdapter
import com.lib.jiabao_w.modules.weigh.ResourceDetailBO
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.ui.main.PayResultActivity
import com.lib.jiabao_w.ui.main.recycling.DeviceBindActivity
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity
import com.lib.jiabao_w.utils.CustomStyleDialog
import com.lib.jiabao_w.utils.PopupWindowUtils
import com.lib.jiabao_w.utils.PopupWindowUtilsKT
import com.lib.jiabao_w.utils.SearchAlgorithmTool
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.CompatViewModel
import com.lib.jiabao_w.viewmodels.ResourceCategorySelectViewModel
import com.lib.jiabao_w.widget.dialog.PayDialog
import com.lzj.pass.dialog.PayPassDialog
import com.tencent.mm.opensdk.modelpay.PayReq
import com.zhehe.common.util.DtLog
import com.zhehe.common.util.SpEditor

import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

import unnamed.showToast

/**
 * Implements OnKeyListener so Enter in the search box can run a search, and BlueToothMessage,
 * whose callback here only logs.
 */
open class BaseCategoryWeighPackFragment : BaseCommonFragment(), View.OnKeyListener, BluetoothStateBroadcastReceive.BlueToothMessage {
    /**
     * Both adapters are lateinit and created in initRecycler, so any path reaching them before
     * initView has run throws; the scroll listener and ItemClickListener guard with
     * ::bAdapter.isInitialized.
     */
    lateinit var tAdapter: ResourceCategoryTitleAdapter
    lateinit var bAdapter: ResourceCategoryAdapter
    /**
     * Created only inside DetailPopupRunnable, which setDetailPopup posts for bodyType 0 and 1;
     * wasteListObserver and DeleteConfirmCallback write into it.
     */
    lateinit var popupDetailAdapter: PopupDetailAdapter
    lateinit var popupDetailUtils: PopupWindowUtils
    /**
     * Created once in initPopupWindows and reused for every item tapped; weighView is its inflated
     * content, which setPopupWindowViewContext refills on each tap.
     */
    var popupWindowWeigh: PopupWindowUtilsKT? = null

    private var weighView: View? = null
    private var hLayoutManager: LinearLayoutManager? = null

    /**
     * Scoped to the host activity, so the category list, order id, totals and payment responses
     * are shared with any other fragment of that activity that asks for the same view model type.
     */
    val viewModel by activityViewModels<ResourceCategorySelectViewModel>()
    val titleList: MutableList<Category> = ArrayList()
    val bodyList: MutableList<Children> = ArrayList()
    /**
     * Body item name to title index, filled by categoryListObserver and read by scrollBy.
     */
    var indexMap: MutableMap<String, Int> = mutableMapOf()
    private val lock: Lock = ReentrantLock()
    private var isClick = false

    /**
     * Makes state 2 in changeConnectState send the bind request once per connection; states 4, 5
     * and 12 set it back to false so the next connection binds again.
     */
    var isBindBlock = false

    /**
     * The getter is renamed on the JVM because Kotlin would otherwise compile it to
     * isElectrical(), clashing with the explicit function below. It becomes true when an item with
     * type_code "1" is opened, and setWeight then ignores scale readings.
     */
    @get:JvmName("electrical")
    var isElectrical = false
    fun isElectrical() = isElectrical

    /**
     * deviceId, blockId and deviceNum are filled by deviceObserver from the bind lookup; an empty
     * blockId is how setAdapterOnClick and the warehouse button detect that no bound scale has
     * been seen yet.
     */
    var deviceId = ""

    var blockId = ""

    var deviceNum = ""

    /**
     * Stays -1 until initBodyType sets 0, 1 or 2; many checks below compare against 1 (scale
     * controls hidden) or 2 (printer and warehouse shown).
     */
    var bodyType = -1
    /**
     * Holds the last search hits; bodyList stays the full list so clearing the search can restore
     * it.
     */
    private var searchBodyList: List<Children>? = null
    private val moneyUnit = "元"
    var payPassDialog: PayPassDialog? = null

    /**
     * Set true once onWxPaySuccess has sent a PayReq.
     */
    var isWxPay = false

    /**
     * Result of the bind lookup for the scale's address. With no data, DeviceBindActivity opens
     * carrying the address; otherwise the device number and block are saved through SpEditor and
     * the ids and header title are taken from the response.
     */
    private val deviceObserver = Observer<DeviceResponse> {
        if (it.data == null) {
            val intent = Intent(context, DeviceBindActivity::class.java)
            intent.putExtra("device_number", BlueToothFactory.mDevice?.address)
            deviceId = BlueToothFactory.mDevice?.address.toString()
            startActivity(intent)
        } else {
            SpEditor.getInstance(context).saveStringInfo("device_number", it.data!!.device_num)
            SpEditor.getInstance(context).saveStringInfo("block", it.data!!.block)
            deviceId = it.data!!.id
            deviceNum = it.data!!.device_num
            blockId = it.data!!.blockId
            getFragmentView().findViewById<TextView>(R.id.title_name).text = it.data!!.block.orEmpty()
        }
    }

    /**
     * Rebuilds both lists from a fresh category list. Clearing first means a new value never
     * appends to the old one; a null value or one with no categories shows a tip dialog whose
     * confirm button finishes the activity.
     */
    private val categoryListObserver = object : Observer<ResourceCategoryBO?> {
        override fun onChanged(it: ResourceCategoryBO?) {
            //title
            titleList.clear()
            tAdapter.replaceData(titleList)
            //资源列表
            bodyList.clear()
            bAdapter.replaceData(bodyList)

            if (it != null && it.categories.isNullOrEmpty() || it == null) {
                makeTipsDialog(R.layout.dialog_tips, "提醒", "没有可回收的物品类目信息", R.mipmap.ic_prompt, "确定", "", { dialog, _ ->
                    dialog.dismiss()
                    requireActivity().finish()
                    dialog.dismiss()
                    true
                }
                , KeepTipDialogAction)
            } else {
                if (!it.categories.isNullOrEmpty()) {
                    titleList.addAll(it.categories)
                    tAdapter.replaceData(titleList)
                }

                tAdapter.replaceData(titleList)

                // Maps each body item's name to the index of the title it falls under. scrollBy looks up this map to move
                // the title highlight to match the body list, so names act as the key, and a
                // repeated name keeps only its last position.
                bodyList.addAll(it.getCategoryList(indexMap))
                bAdapter.replaceData(bodyList)
                val size = bAdapter.data.size
                var titleIndex = 0
                // Body items whose name equals a title's name start that title's section, so
                // walking the body list in order and carrying the last matched index forward gives
                // every item its section. Example: titles [A, B] and body [A, a1, a2, B, b1] map
                // A, a1, a2 to 0 and B, b1 to 1; items before the first match fall under 0.
                for (t in 0 until size) {
                    val bean = bodyList[t]
                    val headerIndex = titleList.indexOfFirst { title -> title.name == bean.name }
                    if (headerIndex >= 0) titleIndex = headerIndex
                    indexMap[bean.name] = titleIndex
                }


            }

        }

    }

    /**
     * This and weightObserver are attached only when bodyType is not 1.
     */
    private val connectStateObserver = Observer<Int> { changeConnectState(it) }

    private val weightObserver = Observer<String> {
        Log.e("蓝牙weight", it)
        setWeight(it)
    }
    /**
     * Copies the order totals into the bottom bar and marks a body item selected when its
     * second_id appears in the order's detail list. Every item is reset first so lines no longer
     * in the order lose their mark, and the labelled run block stops the inner loop at the first
     * match. Example: detail ids {5, 9} select items 5 and 9 and clear all others.
     */
    private val wasteListObserver = Observer<ResourceDetailBO> {
        val totalNumber = it.totalNumber
        val totalPrice = it.totalPrice
        val totalWeight = it.totalWeight
        getFragmentView().findViewById<TextView>(R.id.goodNumber).visibility = View.VISIBLE
        getFragmentView().findViewById<TextView>(R.id.recoveryTotalPrice).text = CurrencyTool.changeF2y(totalPrice.toString())
        getFragmentView().findViewById<TextView>(R.id.recoveryTotalWeight).text = SpannableStringBuilderUtils.setTotalSpan("共", requireContext(), totalWeight, totalNumber)
        // Shows how many detail lines the order has, not the sum of quantities.
        getFragmentView().findViewById<TextView>(R.id.goodNumber).text = it.detailList.size.toString()
        bodyList.forEach { children ->
            children.isSelect = false
            run outFor@{
                it.detailList.forEach { bean ->
                    if (bean.second_id == children.second_id) {
                        children.isSelect = true
                        return@outFor
                    }
                }
            }

        }
        bAdapter.notifyDataSetChanged()
        popupDetailAdapter.setNewData(it.detailList)


    }

    /**
     * Acts only while the view model's dialog flag is true; onGetPayPwdSuccess clears that flag
     * first, so a repeat delivery of the same response does not restart the password flow.
     */
    private val payPasswordObserver = Observer<DefaultResponse?> {
        it?.takeIf { viewModel.dialog.value == true }?.let { onGetPayPwdSuccess(it) }
    }

    /**
     * initRecycler must run before initSearch and before any initBodyType call, since both use the
     * adapters it creates. The pay bus is observed with the activity as owner, so it follows the
     * activity's lifecycle rather than the fragment's; a true value goes straight to the result
     * screen.
     */
    override fun initView() {
        loadingAnimation(viewModel)
        getScreenWidth_2()
        initRecycler()
        initSearch()

        getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).paint.isAntiAlias = true
        LiveDataBus.get().with("pay", Boolean::class.java)
                .observe(requireActivity(), Observer {
                    if (it) {
                        goToResultActivity()
                    }
                })

        // A scanned category string is typed into the search box and searched at once, as an Enter
        // press would do.
        LiveDataBus.get().with("qr_category", String::class.java).observe(this, Observer {
            val etSearch = getFragmentView().findViewById<EditText>(R.id.etSearch)
            etSearch.setText(it)
            searchText(it)
        })

    }

    /**
     * The adapter is told the mode here because initRecycler built it while bodyType was still -1.
     * Mode 0 opens the scale and detail popup, 1 hides the Bluetooth controls, and 2 adds the
     * print button, printer connection and warehouse shortcut; every mode ends with
     * initPopupWindows.
     */
    fun initBodyType(bodyType: Int) {
        this.bodyType = bodyType
        bAdapter.bodyType = bodyType
        when (bodyType) {
            0-> {
                setToolBar("点位回收")
                openBlueTooth()
                setDetailPopup()
            }
            1-> {
                setToolBar("上门回收")
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.GONE
                setDetailPopup()
                getFragmentView().findViewById<TextView>(R.id.bluetooth).visibility = View.GONE
            }
            2-> {
                setToolBar("资源打包")
                getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.print).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.print).setOnClickListener {
                    intentBlueDevice("print")
                }
                getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).setOnClickListener {
                    // The warehouse screen needs a blockId, which only arrives after a scale has
                    // been bound, hence the toast otherwise.
                    if (blockId.isNullOrEmpty()){
                        showToast("请预先连接过一次蓝牙电子秤")
                    }else{
                        PointWarehouseActivity.actionStart(requireContext(),blockId, 2)
                    }
                }
                openBlueTooth()

                BtPrintHelper2.connectionPrint()
                // Printer state 2 lights the print icon; any other value greys it.
                BtPrintHelper2.connectPrintState.observe(this, Observer { changePrintBlueTooth(it == 2) })

            }
        }

        initPopupWindows()


    }

    private fun intentBlueDevice(type: String) {
        BlueToothDeviceAddActivity.actionStart(requireContext(), type)
    }

    /**
     * Re-fetches categories each time the network comes back.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        super.onConnected(networkType)
        requestData()
    }

    override fun onResume() {
        super.onResume()

        // Re-applies the latest scale state on return; the printer state is re-applied only when a
        // scale state exists.
        if (bodyType!=1){
            BlueToothFactory.connectWeightState.value?.let {
                changeConnectState(it)
                viewModel.connectPrintState.value?.let { printState -> changePrintBlueTooth(printState == 2) }
            }


        }

    }

    /**
     * The back button asks before leaving while the title list is visible (no search shown),
     * except in mode 2 which finishes at once. While search results are shown it instead clears
     * the search and restores the full list and title column.
     */
    private fun setToolBar(titleName: String, rightImg: Int? = null, cls: () -> Unit = {}) {
        getFragmentView().findViewById<TextView>(R.id.title_name).text = titleName

        with(getFragmentView().findViewById<TextView>(R.id.tvBack)) {
            setOnClickListener {
                val recyclerView = getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView)
                if (recyclerView.visibility == View.VISIBLE) {
                    if (bodyType != 2) {
                        quit()
                    } else {
                        requireActivity().finish()
                    }
                } else {
                    getFragmentView().findViewById<EditText>(R.id.etSearch).setText("")
                    bAdapter.setNewData(bodyList)
                    getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).visibility = View.VISIBLE
                    if (bodyType == 2) {
                        getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).visibility = View.VISIBLE
                    }
                    bAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Typing only toggles the clear icon and, when the text becomes empty, restores the full list;
     * the search itself runs on Enter through onKey or from the qr_category bus.
     */
    open fun initSearch() {
        val editText = getFragmentView().findViewById<EditText>(R.id.etSearch)
        editText.setOnKeyListener(this)

        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val text = s.toString().trim()

                if (text.isEmpty()) {
                    bAdapter.setNewData(bodyList)
                    getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).visibility = View.VISIBLE
                    if (bodyType == 2) {
                        getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).visibility = View.VISIBLE
                    }
                    bAdapter.notifyDataSetChanged()
                    getFragmentView().findViewById<ImageView>(R.id.ivSearchClose).visibility = View.GONE
                } else {
                    if (getFragmentView().findViewById<ImageView>(R.id.ivSearchClose).visibility == View.GONE) {
                        getFragmentView().findViewById<ImageView>(R.id.ivSearchClose).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    private fun initRecycler() {
        // hLayoutManager is kept so smoothScrollBy can look up rows of the title list.
        hLayoutManager = LinearLayoutManager(requireContext())
        getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).layoutManager = hLayoutManager
        getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView).layoutManager = LinearLayoutManager(requireContext())
        tAdapter = ResourceCategoryTitleAdapter(titleList).apply { setOnItemClickListener(ItemClickListener()) }
        getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).adapter = tAdapter
        bAdapter = ResourceCategoryAdapter(bodyList, bodyType).apply { setOnItemChildClickListener(CategoryItemChildClickListener()) }
        getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView).adapter = bAdapter

        // Each scroll of the body list re-highlights the title of its first visible item;
        // NO_POSITION, as on an empty list, is skipped.
        getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition = (getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (this@BaseCategoryWeighPackFragment::bAdapter.isInitialized && firstVisiblePosition != RecyclerView.NO_POSITION) {
                    scrollBy(firstVisiblePosition)
                }
            }
        })

    }

    fun openBlueTooth() {
        // If the scale is not in state 2 a new connection is started. If it is but no device
        // address is known, state 4 is posted, which changeConnectState shows as the reconnect
        // banner, and a connection is started; with an address the bind detail is requested and
        // the icon lit.
        BtScaleHelper2.isReadWeight = true
        getFragmentView().findViewById<TextView>(R.id.bluetooth).visibility = View.VISIBLE
        getFragmentView().findViewById<TextView>(R.id.bluetooth).setOnClickListener { intentBlueDevice("scale") }
        //检测已连接蓝牙
        if (BlueToothFactory.connectWeightState.value != 2) {
            Log.e("蓝牙秤Weigh", "未检测蓝牙连接")
            BlueToothFactory.setBlueTooth().openBlueTooth()
        } else {
            if (BlueToothFactory.mDevice?.address == null) {
                //设备已连接系统蓝牙
                BlueToothFactory.connectWeightState.postValue(4)
                BlueToothFactory.setBlueTooth().openBlueTooth()
            } else {
                BlueToothFactory.mDevice?.address?.let {
                    viewModel.bindDetail(it)
                    changeBlueTooth(true)
                }
            }
            Log.e("蓝牙秤Weigh", "检测到蓝牙连接")
        }

    }

    /**
     * popupDetailUtils is rebuilt on every call, but the weighing popup and weighView only once.
     */
    private fun initPopupWindows() {
        //详情弹窗
        popupDetailUtils = PopupWindowUtils(requireContext())
        if (popupWindowWeigh == null) {
            popupWindowWeigh = PopupWindowUtilsKT(requireContext())
            weighView = popupWindowWeigh!!.setWeighPopupWindow()

        }

    }

    /**
     * Posting defers DetailPopupRunnable until the layout has been measured, so the heights it
     * subtracts are real, and until initPopupWindows, which runs later in initBodyType, has
     * created popupDetailUtils. Layouts without the bottom view skip all of this.
     */
    private fun setDetailPopup() {
        val bottom = getFragmentView().findViewById<ConstraintLayout>(R.id.bottom)
        if (bottom != null) {
            bottom.visibility = View.VISIBLE
            getFragmentView().findViewById<TextView>(R.id.recoveryTotalWeight).text = SpannableStringBuilderUtils.setTotalSpan("共", requireContext(), "0", "0")
            bottom.post(DetailPopupRunnable(bottom))
        }

    }

    override fun initData() {
        // Observers on the shared view model are attached only while it has no value yet; the
        // scale observers are skipped in mode 1, and payPassword is tied to viewLifecycleOwner
        // while the others use the fragment itself.
        requestData()
        LiveDataBus.get().with("refresh_bind", Boolean::class.java)
                .observe(this@BaseCategoryWeighPackFragment, Observer {
                    // A true value re-queries the bind detail for the current scale address.
                    if (it) {
                        BlueToothFactory.mDevice?.address?.let { address ->
                            viewModel.bindDetail(
                                    address
                            )
                        }
                    }

                })



        //绑定物联设备
        if (viewModel.deviceResponse.value == null) viewModel.deviceResponse.observe(this, deviceObserver)
        //资源分类列表
        if (viewModel.categoryList.value == null) viewModel.categoryList.observe(this, categoryListObserver)
        //蓝牙连接状态
        if (bodyType!=1){
            BlueToothFactory.connectWeightState.observe(this, connectStateObserver)
            //蓝牙秤数据
            BlueToothFactory.readWeight.observe(this, weightObserver)
        }

        //重量清单项
        if (viewModel.wasteList.value == null) viewModel.wasteList.observe(this, wasteListObserver)
        //校验支付密码
        if (viewModel.payPassword.value == null) viewModel.payPassword.observe(viewLifecycleOwner, payPasswordObserver)

    }

    /**
     * Subclasses can override this; here it loads the category list.
     */
    open fun requestData() {
        viewModel.getCategoryList_2()
    }

    /**
     * Without a blockId outside mode 1, a bind lookup is retried and a toast shown, but the
     * weighing popup still opens.
     */
    open fun setAdapterOnClick(children: Children) {
        if (blockId.isNullOrEmpty()&&bodyType!=1){
            //检测已连接蓝牙
            BlueToothFactory.mDevice?.address?.let { viewModel.bindDetail(it) }
            showToast("您还未连接蓝牙电子秤")
        }

        setPopupWindowViewContext(children)
    }

    /**
     * Maps scale connection codes to the header banner, icon and btConnectionStatus hook. Only
     * code 2 reports connected; codes 4, 5 and 12 clear isBindBlock. A code not listed changes
     * nothing except the click listener, which is set for every code.
     */
    private fun changeConnectState(it: Int) {
        Log.e("蓝牙电子秤状态", it.toString())
        when (it) {
            0 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "搜索蓝牙中"
                btConnectionStatus(false)
            }
            1 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "蓝牙连接中"
                btConnectionStatus(false)
            }
            2 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.GONE
                changeBlueTooth(true)
                btConnectionStatus(true)
                // State 2 can be delivered again, for instance from onResume, so isBindBlock keeps
                // the bind request to one per connection.
                if (!isBindBlock) {
                    BlueToothFactory.mDevice?.address?.let { viewModel.bindDetail(it) }
                    isBindBlock = true
                }
            }
            3 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).text = "去连接"
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "蓝牙未连接"
                tipDialog()
                changeBlueTooth(false)
                btConnectionStatus(false)
            }
            4 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).text = "重新连接"
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "蓝牙已断开"
                changeBlueTooth(false)
                btConnectionStatus(false)
                isBindBlock = false
            }
            5 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).text = "去设置"
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "请开启蓝牙"
                changeBlueTooth(false)
                btConnectionStatus(false)
                // Requires popupWindowWeigh to exist already; initPopupWindows creates it during
                // initBodyType.
                popupWindowWeigh!!.popupWindow?.dismiss()
                blueToothDone()
                isBindBlock = false
            }
            12 -> {
                getFragmentView().findViewById<LinearLayout>(R.id.topTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).text = "去连接"
                getFragmentView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.TextTips).text = "蓝牙未连接"
                BlueToothFactory.setBlueTooth()
                changeBlueTooth(false)
                btConnectionStatus(false)
                isBindBlock = false
            }
        }
        // ChangeConnectStateListener is a single object, so whatever label the banner shows, a tap
        // starts a new connection attempt.
        getFragmentView().findViewById<TextView>(R.id.smallBlueToothTips).setOnClickListener(ChangeConnectStateListener)
    }

    /**
     * Only the top drawable and text colour change: focus icon with dark text when open, grey icon
     * and text otherwise.
     */
    private fun changeBlueTooth(isOpen: Boolean) {
        val blueToothIc = if (isOpen) {
            R.mipmap.ic_bluetooth_focus
        } else {
            R.mipmap.ic_bluetooth_un
        }
        val blueToothColor = if (isOpen) {
            R.color.color_333333
        } else {
            R.color.color_999999
        }

        getFragmentView().findViewById<TextView>(R.id.bluetooth).setCompoundDrawablesRelativeWithIntrinsicBounds(0, blueToothIc, 0, 0)
        getFragmentView().findViewById<TextView>(R.id.bluetooth).setTextColor(ContextCompat.getColor(requireContext(), blueToothColor))
    }

    private fun changePrintBlueTooth(isOpen: Boolean) {
        val blueToothIc = if (isOpen) {
            R.mipmap.ic_print_focus
        } else {
            R.mipmap.ic_print_un
        }
        val blueToothColor = if (isOpen) {
            R.color.color_333333
        } else {
            R.color.color_999999
        }

        getFragmentView().findViewById<TextView>(R.id.print).setCompoundDrawablesRelativeWithIntrinsicBounds(0, blueToothIc, 0, 0)
        getFragmentView().findViewById<TextView>(R.id.print).setTextColor(ContextCompat.getColor(requireContext(), blueToothColor))
    }

    /**
     * Scale readings are written into the popup's weight field only for weight-priced items; piece
     * items keep the count typed by hand. Writing the field fires its text watchers, including the
     * WeightTextWatcher added in setPopupWindowViewContext.
     */
    open fun setWeight(weight: String) {
        if (TextUtils.isEmpty(weight)) return else {
            if (!isElectrical && weighView != null && weight.isNotEmpty()) {
                weighView!!.findViewById<EditText>(R.id.tvMeidogWeight).setText(weight)
            }
        }
    }

    override fun onViewClick() {

        getFragmentView().findViewById<ConstraintLayout>(R.id.clDetail).setOnClickListener {
            // The detail popup and the pay button both act only when viewModel.orderId is
            // non-empty; otherwise they toast.
            if (viewModel.orderId.isNotEmpty()) {
                //清单弹窗
                popupDetailUtils.popupWindow.showAtLocation(getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView), Gravity.TOP, 0, 0)
            } else {
                showToast("您还未添加称重资源")
            }
        }

        getFragmentView().findViewById<TextView>(R.id.btnPay).setOnClickListener {
            if (getFragmentView().findViewById<TextView>(R.id.recoveryTotalPrice).text != null) {
                if (viewModel.orderId.isNotEmpty()) {
                    //回收金额确认
                    confirmPay()
                } else {
                    showToast("您还未添加称重资源")
                }
            }
        }


        //关闭搜索
        getFragmentView().findViewById<ImageView>(R.id.ivSearchClose).setOnClickListener {
            // Same reset as the back button performs in search mode.
            getFragmentView().findViewById<EditText>(R.id.etSearch).setText("")
            bAdapter.setNewData(bodyList)
            getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).visibility = View.VISIBLE
            if (bodyType == 2) {
                getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).visibility = View.VISIBLE
            }
            bAdapter.notifyDataSetChanged()
        }
        //扫码识别
        getFragmentView().findViewById<TextView>(R.id.identify).setOnClickListener {
            CameraQrActivity.actionStart(requireContext())
        }
    }

    /**
     * Exactly one title ends up selected, then the title list scrolls toward it.
     */
    private fun refreshAdapter(index: Int) {
        tAdapter.getData().forEachIndexed { itemIndex, category ->
            category.select = index == itemIndex
        }
        tAdapter.notifyDataSetChanged()
        smoothScrollBy(index)
    }

    /**
     * Runs on a later pass of the title list's message queue via post, looks up the first visible
     * body item's name in indexMap and highlights that title; names missing from the map leave the
     * highlight unchanged.
     */
    private fun scrollBy(firstVisibleItemPosition: Int): Boolean {
        var isSuccess = false
        getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).post(
                object : Runnable {
                    override fun run() {
                        indexMap[bAdapter.data[firstVisibleItemPosition].name]?.let {
                            refreshAdapter(it)
                            isSuccess = true;
                            isClick = false
                        }
                    }
                }
        )
        return isSuccess
    }

    /**
     * Takes the index-th row the layout manager currently holds and scrolls by the offset between
     * its centre and half the screen width. Example: screen width 1080, row left 700, width 200
     * gives 700 - 540 + 100 = 260. If no row is held at that index, nothing scrolls.
     */
    private fun smoothScrollBy(index: Int) {
        lock.lock()
        val childAt: View? = hLayoutManager?.getChildAt(index)
        if (childAt != null) {

            val distance: Int = childAt.left - screenWidth / 2 + childAt.width / 2
            getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).smoothScrollBy(distance, 0)
        }
        lock.unlock()
    }

    /**
     * Tapping a title highlights it and jumps the body list so the item with the same name sits at
     * the top with offset 0; every match scrolls, so with repeated names the last one wins.
     */
    inner class ItemClickListener : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
            refreshAdapter(position)
            if (this@BaseCategoryWeighPackFragment::bAdapter.isInitialized) {
                bodyList.mapIndexed { index, children ->
                    if (titleList[position].name == children.name) {
                        (getFragmentView().findViewById<RecyclerView>(R.id.bRecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)

                    }
                }

            }
            isClick = false
        }
    }

    /**
     * Only the down action searches, so one Enter press searches once; returning false leaves the
     * event to the view's default handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val searchText = getFragmentView().findViewById<EditText>(R.id.etSearch).text.toString()
                when (searchText) {
                    null, "" -> showToast("请输入搜索内容")
                    else -> {
                        searchText(searchText)
                        closeKeyboard()
                    }
                }

            }
        }

        return false
    }


    /**
     * Always searches the full bodyList, not the current hits. With no match the list stays as it
     * was; with matches the title column and warehouse icon are hidden, and the back button reads
     * the title column's visibility to tell search mode.
     */
    private fun searchText(searchText: String) {
        searchBodyList = SearchAlgorithmTool.countMatch(searchText, bodyList)
        if (searchBodyList.isNullOrEmpty()) {
            showToast("未查找到符合的搜索内容")
        } else {
            bAdapter.setNewData(searchBodyList)
            getFragmentView().findViewById<RecyclerView>(R.id.tRecyclerView).visibility = View.GONE
            getFragmentView().findViewById<ImageView>(R.id.ivWarehouse).visibility = View.GONE
            bAdapter.notifyDataSetChanged()
        }
    }

    private fun closeKeyboard(){
        val view = requireActivity().window.peekDecorView()
        if(view!=null){
            val inputmanger = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken,InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Refills the shared popup for one body item and shows it centred. Outside mode 1 categoryList
     * must already hold a value, since it is unwrapped with !!. In mode 1 price editing starts
     * enabled; otherwise isAllowSet "1" locks it. The priceType block further down runs later and
     * overrides this: "0" locks, "1" unlocks, and any other value keeps the earlier choice.
     */
    open fun setPopupWindowViewContext(children: Children) {
        if (weighView != null) {
            val categoryName = weighView?.findViewById<TextView>(R.id.categoryName)
            val etPrice = weighView?.findViewById<EditText>(R.id.etPrice)
            val consultUnit = weighView?.findViewById<TextView>(R.id.consultUnit)
            val tvRightUnit = weighView?.findViewById<TextView>(R.id.unit)
            val priceUnit = weighView?.findViewById<TextView>(R.id.textView13)
            val priceType = weighView?.findViewById<TextView>(R.id.textView11)
            val totalPriceTv = weighView?.findViewById<TextView>(R.id.tvTotalPrice)
            val tvWeigh = weighView?.findViewById<TextView>(R.id.tvWeighDesc)
            val weightNumber = weighView?.findViewById<EditText>(R.id.tvMeidogWeight)
            val tvWeightKey = weighView?.findViewById<TextView>(R.id.tvWeightKey)
            val icRemove = weighView?.findViewById<ImageView>(R.id.icRemove)
            val icAdd = weighView?.findViewById<ImageView>(R.id.icAdd)
            val icPriceRemove = weighView?.findViewById<ImageView>(R.id.icPriceRemove)
            val icPriceAdd = weighView?.findViewById<ImageView>(R.id.icPriceAdd)

            val priceResponse = viewModel.categoryList.value
            if (bodyType==1){
                etPrice?.isEnabled = true
            }else{

                if (priceResponse!!.isAllowSet != "1") {
                    etPrice?.isEnabled = true
                } else {
                    etPrice?.isEnabled = false
                    etPrice?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_999999))
                }
            }


            var price: String
            // Mutable boxes shared with the price and submit listeners below, holding this item's
            // range and price type.
            val minPrice = Ref.ObjectRef<String>()
            val maxPrice = Ref.ObjectRef<String>()
            val currencyPriceType = Ref.ObjectRef<String>()
            // The weight starts at 0 for every item opened.
            weightNumber?.setText("0")
            categoryName?.text = Html.fromHtml("${children.parentName}-${children.name}")
            price = CurrencyTool.changeF2y(children.price)
            minPrice.element = CurrencyTool.changeF2y(children.minPrice)
            maxPrice.element = CurrencyTool.changeF2y(children.maxPrice)
            currencyPriceType.element = children.priceType
            etPrice?.setText(price)
            etPrice?.visibility = View.VISIBLE

            consultUnit?.text = moneyUnit
            // type_code "1" switches the popup to per-piece labels and sets isElectrical so
            // setWeight skips scale readings, with the count field editable. Any other code is
            // priced by weight; in mode 0 that field is read-only, so only the scale fills it.
            when (children.type_code) {
                "1" -> {
                    isElectrical = true
                    tvWeightKey?.text = "回收件数"
                    priceUnit?.text = "$moneyUnit/件"
                    priceType?.text = SpannableStringBuilderUtils.setTotalBCSpan(requireContext(), "价格区间:", CurrencyTool.changeF2y(children.minPrice) + "-" + CurrencyTool.changeF2y(children.maxPrice),
                            "$moneyUnit/件", R.style.style_text_size15_c3333, R.style.style_text_size9_gray)


                    tvRightUnit?.text = "件"
                    tvRightUnit?.visibility = View.GONE

                    totalPriceTv?.text = "0"
                    weightNumber?.setText("0")
                    weightNumber?.isEnabled = true

                    icAdd?.visibility = View.INVISIBLE
                    icRemove?.visibility = View.INVISIBLE
                }
                else -> {
                    isElectrical = false
                    tvWeightKey?.text = "回收重量"
                    priceUnit?.text = "$moneyUnit/公斤"
                    priceType?.text = SpannableStringBuilderUtils.setTotalBCSpan(requireContext(), "价格区间:", CurrencyTool.changeF2y(children.minPrice) + "-" + CurrencyTool.changeF2y(children.maxPrice),
                            "$moneyUnit/公斤", R.style.style_text_size15_c3333, R.style.style_text_size9_gray)
                    tvRightUnit?.text = "公斤"
                    if (bodyType==0){
                        weightNumber?.isEnabled = false
                        icAdd?.visibility = View.INVISIBLE
                        icRemove?.visibility = View.INVISIBLE
                        tvRightUnit?.visibility = View.VISIBLE
                    }else{
                        weightNumber?.isEnabled = true
                        icAdd?.visibility = View.INVISIBLE
                        icRemove?.visibility = View.INVISIBLE
                        tvRightUnit?.visibility = View.VISIBLE
                    }



                }
            }

            when (children.priceType) {
                "0" -> {
                    icPriceAdd?.visibility = View.INVISIBLE
                    icPriceRemove?.visibility = View.INVISIBLE
                    etPrice?.isEnabled = false
                    priceType?.visibility = View.GONE
                    priceUnit?.visibility = View.VISIBLE

                }
                "1" -> {
                    etPrice?.isEnabled = true
                    priceType?.visibility = View.VISIBLE
                    icPriceAdd?.visibility = View.INVISIBLE
                    icPriceRemove?.visibility = View.INVISIBLE
                    priceUnit?.visibility = View.VISIBLE
                }
            }


            // Each listener is handed this item and the boxes above, so its checks use the range
            // of the item just opened.
            icAdd?.setOnClickListener(IncrementClickListener(weightNumber!!, this@BaseCategoryWeighPackFragment, children))

            icRemove?.setOnClickListener(DecreaseCountListener(weightNumber!!))
            icPriceAdd?.setOnClickListener(IncreasePriceListener(etPrice!!, currencyPriceType, minPrice, maxPrice))
            icPriceRemove?.setOnClickListener(DecreasePriceListener(etPrice!!, currencyPriceType, minPrice, maxPrice))
            etPrice?.addTextChangedListener(PriceTextWatcher(weighView!!, etPrice!!, weightNumber!!, this@BaseCategoryWeighPackFragment, children))
            weightNumber?.addTextChangedListener(WeightTextWatcher(weighView!!, totalPriceTv!!, weightNumber!!, this@BaseCategoryWeighPackFragment, children))
            weighView?.findViewById<TextView>(R.id.btnAdd)?.setOnClickListener(SubmitClickListener(
                    weighView!!,
                    etPrice!!,
                    weightNumber!!,
                    currencyPriceType,
                    minPrice,
                    maxPrice,
                    totalPriceTv!!,
                    this@BaseCategoryWeighPackFragment,
                    children))
            popupWindowWeigh!!.popupWindow?.showAtLocation(getFragmentView(), Gravity.CENTER, 0, 0)
        }

    }


    /**
     * 核算回收总额
     */
    fun compute(weight: String, weighView: View) {

        // Multiplies the weight by the popup's price using BigDecimal. A weight that fails
        // isNumeric or a price that does not parse leaves the total untouched, and an empty price
        // counts as 0. Example: weight "2.5" and price "3.00" give 7.500, then 7.5 as a Double,
        // passed as "7.5" to CurrencyTool.changeUnit.
        if (!isNumeric(weight)) return
        val etPrice = weighView.findViewById<TextView>(R.id.etPrice).text.trim().toString()
        val price = if (etPrice.isEmpty()) "0" else etPrice
        val prices = price.toBigDecimalOrNull() ?: return
        val bigWeight = BigDecimal(weight)
        val totalPrice = prices.multiply(bigWeight)
        val totalPriceValue = totalPrice.toDouble()
        weighView.findViewById<TextView>(R.id.tvTotalPrice).text = CurrencyTool.changeUnit(totalPriceValue.toString())

    }

    /**
     * The pay dialog opens only when the user's balance is known; its amount is the bottom bar
     * total parsed as a float, and the chosen route goes to ConfirmPayListener.
     */
    private fun confirmPay() {
        popupDetailUtils.popupWindow.dismiss()

        viewModel.userInfo.value?.getBalance()?.let {
            val balance = CurrencyTool.changeF2y(it)
            PayDialog(requireContext()).setBalance(balance.toDouble()).setPayMoney(getFragmentView().findViewById<TextView>(R.id.recoveryTotalPrice).text.toString().toFloat()).setStyle(1)
                    .haveWXPay(true).haveAliPay(true).haveBalance(true)
                    .setListener(ConfirmPayListener()).show()
        }

    }

    private fun onGetPayPwdSuccess(it: DefaultResponse) {
        viewModel.setDialog(false)
        // Reached from payPasswordObserver after the balance route asks for the pay-password
        // status. A quick_pay account with a total of at most 5000 pays through greenPay, for
        // example 4999.50 does and 5000.01 does not; success goes to the result screen and failure
        // clears the password dialog's digits. Otherwise a pay_password of 0 offers the setup
        // screen and any other value opens the password dialog.
        if (getFragmentView().findViewById<TextView>(R.id.recoveryTotalPrice).text.toString().isNotEmpty()) {
            //绿色通道判断
            if (it.data!!.quick_pay == "1" && getFragmentView().findViewById<TextView>(R.id.recoveryTotalPrice).text.toString().toDouble() <= 5000) {
                (viewModel as CompatViewModel).greenPay(viewModel.orderId) {
                    if (it) {
                        goToResultActivity()
                    } else {
                        payPassDialog?.payViewPass?.cleanAllTv()
                    }
                }
                return
            }
        }

        if (it.data!!.pay_password == 0) {
            CustomStyleDialog.defaultDialog(context,
                    "未设置支付密码",
                    "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置", object : CustomStyleDialog.DialogOnClickCallBack {
                override fun rightOnClick() {
                    val intent = Intent(context, PayPwdSettingActivity::class.java)
                    intent.putExtra("Entrance", "details")
                    startActivity(intent)

                }
            })
        } else {

            //获取密码弹窗
            showPayDialog()
        }

    }

    /**
     * payPassDialog is kept so goToResultActivity and a failed greenPay can reach it;
     * PayClickListener receives this fragment.
     */
    private fun showPayDialog() {
        payPassDialog = PayPassDialog(context, PayClickListener(this))
    }

    /**
     * Used by the pay bus and by greenPay: dismisses the password dialog, starts the result screen
     * with result "1", posts refreshOrder true on the bus and finishes the activity.
     */
    fun goToResultActivity() {
        payPassDialog?.dismiss()
        val intent = Intent(context, PayResultActivity::class.java)
        intent.putExtra("result", "1")
        startActivity(intent)
        LiveDataBus.get().with("refreshOrder").value = true
        requireActivity().finish()
    }

    fun onWxPaySuccess(it: WxPayResponse ) {
        // Copies the wx_data fields one to one into a PayReq and hands it to
        // MainApplication.iwxapi; this method does not wait for the outcome.
        val req = PayReq()
        req.appId = it.data!!.wx_data.appid
        req.partnerId = it.data!!.wx_data.partnerid
        req.prepayId = it.data!!.wx_data.prepayid
        req.packageValue = it.data!!.wx_data.packageX
        req.nonceStr = it.data!!.wx_data.noncestr
        req.timeStamp = it.data!!.wx_data.timestamp
        req.sign = it.data!!.wx_data.sign
        isWxPay = true
        MainApplication.iwxapi.sendReq(req)

    }

    /**
     * Message codes telling mHandler which kind of result arrived.
     */
    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2

    /**
     * Created with the looper of the thread that constructs the fragment, normally the main
     * thread, so results sent from the payment thread are handled where views and activities can
     * be touched.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success it opens the result screen and finishes, like
                        // goToResultActivity but without dismissing payPassDialog or posting
                        // refreshOrder; any other status only toasts failure.
                        DtLog.showMessage(context, getString(R.string.pay_success))
                        val intent = Intent(context, PayResultActivity::class.java)
                        intent.putExtra("result", "1")
                        startActivity(intent)
                        requireActivity().finish()

                    } else {
                        DtLog.showMessage(context, getString(R.string.pay_failed))
                    }
                }
                SDK_AUTH_FLAG -> {
                    // Auth results only show an alert with the result appended, whichever way the
                    // check goes.
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        showAlert(requireActivity(), getString(R.string.auth_success) + authResult)
                    } else { // 其他状态值则为授权失败
                        showAlert(requireActivity(), getString(R.string.auth_failed) + authResult)
                    }
                }
            }
        }
    }

    fun onAliSuccess(it: WxPayResponse ) {
        // Runs the blocking payV2 call on a new thread with data.url as the order string, then
        // forwards the result map to mHandler as SDK_PAY_FLAG; a response with null data does
        // nothing.
        if (it.data!=null){
            val payRunnable = Runnable {
                val alipay = PayTask(requireActivity())

                val result : Map<String, String> = alipay.payV2(it.data!!.url, true)
                Log.i("msp", result.toString())

                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }

            val payThread = Thread(payRunnable)
            payThread.start()
        }
    }

    private fun showAlert(ctx: Context, info: String) {
        // Confirm-only alert; the overload below also takes an optional dismiss listener.
        showAlert(ctx, info, null)
    }

    private fun showAlert(ctx: Context, info: String, onDismiss: DialogInterface.OnDismissListener?) {
        AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun quit() {
        // Confirming finishes the activity and returns the dialog's result value unchanged;
        // cancelling uses KeepTipDialogAction.
        makeTipsDialog(R.layout.dialog_tips, "提醒", "确定要放弃本次回收吗", positive = "确定", negative = "取消", positiveListener = { _, result ->
            with(requireActivity()) { finish() }
            result
        },negativeListener =
        KeepTipDialogAction
        )
    }

    private fun tipDialog() {
        // Shown when the scale reports state 3; the retry button runs OpenBluetoothTipAction.
        makeTipsDialog(R.layout.dialog_tips, "提醒", "未检测到蓝牙设备,\n请检查", positive = "重试", negative = "取消", positiveListener = OpenBluetoothTipAction
        , negativeListener =
        KeepTipDialogAction

        )
    }

    override fun getBlueToothMsg(type: Int, device: BluetoothDevice?) {
        Log.e("蓝牙广播", type.toString())

    }

    /**
     * Empty hooks for subclasses: blueToothDone runs on state 5 and btConnectionStatus on the
     * listed state changes.
     */
    open fun blueToothDone() {}
    open fun btConnectionStatus(isConnect: Boolean) {}
    override fun getLayoutID(): Int = R.layout.fragment_base_category_weigh_pack

    /**
     * Empty here; subclasses can override to add a weighed line or print a pack.
     */
    open fun addSecond(secondId: String,realWeight: String,unitPrice: String?,price: String?) {

    }

    open fun onBtPrint(packData: PackData){

    }

    object ChangeConnectStateListener : View.OnClickListener {
        override fun onClick(v: View) {
            BlueToothFactory.setBlueTooth().openBlueTooth()
        }
    }

    inner class ConfirmPayListener : PayDialog.OnPayClickListener {
        /**
         * Routes 0 and 1 request a payment for the current order and pass the response to
         * onWxPaySuccess or onAliSuccess; route 2 asks for the pay-password status, whose answer
         * arrives through payPasswordObserver.
         */
        override fun onPayClick(type: Int) {
            when (type) {
                0 -> viewModel.wxPay(viewModel.orderId) { onWxPaySuccess(it) }
                1 -> viewModel.aliPay(viewModel.orderId) { onAliSuccess(it) }
                2 -> viewModel.getPayPassword_2()
            }
        }
    }

    /*Popup*/
    // Sizes the detail popup to the space above the given layout and attaches its list adapter.
    inner class DetailPopupRunnable(private val bottomLayout: ConstraintLayout) : Runnable {
        /**
         * Example: a layout measured at 1800 with a 160 bottom bar gives a 1640 popup. A fresh
         * empty adapter is attached, which wasteListObserver fills later.
         */
        override fun run() {
            val layout = fragmentView.findViewById<ConstraintLayout>(com.lib.jiabao_w.R.id.layout)
            val height = layout.measuredHeight - bottomLayout.measuredHeight
            val view = popupDetailUtils.setWeightDetailPopupWindow(requireActivity(), height)
            if (view != null) {
                val recyclerView = view.findViewById<RecyclerView>(com.lib.jiabao_w.R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(requireContext())
                val list: MutableList<DefaultResponse.DataBean.OrderListBean> = ArrayList()
                popupDetailAdapter = PopupDetailAdapter(list)
                popupDetailAdapter.setOnItemChildClickListener(DetailItemChildClickListener())
                recyclerView.adapter = popupDetailAdapter
            }
        }
    }

    /**
     * Stateless cancel callback for the delete prompt; always returns false.
     */
    object DetailPopupCancel : (Dialog, Boolean) -> Boolean {
        override fun invoke(dialog: Dialog, flag: Boolean): Boolean {
            return false
        }
    }

    /**
     * Deletes the tapped detail line through viewModel.deleteItem using its serial. On success the
     * popup closes, every body item is unmarked, the bottom totals reset to zero and the detail
     * list empties; the callback's flag is returned unchanged either way.
     */
    inner class DeleteConfirmCallback(
        private val adapter: BaseQuickAdapter<*, *>, private val position: Int,
    ) : (Dialog, Boolean) -> Boolean {
        override fun invoke(dialog: Dialog, flag: Boolean): Boolean {
            val orderListBean =
                adapter.data[position] as DefaultResponse.DataBean.OrderListBean
            val success = viewModel.deleteItem(orderListBean.serial)
            if (success) {
                if (popupDetailUtils.popupWindow.isShowing) {
                    popupDetailUtils.popupWindow.dismiss()
                }
                bodyList?.let {
                    for (children in it) {
                        children.isSelect = false
                    }
                    bAdapter.notifyDataSetChanged()
                }

                fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.goodNumber).visibility =
                    View.GONE
                val recoveryTotalPrice =
                    fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.recoveryTotalPrice)
                recoveryTotalPrice.text = "0"
                val recoveryTotalWeight =
                    fragmentView.findViewById<TextView>(com.lib.jiabao_w.R.id.recoveryTotalWeight)
                recoveryTotalWeight.text =
                    SpannableStringBuilderUtils.setTotalSpan("共", requireContext(), "0", "0")

                popupDetailAdapter.setNewData(ArrayList())
            }
            return flag
        }
    }

    inner class DetailItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Only the delete child opens the prompt, capturing the adapter and position for
            // DeleteConfirmCallback.
            if (view.id == com.lib.jiabao_w.R.id.delete) {
                makeTipsDialog(com.lib.jiabao_w.R.layout.dialog_tips,
                    "提醒",
                    "您是否确定删除此类？",
                    positive = "确定",
                    negative = "取消",
                    positiveListener = DeleteConfirmCallback(adapter, position),
                    negativeListener = DetailPopupCancel)
            }
        }
    }

    inner class CategoryItemChildClickListener : BaseQuickAdapter.OnItemChildClickListener {
        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int,
        ) {
            // Reads from the adapter's current data rather than bodyList, so a tap on a search hit
            // resolves to the item shown.
            if (view.id == com.lib.jiabao_w.R.id.body) {
                val children =
                    adapter.data[position] as Children
                setAdapterOnClick(children)
            }
        }
    }
}
