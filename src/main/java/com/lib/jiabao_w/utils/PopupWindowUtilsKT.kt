/*
 * Builds the app's bottom popups: cancel reason picker, large item recycling rules, reservation
 * time picker, income/expense filter, weighing and pack screens. Every builder makes a new
 * PopupWindow, stores it in the shared popupWindow field and returns the inflated content view so
 * the caller can wire more behaviour. The cancel, time and filter popups show themselves at the
 * bottom; largeDetail, setWeighPopupWindow and setPackPopupWindow only build, so the caller must
 * show popupWindow. The time picker keeps its chosen date and time indices in currentPosition and
 * childCurrentPosition, which its list click handlers write and its confirm button reads.
 */
package com.lib.jiabao_w.utils

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.zenvifen.httpclient.network.model.LargeItem
import cn.com.zenvifen.httpclient.network.model.ReserveTimeData
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.CancelReasonAdapter
import com.lib.jiabao_w.modules.order.adapter.LeftDateAdapter
import com.lib.jiabao_w.modules.order.adapter.RightDateAdapter
import com.lib.jiabao_w.modules.weigh.large.LargeDetailAdapter
import com.lib.jiabao_w.tool.ToastTools

/**
 * The context inflates every layout and resolves colours; setWeighPopupWindow also casts it to
 * Activity. The class is open so subclasses can override the weigh and pack builders.
 */
open class PopupWindowUtilsKT(val context:Context) {
    /**
     * Each builder overwrites this with its new window, so closePopupWindow reaches only the most
     * recently built one.
     */
    var popupWindow:PopupWindow? = null

