/*
 * Shows the line items of one clearing order and adapts its headers, title, totals and confirm
 * button to the order state passed as the stateType navigation argument. initView builds the list
 * and header labels, initData reads the recycler's ID and loads the items through the
 * fragment-scoped view model, and its observers fill the list and summary or navigate once a
 * request finishes. The activity-scoped SortingGoodsWeightViewModel holds the serial list shared
 * with the sorting screens, and every reload, local delete and warehousing confirm reads or edits
 * it. mAdapter is created in initView and recyclingId is set in initData, so both must run before
 * the listeners wired in onViewClick fire.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.sortingclearing.adapter.ClearingDetailsAdapter
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.ui.main.MainActivityV2
import com.lib.jiabao_w.viewmodels.ClearingOderDetailViewModel
import com.lib.jiabao_w.viewmodels.SortingGoodsWeightViewModel
import com.lib.jiabao_w.widget.TitleBar
import com.zhehe.common.util.SpEditor

class ClearingOrderDetailsFragment : BaseCommonFragment() {
    /**
     * Navigation arguments supplying stateType, functionType, orderId, transportId and sortingId.
     * Every branch in this fragment is chosen from these values.
     */
    private val args: ClearingOrderDetailsFragmentArgs by navArgs()
    /**
     * Set in initData from the "ID" entry of SpEditor. Reading it before then throws
     * UninitializedPropertyAccessException, which matters for getData and the car-selection
     * navigation.
     */
    private lateinit var recyclingId: String
    private val viewModel: ClearingOderDetailViewModel by viewModels()
    /**
     * Scoped to the activity, so its serial list and fictitiousNum stay the same across fragments
     * of the same activity. This is how items added on other sorting screens reach this list.
     */
    private val viewModel_s: SortingGoodsWeightViewModel by activityViewModels()
    /**
     * Assigned in initView. onViewClick and totalWeighAndPrice depend on it already existing.
     */
    private lateinit var mAdapter: ClearingDetailsAdapter

    override fun initView() {
        // Attaches the loading indicator to the fragment view model before any request starts.
        // switchView then sets the per-state headers before data arrives.
        loadingAnimation(viewModel)
        switchView()

        val recyclerView = getFragmentView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter receives the state type so its rows can differ by state in the same way the
        // headers do.
        mAdapter = ClearingDetailsAdapter(args.stateType)
        recyclerView.adapter = mAdapter

        //温馨提示
        getFragmentView().findViewById<TextView>(R.id.tvTips).text =
            setTipsSpan(resources.getString(R.string.clearing_detail_tips))
    }

    override fun initData() {
        //设置回收员id
        recyclingId = SpEditor.getInstance(requireContext()).loadStringInfo("ID")
        //数据加载
        getData()
        // WAITING_FOR_WAREHOUSING rows come from orderList and every other state uses list. The
        // summary text takes its values from different response fields depending on the state.
        viewModel.itemList.observe(this, Observer<ClearingOrderResponse.ClearingDetailResponse> { response ->
            //设置列表数据
            mAdapter.setNewData(if (args.stateType == WAITING_FOR_WAREHOUSING) response.data.orderList else response.data.list)
            //设置订单信息
            getFragmentView().findViewById<TextView>(R.id.tvOrderInfo).text =
                "子订单:${response.data.orderCount}单  分拣中心:${response.data.sortName ?: ""}"
            //设置总计-合计按钮处
            getFragmentView().findViewById<TextView>(R.id.tvTotal).text =
                if (args.stateType == WAITING_FOR_WAREHOUSE_CLEARING)
                    // In the stock-selection state the totals come from the nested total object,
                    // and the amount falls back from estimated_Amount to total_amount to "0". A
                    // missing buttonTotal becomes "", which setTotalSpan treats as having no
                    // deduction.
                    setTotalSpan(
                        response.data.total.total_weight ?: "0",
                        response.data.buttonTotal ?: "",
                        response.data.total.estimated_Amount ?: response.data.total_amount ?: "0"
                    )
                else setTotalSpan(
                    response.data.totalWeight ?: "0",
                    response.data.buttonTotal ?: "",
                    response.data.totalPrice ?: response.data.total_amount ?: "0"
                )

        })
        // Fires after deleteSuborder. The list is reloaded and the returned value is stored as the
        // shared fictitiousNum. When that value is empty, true is posted on the "refresh_list" bus
        // channel so observers elsewhere refresh their lists.
        viewModel.deleteResult.observe(this, {
            //刷新数据
            getData()
            viewModel_s.fictitiousNum = it
            if (viewModel_s.fictitiousNum.isEmpty()) LiveDataBus.get().with("refresh_list")
                .value = true
        })
        // Navigation to the result screen happens only when the warehousing confirm returns code
        // 0. Any other code leaves the user on this screen with no message.
        viewModel.confirmWh.observe(this, {
            if (it.code == 0) {
                val action =
                    ClearingOrderDetailsFragmentDirections.actionClearanceOrderDetailsFragmentToCleanResultFragment(
                        "", 5
                    )
                findNavController().navigate(action)
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_clearing_order_detail
    }

    override fun onViewClick() {
        // Row taps only matter in WAITING_FOR_WAREHOUSE_CLEARING. Each tap flips isSelected and
        // recomputes the total, which counts only rows that are not selected, so a selected row is
        // left out of both the total and the clearing request.
        mAdapter.setOnItemClickListener { adapter, _, i ->
            if (args.stateType == WAITING_FOR_WAREHOUSE_CLEARING) {
                (adapter.data[i] as ClearingOrderResponse.Child).apply {
                    isSelected = !isSelected
                    totalWeighAndPrice(adapter.data as ArrayList<ClearingOrderResponse.Child>)
                }

                // Redraws just the tapped row so its new selection state becomes visible.
                adapter.notifyItemChanged(i)
            }

        }

        // Both child views open the same confirmation dialog, and the positive action branches on
        // which view was clicked. tvCategoryTotalPrice deletes the suborder on the server, and the
        // deleteResult observer then reloads the list. tvDelete removes the item's serial from the
        // shared list and reloads at once.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.data[i] as ClearingOrderResponse.Child
            makeTipsDialog(R.layout.dialog_tips,
                "提醒",
                content = "您是否确定删除此类？",
                positive = "确定",
                negative = "取消",
                positiveListener = { _, checked ->
                    when (view.id) {
                        R.id.tvCategoryTotalPrice -> viewModel.deleteSuborder(
                            data.recyclingId,
                            args.orderId,
                            data.orderPrice,
                            data.orderWeight,
                            data.serial
                        )

                        //删除分拣添加的单款数据
                        R.id.tvDelete -> {
                            // Only the first serial equal to the row's serial is removed. The loop
                            // breaks right after removeAt, so iteration never continues over the
                            // list it just changed.
                            for ((index, serial) in viewModel_s.serial.withIndex()) {
                                if (serial == data.serial) {
                                    viewModel_s.serial.removeAt(index)
                                    getData()
                                    break
                                }
                            }

                        }
                    }
                    checked
                },
                negativeListener = { _, _ -> false })

        }
        // With functionType 5 the shared serial list is sent for warehousing confirmation. For any
        // other functionType the outcome depends on stateType.
        getFragmentView().findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            when (args.functionType) {
                5 -> {
                    if (viewModel_s.serial.isNotEmpty()) viewModel.confirmWarehousing(viewModel_s.serial)
                    else ToastTools.showToast("请先添加物品到订单中")
                }
                else -> {
                    if (args.stateType == WAITING_FOR_WAREHOUSE_CLEARING) {
                        val list = mAdapter.data as ArrayList<ClearingOrderResponse.Child>
                        if (list.isNotEmpty()) {
                            //判断要清运的货物
                            val buffer = StringBuffer()
                            // Collects the ids of rows that are not selected as a comma-joined
                            // string. Example: ids 3, 7 and 9 with 7 selected give ",3,9", and
                            // stripping the leading comma leaves "3,9". If every row is selected
                            // the string is empty and a toast is shown instead.
                            list.forEach {
                                if (!it.isSelected) buffer.append(",${it.id}")
                            }
                            var serialStr = buffer.toString()
                            if (serialStr.indexOf(",") == 0) serialStr =
                                serialStr.substring(1, serialStr.length)
                            if (serialStr.isEmpty()) ToastTools.showToast("请选择要清运的货物") else {
                                //跳转到筛选车辆页面
                                val action =
                                    ClearingOrderDetailsFragmentDirections.actionClearanceOrderDetailsFragmentToSelectSortingCarFragment(
                                        args.orderId,
                                        recyclingId, serialStr, args.sortingId
                                    )
                                findNavController().navigate(action)
                            }
                        } else {
                            ToastTools.showToast("请先添加物品到订单中")
                        }
                    } else {
                        // These states act on the last loaded response. Before the first load
                        // completes, the button does nothing.
                        val data = viewModel.itemList.value
                        if (data != null) {
                            when (args.stateType) {
                                //关闭
                                DECLARATION -> {
                                    // Closing the declaration finishes the current activity and
                                    // starts MainActivityV2 fresh.
                                    requireActivity().finish()
                                    startActivity(Intent(requireContext(), MainActivityV2::class.java))
                                }
                                //有货物时才能跳转筛选车辆页面
                                WAITING_FOR_CLEARING -> {
                                    // Vehicle selection opens only when the loaded list has items.
                                    // Unlike the stock-selection branch, no item ids are passed
                                    // here.
                                    if (data.data.list.isNotEmpty()) {
                                        val action =
                                            ClearingOrderDetailsFragmentDirections.actionClearanceOrderDetailsFragmentToSelectSortingCarFragment(
                                                args.orderId, recyclingId
                                            )
                                        findNavController().navigate(action)
                                    } else {
                                        ToastTools.showToast("请先添加物品到订单中")
                                    }
                                }
                                else -> {
                                    // Any remaining state, including those whose button reads
                                    // "历史申报单", reopens this same fragment in the DECLARATION
                                    // state. functionType, orderId and transportId are carried
                                    // over.
                                    val action =
                                        ClearingOrderDetailsFragmentDirections.actionClearanceOrderDetailsFragmentToClearanceOrderDetailsFragment(
                                            args.functionType, args.orderId,
                                            transportId = args.transportId,
                                            stateType = DECLARATION
                                        )
                                    findNavController().navigate(action)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    //总计
    private fun totalWeighAndPrice(list: ArrayList<ClearingOrderResponse.Child>) {

        var weight = 0.0
        var estimatedPrice = 0.0
        list.forEach {
            if (!it.isSelected) {
                estimatedPrice += it.amount.toDouble()
                weight += it.weight.toDouble()
            }
        }
        getFragmentView().findViewById<TextView>(R.id.tvTotal).text =
            setTotalSpan(weight.toString(), "", estimatedPrice.toString())
    }

    private fun switchView() {
        getFragmentView().findViewById<TitleBar>(R.id.titleBar)
            .setBackOnClickListener(View.OnClickListener {
                // With an empty orderId the activity handles the back press. Otherwise the
                // navigation stack is popped, and the activity is finished when nothing is left to
                // pop.
                if (args.orderId.isEmpty()) requireActivity().onBackPressed()
                else if (!findNavController().popBackStack()) requireActivity().finish()
            })
        // Each branch relabels the header columns and sets the title and button text for one
        // state. A stateType that matches no constant keeps the layout's defaults. Only
        // WAITING_FOR_CLEARING and WAITING_FOR_WAREHOUSING add the "继续添加" title action.
        when (args.stateType) {
            WAITING_FOR_CLEARING -> {
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("总价\n(元)")
                addTitleRight()
            }
            //待结算
            WAITING_FOR_SETTLEMENT -> {
                // This state hides the fourth column and shows the order info line. Its button
                // leads to the declaration view.
                getFragmentView().findViewById<TextView>(R.id.tvTabFourName).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("总价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvOrderInfo).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.btnConfirm).text = "历史申报单"
                getFragmentView().findViewById<TitleBar>(R.id.titleBar).setTitle("订单详情")
            }
            //已结算
            CLEARING_COMPLETE -> {
                // The completed state inserts a deduction column before weight and hides the total
                // tips line.
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("扣杂\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabFourName).text =
                    setTabSpan("总价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTotalTips).visibility = View.GONE
                getFragmentView().findViewById<TextView>(R.id.btnConfirm).text = "历史申报单"
                getFragmentView().findViewById<TitleBar>(R.id.titleBar).setTitle("订单详情")
            }
            //待入库
            WAITING_FOR_WAREHOUSING -> {
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("单价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTabFourName).text =
                    setTabSpan("总价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTabFiveName).text = ""
                getFragmentView().findViewById<TextView>(R.id.tvTotalTips).visibility =
                    View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.tvTabFiveName).visibility =
                    View.VISIBLE
                getFragmentView().findViewById<TitleBar>(R.id.titleBar).setTitle("入库详情")
                getFragmentView().findViewById<TextView>(R.id.btnConfirm).text = "确认入库"
                addTitleRight()
            }
            //已申报
            DECLARATION -> {
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("单价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTabFourName).text =
                    setTabSpan("总价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTotalTips).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.btnConfirm).text = "关闭"
                getFragmentView().findViewById<TitleBar>(R.id.titleBar).setTitle("申报单")
            }
            //待清运（可以选择要清运的物品）
            WAITING_FOR_WAREHOUSE_CLEARING -> {
                getFragmentView().findViewById<TextView>(R.id.tvTabTwoName).text =
                    setTabSpan("重量\n(公斤/件)")
                getFragmentView().findViewById<TextView>(R.id.tvTabThreeName).text =
                    setTabSpan("单价\n(元)")
                getFragmentView().findViewById<TextView>(R.id.tvTabFourName).text =
                    setTabSpan("总价\n(元)")
                // The fifth header is cleared but made visible, which keeps that column's space in
                // the header row.
                getFragmentView().findViewById<TextView>(R.id.tvTabFiveName).text = ""
                getFragmentView().findViewById<TextView>(R.id.tvTotalTips).visibility =
                    View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.tvTabFiveName).visibility =
                    View.VISIBLE
                getFragmentView().findViewById<TitleBar>(R.id.titleBar).setTitle("库存筛选")
            }
        }
    }

    /**
     * Sends the shared serial list with the order identifiers, so the result includes items added
     * on the sorting screens. It is called on first load, after a server delete and after a local
     * serial removal.
     */
    private fun getData() {
        viewModel.getClearanceDetailList(
            recyclingId, args.orderId, args.transportId,
            args.stateType, viewModel_s.serial, args.sortingId
        )
    }

    /**
     * The right title action opens category selection using sortingId and fictitiousNum from the
     * last loaded response, each defaulting to "". If nothing has loaded yet, tapping it does
     * nothing.
     */
    private fun addTitleRight() {
        getFragmentView().findViewById<TitleBar>(R.id.titleBar).apply {
            setRightText("继续添加")
            setRigntTextViewColor(ContextCompat.getColor(requireContext(), R.color.primary_color))
            setRigntOnClickListener(View.OnClickListener {
                viewModel.itemList.value?.apply {
                    val action =
                        ClearingOrderDetailsFragmentDirections.actionClearanceOrderDetailsFragmentToSortingCategorySelectFragment(
                            args.functionType, this.data.sortingId ?: "", data.fictitiousNum ?: ""
                        )
                    findNavController().navigate(action)
                }
            })
        }
    }

    /**
     * Sizes everything from index 2 to the end at 36 pixels. Every header passed in has a
     * two-character label before the newline, so only the line break and the unit line are
     * resized, as in "重量\n(公斤/件)".
     */
    private fun setTabSpan(str: String): SpannableString {

        return SpannableString(
            str
        ).apply {
            setSpan(
                AbsoluteSizeSpan(36),
                2,
                length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

    }

    /**
     * Builds "共{weight}公斤", then an optional deduction part, then "{lastPart}{price}元". Span
     * positions are found by measuring rebuilt prefixes of that text. Example: weight "12.5" and
     * price "30" give "共12.5公斤,参考总价30元". The first primary span covers indices 1 to 5, which is
     * "12.5", and the second covers 12 to 14, which is "30".
     */
    private fun setTotalSpan(
        weight: String,
        scarificeWeight: String,
        price: String
    ): SpannableStringBuilder {

        val part = "总价"
        return SpannableStringBuilder().apply {
            append("共${weight}公斤")
            var betweenPart = ""
            var lastPart = ",参考${part}"
            var builder = this
            var weightContainTerminality = weight
            try {
                // The deduction part appears only in CLEARING_COMPLETE with a non-empty deduction
                // weight. In that case "参考" is also dropped from the price label.
                if (args.stateType == CLEARING_COMPLETE) {
                    if (scarificeWeight.isNotEmpty()) {
                        betweenPart =
                            "（已扣杂${scarificeWeight}公斤）"
                        lastPart = ",${part}"
                        builder.append(betweenPart)
                    }
                }
                builder.append("$lastPart${price}元")
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_primary),
                    1,
                    "共${weightContainTerminality}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_primary),
                    "共${weightContainTerminality}公斤${betweenPart}$lastPart".length,
                    "共${weightContainTerminality}公斤${betweenPart}${lastPart}${price}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // The gray span covers the deduction part. When there is no deduction, its start
                // and end are equal, so it covers no characters.
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_size12_gray),
                    "共${weightContainTerminality}公斤".length,
                    "共${weightContainTerminality}公斤${betweenPart}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // Skipping the four characters "（已扣杂" and the trailing three "公斤）" leaves just the
                // deduction number in orange. Example: weight "12.5" with deduction "2" puts it at
                // indices 11 to 12.
                if (betweenPart.isNotEmpty()) builder.setSpan(
                    TextAppearanceSpan(
                        requireContext(),
                        R.style.style_text_orange_ec
                    ), "共${weightContainTerminality}公斤".length + 4,
                    "共${weightContainTerminality}公斤${betweenPart}".length - 3,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            } catch (e: StringIndexOutOfBoundsException) {
                append("$lastPart${price}元")
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_primary),
                    1,
                    "共${weightContainTerminality}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_primary),
                    "共${weightContainTerminality}公斤${betweenPart}$lastPart".length,
                    "共${weightContainTerminality}公斤${betweenPart}${lastPart}${price}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                builder.setSpan(
                    TextAppearanceSpan(requireContext(), R.style.style_text_size12_gray),
                    "共${weightContainTerminality}公斤".length,
                    "共${weightContainTerminality}公斤${betweenPart}".length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        }
    }

    /**
     * 温馨提示
     */
    private fun setTipsSpan(str: String): SpannableStringBuilder {
        // Only the first character is styled red, so the string must be non-empty. An empty string
        // makes setSpan with end index 1 throw IndexOutOfBoundsException.
        return SpannableStringBuilder(str).apply {
            setSpan(
                TextAppearanceSpan(requireContext(), R.style.style_text_red),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
    }

    /**
     * State codes compared against args.stateType by string equality. Any value not listed here
     * falls through every state check in this fragment without effect.
     */
    companion object {
        const val WAITING_FOR_CLEARING = "0"
        const val WAITING_FOR_SETTLEMENT = "4"
        const val CLEARING_COMPLETE = "5"
        const val WAITING_FOR_WAREHOUSING = "10"
        const val WAITING_FOR_WAREHOUSE_CLEARING = "11"
        const val DECLARATION = "8"
    }
}
