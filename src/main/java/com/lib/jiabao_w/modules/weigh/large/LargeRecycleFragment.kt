/*
 * Shows the large-furniture items of one bulk order and keeps a running count and price, with a
 * floor fee per item added for the chosen storey. initData requests the list for the intent's
 * bulk_id. When the list arrives, it wires the adapter, a detail popup, a storey picker and the
 * pay button. computeFloorFee is the one place that recomputes orderTotalPrice and allFloorFee and
 * writes both to the screen, reading the item count from orderTotalNum, so the count has to be
 * refreshed before it runs. A successful submit opens ResultActivity with the returned serial and
 * closes this screen.
 */
package com.lib.jiabao_w.modules.weigh.large

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.LargeItem
import cn.com.zenvifen.httpclient.network.model.StoreyItem
import com.calnevik.modulebase.base.BaseCommonFragment
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.weigh.ResultActivity
import com.lib.jiabao_w.utils.PopupWindowUtilsKT
import com.lib.jiabao_w.utils.SpannableStringBuilderUtils
import com.lib.jiabao_w.viewmodels.ResourceCategorySelectViewModel
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject
import unnamed.showToast

class LargeRecycleFragment : BaseCommonFragment() {

    /**
     * Scoped to the activity, so the list response and submit result are shared with anything else
     * using the same activity's view model.
     */
    val viewModel: ResourceCategorySelectViewModel by activityViewModels()
    var adapter: LargeListAdapter? = null
    var popupDetailUtils:PopupWindowUtilsKT?=null
    var inflate:View? = null
    /**
     * Goods total plus floor fee, rounded to 2 places. It is forced to 0.0 when isFee or
     * isFreeOrder is set.
     */
    var orderTotalPrice = 0.0
    /**
     * Sum of num over all items, recounted on load and on every adapter update; computeFloorFee
     * multiplies it by the storey fee.
     */
    var orderTotalNum = 0
    /**
     * Default storey position taken from the response's index, used whenever no storey has been
     * picked yet.
     */
    var storeyIndex = 0
    /**
     * Set only after the free-of-charge dialog is confirmed; nothing here clears it, so it stays
     * set for the rest of this fragment's life.
     */
    var isFee = false
    private var picker: NewOptionPicker? = null
    /**
     * Storey picked in the wheel picker; while null, the storey at storeyIndex is used instead.
     */
    var selectItem: StoreyItem? = null
    /**
     * Last floor fee computed, orderTotalNum × storeyFee, and sent as-is in the submit request.
     */
    var allFloorFee = 0.0
    /**
     * Taken first from the response and then from each picked storey's isFreeOrder flag.
     */
    var isFreeOrder = false