    //关闭弹窗
    fun closePopupWindow(){
        // Only a showing window is dismissed and cleared; a window built but never shown stays
        // referenced.
        if (popupWindow!=null&&popupWindow!!.isShowing){
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    //取消订单
    fun setCancelOrder(activity:Activity?,reasonList:MutableList<String>?,
        block:(String)->Unit):View{
        // Resets the shared time picker state to the first date with no time chosen, the same
        // values the fields start with.
        currentPosition = 0
        childCurrentPosition = -1
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_cancel_order,null)
        // Focusable lets the popup take touches and keyboard input; outside touches do not dismiss
        // it, so only the close view or the caller closes it.
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = view
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val cancelIv:View = view.findViewById(R.id.close)
        // Dismissing here leaves popupWindow still pointing at this window, unlike
        // closePopupWindow.
        cancelIv.setOnClickListener { popupWindow!!.dismiss() }
        // With a null or empty list no adapter is attached and the confirm button gets no
        // listener, so tapping it does nothing.
        if (reasonList!=null&&reasonList.isNotEmpty()){
            val recyclerView = view.findViewById<RecyclerView>(R.id.disqualify_rv)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = CancelReasonAdapter(reasonList)
            // Single choice: the adapter stores the tapped row and a full rebind redraws the
            // highlight.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.selectPosition = position
                adapter.notifyDataSetChanged()
            }
            val btn = view.findViewById<View>(R.id.btnAdd)
            btn.setOnClickListener {
                // A selectPosition of -1 counts as no choice and only shows a toast; otherwise the
                // chosen reason text goes to block and the popup stays open for the caller to
                // close.
                if (adapter.selectPosition==-1){
                    ToastTools.showToast("请选择原因")
                }else{
                    block.invoke(reasonList[adapter.selectPosition])
                }
            }
            recyclerView.adapter = adapter
        }
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // activity must be non-null by the first touch, or the !! throws.
                if (KeyboardUtils.isSoftInputVisible(activity!!)){
                    KeyboardUtils.hideSoftInput(view)
                }
                // Returning false lets the touch carry on to child views after the keyboard is
                // hidden.
                return false
            }
        })
        //第二个参数是控件在屏幕的位置，如下面那个就是在底部
        popupWindow!!.showAtLocation(view, Gravity.BOTTOM,0,0)
        return view
    }


    //大件回收规则
    fun largeDetail(activity:Activity?,reasonList:MutableList<LargeItem>,
                        block:()->Unit,freeBlock:()->Unit,height:Int,lcMoney:String):View{
        // Height comes from the caller instead of filling the screen, and unlike the other
        // builders this window is not made focusable.
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        val view = LayoutInflater.from(context).inflate(R.layout.popwindow_large_recycle,null)
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = view
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val cancelIv:View = view.findViewById(R.id.close)
        cancelIv.setOnClickListener { popupWindow!!.dismiss() }
        val okView = view.findViewById<TextView>(R.id.ok)
        val tvLcPrice = view.findViewById<TextView>(R.id.tvLcPrice)
        // lcMoney is shown exactly as given, with no formatting.
        tvLcPrice.text = lcMoney
        val free = view.findViewById<TextView>(R.id.free)
        okView.setOnClickListener {
            block.invoke()
        }
        free.setOnClickListener {
            freeBlock.invoke()
        }
        // Assigning the flags replaces every other paint flag rather than adding underline to
        // them.
        free.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        if (reasonList.isNotEmpty()){
            val recyclerView = view.findViewById<RecyclerView>(R.id.disqualify_rv)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val adapter = LargeDetailAdapter(reasonList)
            recyclerView.adapter = adapter
        }
        view.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (KeyboardUtils.isSoftInputVisible(activity!!)){
                    KeyboardUtils.hideSoftInput(view)
                }
                return false
            }
        })
        // The window is never shown here; the caller must call showAtLocation or similar on
        // popupWindow.
        return view
    }

    //预约时间
    fun setTimePopWindows(reserveTimeData: ReserveTimeData, view:View,
                          block:(String,String)->Unit):View{
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val contentView = LayoutInflater.from(context).inflate(R.layout.appoint_time_pop, null)
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = contentView
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val cancelImg = contentView.findViewById<ImageView>(R.id.closeIv)
        cancelImg.setOnClickListener { popupWindow!!.dismiss() }
        // Both a date index and a time index must be set before confirming; either one at -1 shows
        // the same toast.
        contentView.findViewById<View>(R.id.sureTv).setOnClickListener {
            if (currentPosition==-1){
                ToastTools.showToast("请选择修改时间")
                return@setOnClickListener
            }
            if (childCurrentPosition==-1){
                ToastTools.showToast("请选择修改时间")
                return@setOnClickListener
            }
            val list = reserveTimeData.list
            if (list!=null){
                // currentPosition is the last tapped date, or 0 if none was tapped since the last
                // reset.
                val dateItem = list[currentPosition]
                if (dateItem!=null){
                    val date = dateItem.date
                    val time = dateItem.time
                    // For example, date index 1 and time index 2 pass list[1].time[2].id; block
                    // receives the time id first, then the date.
                    var timeId = time?.get(childCurrentPosition)?.id
                    // The popup closes only when both date and id are present; otherwise it stays
                    // open after the error toast.
                    if (date!=null&&timeId!=null){
                        block.invoke(timeId,date)
                        popupWindow?.dismiss()
                    }else{
                        ToastTools.showToast("修改时间出错")
                    }
                }
            }
        }
        // Lists are bound before the window is shown, so the first frame already has date 0's
        // times.
        initTime(reserveTimeData,contentView)
        //第二个参数是控件在屏幕的位置，如下面那个就是在底部
        popupWindow!!.showAtLocation(contentView, Gravity.BOTTOM,0,0)
        return contentView
    }

    /**
     * The chosen type is "" for all, "1" for expenses and "2" for income, and confirming passes it
     * to block and dismisses.
     */
    fun setFilterPopWindows(block:(String)->Unit):View{
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_filter, null)
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = contentView
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val all = contentView.findViewById<TextView>(R.id.all)
        val expenses = contentView.findViewById<TextView>(R.id.expenses)
        val income = contentView.findViewById<TextView>(R.id.income)
        // A local captured by the click lambdas; confirming without tapping any option reports ""
        // (all).
        var type = ""
        all.setOnClickListener {
            filterBg(context,all,expenses,income)
            type = ""
        }
        expenses.setOnClickListener {
            filterBg(context,expenses,all,income)
            type = "1"
        }
        income.setOnClickListener {
            filterBg(context,income,all,expenses)
            type = "2"
        }
        contentView.findViewById<View>(R.id.closeIv).setOnClickListener { popupWindow!!.dismiss() }
        contentView.findViewById<View>(R.id.sureTv).setOnClickListener {
            block.invoke(type)
            popupWindow!!.dismiss()
        }
        //第二个参数是控件在屏幕的位置，如下面那个就是在底部
        popupWindow!!.showAtLocation(contentView, Gravity.BOTTOM,0,0)
        return contentView
    }
    /**
     * The first argument gets the blue selected style and every later one the grey style, e.g.
     * filterBg(ctx, income, all, expenses) highlights only income.
     */
    fun filterBg(context: Context, vararg textViews: TextView) {
        for ((index, tv) in textViews.withIndex()) {
            if (index == 0) {
                tv.setBackgroundResource(R.drawable.selector_blue_filter)
                tv.setTextColor(ContextCompat.getColor(context, R.color.tv_color_blue_filter))
            } else {
                tv.setBackgroundResource(R.drawable.selector_gary_filter)
                tv.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
            }
        }
    }
    //初始化时间
    private fun initTime(reserveTimeData: ReserveTimeData?,inflate:View){
        // With null data neither list is bound, so the right side stays in its layout's default
        // state.
        if (reserveTimeData!=null){
            val leftRecycler = inflate.findViewById<RecyclerView>(R.id.left_recycler)
            val leftDateAdapter = LeftDateAdapter(R.layout.left_date_item)
            leftRecycler.layoutManager = LinearLayoutManager(context)
            leftRecycler.adapter = leftDateAdapter
            leftDateAdapter.setNewData(reserveTimeData.list)
            leftDateAdapter.notifyDataSetChanged()
            // The right list starts on date 0, matching the default currentPosition.
            initRightAdapter(0,reserveTimeData,inflate)
            leftDateAdapter.setOnItemClickListener { _, _, position ->
                currentPosition = position
                // Switching dates clears the time choice, so confirm requires a new time pick for
                // the new date.
                childCurrentPosition = -1
                leftDateAdapter.setCurrentPosition(position)
                leftDateAdapter.notifyDataSetChanged()
                initRightAdapter(position,reserveTimeData,inflate)
            }
            leftAdapter = leftDateAdapter
        }
    }

    /**
     * Shared picker state: currentPosition indexes reserveTimeData.list and childCurrentPosition
     * indexes that date's time list, with -1 meaning nothing chosen.
     */
    private var currentPosition = 0
    private var childCurrentPosition = -1
    private var leftAdapter:LeftDateAdapter? = null
    private var rightAdapter:RightDateAdapter? = null
    /**
     * Rebuilds the right-hand time list for the date at position. It is called once with 0 from
     * initTime and again on every date click, and each call installs a fresh adapter. A missing
     * date or a null time list counts as empty and shows the empty layout.
     */
    private fun initRightAdapter(position:Int, reserveTimeData: ReserveTimeData, inflate: View){
        val rightRecycler = inflate.findViewById<RecyclerView>(R.id.right_recycler)
        val rightEmptyLayout = inflate.findViewById<RelativeLayout>(R.id.empty_rv)
        rightRecycler.layoutManager = LinearLayoutManager(context)
        val rightDateAdapter = RightDateAdapter(R.layout.right_date_item)
        rightRecycler.adapter = rightDateAdapter
        // getOrNull makes an out-of-range position count as empty instead of throwing.
        val emptySize = reserveTimeData.list?.getOrNull(position)?.time?.size
        if ((emptySize ?: 0)>0){
            rightRecycler.visibility = View.VISIBLE
            rightEmptyLayout.visibility = View.GONE
        }else{
            rightRecycler.visibility = View.GONE
            rightEmptyLayout.visibility = View.VISIBLE

        }
        rightDateAdapter.setNewData(reserveTimeData.list?.getOrNull(position)?.time)
        rightDateAdapter.notifyDataSetChanged()
        rightDateAdapter.setOnItemClickListener { _, _, position ->
            reserveTimeData.list!!.forEach {
                it.time?.forEach { item ->
                    item?.selected = false
                }
            }
            // This position is the tapped row in the right list, shadowing the date position
            // parameter.
            rightDateAdapter.data[position]!!.selected = true
            childCurrentPosition = position
            rightDateAdapter.notifyDataSetChanged()
        }
        rightAdapter = rightDateAdapter
    }





    //称重
    open fun setWeighPopupWindow():View{
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        val inflate = LayoutInflater.from(context).inflate(R.layout.popwindow_sceen_weigh, null)
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.contentView = inflate
        // Keyboard interaction follows the window's focusability, so the EditTexts can raise the
        // soft input.
        popupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
        val close = inflate.findViewById<View>(R.id.close)

        val etPrice = inflate.findViewById<EditText>(R.id.etPrice)
        val etConfirmWeight = inflate.findViewById<EditText>(R.id.etConfirmWeight)
        val icPriceAdd = inflate.findViewById<ImageView>(R.id.icPriceAdd)
        val icPriceRemove = inflate.findViewById<ImageView>(R.id.icPriceRemove)



        val icRemove = inflate.findViewById<ImageView>(R.id.icRemove)
        val icAdd = inflate.findViewById<ImageView>(R.id.icAdd)
        val textView13 = inflate.findViewById<TextView>(R.id.textView13)
        val unit = inflate.findViewById<TextView>(R.id.unit)
        close.setOnClickListener {
            // context must be an Activity here, or the cast throws.
            if (KeyboardUtils.isSoftInputVisible(context as Activity)) {
                KeyboardUtils.hideSoftInput(inflate)
            }
            popupWindow!!.dismiss()
        }

        // Runs on both gaining and losing focus; when the weight steppers are hidden it shows
        // them, hides the price steppers and unit, shows textView13, then clears focus. That clear
        // fires this listener again, but icAdd is now visible, so it stops after one pass.
        etConfirmWeight.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(icAdd.visibility == View.INVISIBLE){
                icAdd.visibility = View.VISIBLE
                icRemove.visibility = View.VISIBLE
                unit.visibility = View.INVISIBLE

                icPriceAdd.visibility = View.INVISIBLE
                icPriceRemove.visibility = View.INVISIBLE
                textView13.visibility = View.VISIBLE

                etConfirmWeight.clearFocus()
            }
        }

        // Mirror of the weight listener for price: shows the price steppers and unit, hides the
        // weight steppers and textView13, and the visible icPriceAdd stops the repeat call from
        // clearFocus.
        etPrice.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(icPriceAdd.visibility == View.INVISIBLE){
                icPriceAdd.visibility = View.VISIBLE
                icPriceRemove.visibility = View.VISIBLE
                textView13.visibility = View.INVISIBLE

                icAdd.visibility = View.INVISIBLE
                icRemove.visibility = View.INVISIBLE
                unit.visibility = View.VISIBLE

                etPrice.clearFocus()
            }
        }

        // The icons are hidden before the fields lose focus, so the focus listeners see them
        // invisible when clearFocus fires.
        inflate.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (KeyboardUtils.isSoftInputVisible(context as Activity)) {
                    KeyboardUtils.hideSoftInput(inflate)
                }
                icPriceAdd.visibility = View.INVISIBLE
                icPriceRemove.visibility = View.INVISIBLE
                icRemove.visibility = View.INVISIBLE
                icAdd.visibility = View.INVISIBLE
                textView13.visibility = View.VISIBLE
                unit.visibility = View.VISIBLE


                etPrice.clearFocus()
                etConfirmWeight.clearFocus()
                return false
            }
        })
        return inflate
    }

    /**
     * Only sets up the window with its slide animation and inflates the pack layout; the caller
     * adds listeners and shows it.
     */
    open fun setPackPopupWindow():View{
        popupWindow = PopupWindow(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        val inflate = LayoutInflater.from(context).inflate(R.layout.popwindow_resource_pack, null)
        popupWindow!!.isFocusable = true
        popupWindow!!.isTouchable = true
        popupWindow!!.isOutsideTouchable = false
        popupWindow!!.animationStyle = R.style.mypopwindow_anim_style
        popupWindow!!.contentView = inflate
        popupWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
        return inflate
    }
}