    @SuppressLint("SetTextI18n")
    override fun initView() {
        popupDetailUtils = PopupWindowUtilsKT(requireContext())
        fragmentView.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(requireContext())
        fragmentView.findViewById<TextView>(R.id.title_name).text = "大件家具"
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            requireActivity().finish()//返回
        }
    }

    override fun initData() {
        // The screen needs bulk_id in its intent; if it is absent, the non-null assertion throws.
        val bulkId: String = requireActivity().intent.getStringExtra("bulk_id")!!
        viewModel.getLargeList(bulkId)

        // Fires once the submit succeeds; it passes the returned serial on with state 3 and
        // finishes this activity so it cannot be paid for again.
        viewModel.result.observe(this, {
            val bundle = Bundle().apply {
                putString("title", "提交订单")
                putString("result", "提交成功")
                putString("serial", it)
                putInt("state", 3)
            }
            ResultActivity.actionStart(requireContext(), bundle)
            requireActivity().finish()
        })
        
        viewModel.largeListResponse.observe(this, {
            if (it.data != null) {
                // An empty or null item list leaves the screen without an adapter, totals or click
                // handlers.
                if(it.data!!.itemList.isNullOrEmpty()) return@observe
                isFreeOrder = it.data!!.isFreeOrder == 1

                // The cast does not copy, so the adapter and the loops below work on the same list
                // object from the response.
                adapter = LargeListAdapter(it.data!!.itemList as MutableList<LargeItem>)//大件集合
                adapter?.setUpDateListener(object :LargeListAdapter.UpDateListener{
                    override fun upDateTotalPrice() {
                        // Recounts from the response list and then reprices, keeping orderTotalNum
                        // current before computeFloorFee reads it.
                        if(it.data!!.itemList != null){
                            orderTotalNum = 0
                            for (i in it.data!!.itemList!!){
                                val itemNum = i.num
                                orderTotalNum += itemNum
                            }
                            fragmentView.findViewById<TextView>(R.id.recoveryTotalWeight).text =
                                SpannableStringBuilderUtils.set663399Span(requireContext(),"共",orderTotalNum.toString(),"件")

                            if (it.data!!.storeyFee != null) computeFloorFee(if(selectItem !=null) selectItem else it.data!!.storeyFee?.get(storeyIndex))

                            fragmentView.findViewById<TextView>(R.id.recoveryTotalPrice).text = orderTotalPrice.toString()
                        }
                    }
                })

                //默认层数
                storeyIndex = it.data!!.index
                // Reset before counting, so a repeated emission of the list response does not
                // count the items twice.
                orderTotalNum = 0
                // Counting has to finish before computeFloorFee, because the floor fee is
                // orderTotalNum × storeyFee.
                for (i in it.data!!.itemList!!){
                    val itemNum = i.num
                    orderTotalNum += itemNum
                }

                //列表总件数
                fragmentView.findViewById<TextView>(R.id.recoveryTotalWeight).text =
                    SpannableStringBuilderUtils.set663399Span(requireContext(),"共",orderTotalNum.toString(),"件")
                //商品的总费用
                if (it.data!!.storeyFee != null) computeFloorFee(if(selectItem !=null) selectItem else it.data!!.storeyFee?.get(this.storeyIndex))

                //设置数据
                fragmentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                //点击弹窗
                fragmentView.findViewById<ConstraintLayout>(R.id.clDetail).setOnClickListener { _ ->
                    val orderPrice = fragmentView.findViewById<TextView>(R.id.recoveryTotalPrice).text.toString().toDouble()
                    // The total price is read back from the displayed text, so that text must
                    // always hold a plain number; computeFloorFee keeps it that way.
                    if(orderPrice > 0 || isFee ||orderTotalNum != 0){
                        //集合中数量大于0的
                        val numNotZeroList: MutableList<LargeItem> = mutableListOf()

                        // Only items with a positive count are listed in the detail popup.
                        for (i in it.data!!.itemList as MutableList<LargeItem>){
                            val num = i.num
                            if(i.num > 0) numNotZeroList.add(i)
                        }

                        //弹窗的最大高度
                        val layoutHeight = fragmentView.findViewById<ConstraintLayout>(R.id.layout).measuredHeight
                        val bottomHeight = fragmentView.findViewById<ConstraintLayout>(R.id.bottom).measuredHeight//下面布局
                        // The popup may grow only as tall as the area above the bottom bar; with a
                        // 1200 px layout and a 200 px bar, it gets 1000.
                        val maxHeight = layoutHeight - bottomHeight//总布局高度-底部布局高度
                        //弹窗
                        if(popupDetailUtils!=null && popupDetailUtils!!.popupWindow!=null && popupDetailUtils!!.popupWindow!!.isShowing) return@setOnClickListener

                        // First callback opens the storey picker, second asks before waiving the
                        // fee; the inflated popup view is kept so that setFloorFee and
                        // computeFloorFee can update it later.
                        inflate = popupDetailUtils?.largeDetail(activity, numNotZeroList,{//点击层数回调
                            it.data!!.storeyFee?.let { list ->
                                val itemList: ArrayList<GoodsCategoryBean> = ArrayList()
                                for ((index, i) in list.withIndex()) {
                                    // Each picker entry carries its position in storeyFee, so a
                                    // picked position maps straight back to a StoreyItem; every
                                    // label must be non-null.
                                    itemList.add(GoodsCategoryBean(index,i.label!!))
                                }
                                onOptionBean(
                                    fragmentView.findViewById(R.id.recyclerView),
                                    requireActivity(),
                                    itemList,
                                    list as MutableList<StoreyItem>,
                                    storeyIndex
                                )
                            }
                        },{//点击免单回调
                            if(!isFee){
                                // Once confirmed, isFee makes computeFloorFee zero both totals and
                                // mark the popup as free.
                                makeTipsDialog(R.layout.dialog_tips, "免单", "确定要免单吗？",
                                    positive = "确定",
                                    negative = "取消",
                                    positiveListener = { dialog, isConfirmClick ->
                                        isFee = true
                                        computeFloorFee(if (selectItem != null) selectItem else it.data!!.storeyFee?.get(0))
                                        isConfirmClick
                                    },
                                    negativeListener = { _, _ -> false })
                            }
                        },maxHeight,allFloorFee.toString())

                        if (inflate != null) {
                            // Fills the popup's storey line and fee right after inflating it,
                            // using the same storey choice as the totals.
                            setFloorFee(inflate!!, if (selectItem != null) selectItem else it.data!!.storeyFee?.get(this.storeyIndex))
                        }

                        popupDetailUtils?.popupWindow?.showAtLocation(
                            fragmentView.findViewById<View>(R.id.recyclerView),
                            Gravity.TOP,
                            0,
                            0
                        )//显示
                    }
                }
                //支付
                fragmentView.findViewById<TextView>(R.id.btnPay).setOnClickListener { _ ->
                    if (orderTotalNum > 0) {
                        // Fixes the storey in selectItem at pay time, so later reads use the same
                        // storey that was submitted.
                        selectItem = if (selectItem != null) selectItem else it.data!!.storeyFee?.get(this.storeyIndex)

                        selectItem?.let { item ->
                            //集合中数量大于0的
                            val numNotZeroList: MutableList<LargeItem> = mutableListOf()

                            for (i in it.data!!.itemList as MutableList<LargeItem>){
                                val num = i.num
                                if(i.num > 0) numNotZeroList.add(i)
                            }

                            // Payload is a JSON array of {id, num} for the items with a positive
                            // count, e.g. [{"id":..,"num":2}].
                            val itemArray = JSONArray()
                            numNotZeroList.forEachIndexed { index, largeItem ->
                                val json = JSONObject()
                                json.put("id", numNotZeroList[index].id)
                                json.put("num", numNotZeroList[index].num)
                                itemArray.put(json)
                            }

                            // The fee flag goes as "1" when waived and "0" otherwise; the floor
                            // fee is whatever the last computeFloorFee left in allFloorFee.
                            viewModel.largeSubmit(
                                bulkId,
                                "${item.isHaveElevator}",
                                "${item.storey}",
                                allFloorFee.toString(),
                                "${item.label}",
                                "${if(isFee) 1 else 0}",
                                itemArray.toString()
                            )
                        }
                    } else {
                        // Paying with no items only shows a toast; nothing is submitted.
                        showToast("您还未添加大件")
                    }
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun setFloorFee(inflate: View, storeyItem: StoreyItem?) {
        val tvObject = inflate.findViewById<TextView>(R.id.tvStorey)
        val tvPrice = inflate.findViewById<TextView>(R.id.tvLcPrice)
        // Shows the storey with the item count, e.g. storey 5 and 3 items gives "5层 x 3件".
        tvObject.text = "${storeyItem?.storey}层 x $orderTotalNum"+"件"
        // Recomputes before the price text is set, so the popup shows the fee for this storey and
        // not the previous one.
        computeFloorFee(storeyItem)
        tvPrice.text = "$allFloorFee" + "元"
    }

    /**
     * Always reads the items from the view model's current response, not from a parameter, and
     * returns the floor fee it stored.
     */
    fun computeFloorFee(storeyItem: StoreyItem?): Double {
        val itemList = viewModel.largeListResponse.value?.data?.itemList
            ?: return 0.0//判空

        // Starts again from zero on each call, so repeated calls do not pile up earlier totals.
        orderTotalPrice = 0.0

        for (i in viewModel.largeListResponse.value?.data?.itemList!!){
            val num = i.num
            if (num != 0){
                val p = BigDecimal(i.guidancePrice!!.toDouble())
                // Each line is guidancePrice × num rounded half-up to 2 places, e.g. 12.5 × 3
                // gives "37.50".
                var s = p.multiply(BigDecimal(num.toDouble())).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                if(s.isEmpty())
                    s = "0"
                // Running sum, rounded again after each add; items with num 0 are skipped.
                orderTotalPrice = BigDecimal(s).add(BigDecimal(orderTotalPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            }
        }

        // A null storey or a null storeyFee counts as 0. For example, 4 items × fee 5 gives 20.0,
        // and with 37.50 of goods the total becomes 57.5.
        allFloorFee = BigDecimal(orderTotalNum).multiply(BigDecimal(storeyItem?.storeyFee ?: 0)).toDouble()
        orderTotalPrice = BigDecimal(allFloorFee).add(BigDecimal(orderTotalPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()

        //免单后费用为0.00
        if(isFee){
            orderTotalPrice = 0.00
            allFloorFee = 0.00
            inflate?.findViewById<TextView>(R.id.free)?.text = "已免单"
        }

        //后台设置免单之后，订单总价为0
        if(isFreeOrder) orderTotalPrice = 0.0

        //总费用
        fragmentView.findViewById<TextView>(R.id.recoveryTotalPrice).text = orderTotalPrice.toString()
        //楼层费
        fragmentView.findViewById<TextView>(R.id.recoveryFloorFee).text = SpannableStringBuilderUtils.set663399Span(requireContext(),"楼层费",allFloorFee.toString(),"元")

        return allFloorFee
    }

    fun onOptionBean(
        view: View,
        activity: Activity,
        reasonList: MutableList<GoodsCategoryBean>,
        storeyFeeList: MutableList<StoreyItem>,
        defaultPosition: Int
    ) {
        // The picker is built on the first call only. Later calls just show it again, keeping the
        // list, storey items and default position from the first call.
        when (picker) {
            null -> {
                picker = NewOptionPicker(activity).apply{
                    this.setTitle("请选择楼层")
                    this.setBodyWidth(320)
                    this.setData(reasonList)
                    this.okView.setTextColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                    this.cancelView.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_666666))
                    this.titleView.textSize = 19.0f
                    this.setDefaultPosition(defaultPosition)
                    this.titleView.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_333333))
                    this.setOnOptionPickedListener(OnOptionPickedListener { position, item ->
                        selectItem = storeyFeeList[position]
                        isFreeOrder = selectItem?.isFreeOrder == 1

                        // Assumes the detail popup was inflated first, which holds when the picker
                        // is opened from that popup.
                        setFloorFee(inflate!!,selectItem)
                    })
                    this.wheelLayout!!.apply {
                        this.setIndicatorEnabled(false)//取消指示线
                        this.setTextColor(ContextCompat.getColor(requireContext(),R.color.color_999999))//未选中颜色
                        this.setSelectedTextColor(ContextCompat.getColor(requireContext(),R.color.color_333333))//选中颜色
                        // Sizes are scaled to pixels by the screen's scaled density, e.g. 15 × 2.0
                        // gives 30.
                        this.setTextSize(15 * view.resources.displayMetrics.scaledDensity)//文字大小
                        this.setSelectedTextSize(17 * view.resources.displayMetrics.scaledDensity)//文字大小
                        this.setSelectedTextBold(true)//文字加粗
                        this.setCurtainEnabled(true)//设置半透明蒙层
                        this.setCurtainColor(ContextCompat.getColor(requireContext(),R.color.tv_color_f6f7f8))
                        this.setCurtainCorner(1)
                        this.setCurtainRadius(5 * view.resources.displayMetrics.density)//设置半透明蒙层（不影响指示线）圆角

                        // Scrolling the wheel changes nothing; only a confirmed pick updates the
                        // storey.
                        this.setOnOptionSelectedListener {
                                position, item -> //滚动时不做处理
                        }
                    }
                }
                picker?.show()
            }
            else -> {
                picker?.show()
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_large_recycle
    }
}
