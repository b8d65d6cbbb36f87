/*
 * Binds ReservationOrderInfo rows in one of two forms, chosen by status. Statuses 4, 6 and 13 get
 * a nested ReserveListItemAdapter list, a piece count, a status badge and a styled total. Every
 * other status gets the visit day and period, address, elevator badge and the reserved weight or
 * piece count. Whether item_count is blank separates weight-based doorstep recycling from
 * large-furniture orders, including the flag passed to the detail screen. setViewBackground paints
 * the rounded badges, getDayWeek and getWeek turn a yyyy-MM-dd date into a relative day or weekday
 * label, and setTotalSpan and setLocationSpan build the styled amount and distance text.
 */
package com.lib.jiabao_w.modules.home.orders.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.ReservationOrderInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.detail.ReservationOrderDetailStatusActivity
import com.lib.jiabao_w.tool.CurrencyTool
import com.lib.jiabao_w.tool.DensityUtil
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.jsoup.helper.StringUtil

/**
 * The caller's layoutId has to contain the view IDs that convert looks up for the statuses this
 * adapter will show.
 */
class ReserveOrderListAdapter(layoutId: Int) :
    BaseQuickAdapter<ReservationOrderInfo, BaseViewHolder>(layoutId) {
    private var reserveListItemAdapter: ReserveListItemAdapter? = null
    /**
     * One day in milliseconds (86,400,000); getDayWeek compares date differences against it.
     */
    val DAY = 24 * 60 * 60 * 1000L

    override fun convert(helper: BaseViewHolder, item: ReservationOrderInfo?) {
        item?.apply {
            helper.setText(R.id.tvUserName, item.userName)
            // Statuses 4, 6 and 13 take the settlement-card branch; all other statuses take the
            // scheduled-visit branch.
            when (item.status) {
                "4", "6", "13" -> {
                    val rvList: RecyclerView = helper.getView(R.id.rvList)
                    // A new layout manager is set on every bind, but the nested adapter is only
                    // created when categoryList is non-null.
                    rvList.layoutManager = LinearLayoutManager(mContext)
                    item.categoryList?.apply {
                        val reserveListItemAdapter = ReserveListItemAdapter(this)
                        rvList.adapter = reserveListItemAdapter
                        // Tapping any category row opens the order detail by serial, passing 1 for
                        // furniture orders (item_count not blank) and 0 otherwise; a null serial
                        // makes the tap do nothing.
                        reserveListItemAdapter.setOnItemClickListener { adapter, view, position ->
                            item.serial?.let {
                                ReservationOrderDetailStatusActivity.actionStart(
                                    mContext,
                                    it,
                                    if (!StringUtil.isBlank(item.item_count)) 1 else 0
                                )
                            }
                        }
                    }
                    // item_count "3" gives the text ",3件", with the 3 styled large and 件 styled
                    // small grey by setTotalSpan.
                    if (!StringUtil.isBlank(item.item_count)) {
                        helper.setText(R.id.tvTotalNum, setTotalSpan(mContext, ",", "件", item.item_count))
                    }
                    // Statuses 4 and 13 share the red pending-settlement badge (style 1), while 6
                    // uses the completed style 2.
                    when (item.status) {
                        "4" -> {
                            setViewBackground(helper.getView(R.id.tvStatus), "待结算", 1)
                        }
                        "6" -> {
                            setViewBackground(helper.getView(R.id.tvStatus), "已完成", 2)

                        }
                        "13" -> {
                            setViewBackground(helper.getView(R.id.tvStatus), "待结算", 1)
                        }
                    }
                    // The amount is converted by CurrencyTool.changeF2y first; with the default
                    // labels the text reads 合计:<amount>元.
                    helper.setText(
                        R.id.tvTotal,
                        setTotalSpan(mContext, totalAmount = CurrencyTool.changeF2y(item.totalAmount))
                    )
                }
                else -> {
                    helper.setText(R.id.tvTime, item.visitingPeriod ?: "")
                    helper.setText(
                        R.id.tvToDay,
                        if (item.status == "5") {
                            item.visitingDay
                        } else {
                            getDayWeek(item.visitingDay)
                        }
                    )
                    helper.setText(R.id.tvAddress, item.address ?: "")
                    helper.setText(R.id.tvElevator, item.isElevatorLable)
                    // A blank item_count means a weight order shown in kg; otherwise it is a
                    // furniture order shown in pieces, and tvEstimate gets the matching label.
                    if (StringUtil.isBlank(item.item_count)) {

                        helper.setText(R.id.tvTag, "上门回收")
                        helper.setText(R.id.tvNum, item.weight + "kg")
                        helper.setText(R.id.tvEstimate, "(预约重量)")
                        helper.setGone(R.id.tvEstimate, true)
                    } else {
                        helper.setText(R.id.tvTag, "大件家具")
                        helper.setText(R.id.tvNum, item.item_count + "件")
                        helper.setText(R.id.tvEstimate, "(预约数量)")
                        helper.setGone(R.id.tvEstimate, true)

                    }
                    // isElevator "1" uses collect_bottom_color on the cccc background; any other
                    // value, null included, uses primary_color on the 086acc background.
                    if (item.isElevator == "1") {
                        helper.setTextColor(
                            R.id.tvElevator,
                            ContextCompat.getColor(mContext, R.color.collect_bottom_color)
                        )
                        helper.setBackgroundRes(
                            R.id.tvElevator,
                            R.drawable.shape_recycle_item_radius4dp_cccc
                        )
                    } else {
                        helper.setTextColor(
                            R.id.tvElevator,
                            ContextCompat.getColor(mContext, R.color.primary_color)
                        )
                        helper.setBackgroundRes(
                            R.id.tvElevator,
                            R.drawable.shape_recycle_item_radius4dp_086acc
                        )
                    }
                    helper.setText(R.id.tvContent, item.categoryName)
                    // An arriveStatus of "0" offers the arrival action and any other value offers
                    // starting the recycling; the clicks registered below reach the adapter's
                    // child-click listener.
                    helper.setText(R.id.tvAction, if (item.arriveStatus == "0") "我已到达" else "开始回收")
                    helper.addOnClickListener(R.id.tvDistance)
                    helper.addOnClickListener(R.id.tvAction)
                    helper.addOnClickListener(R.id.tvUserName)
                    // Status 2 shows clWait and hides distance and location; status 5 hides both
                    // clWait and distance and makes tvLocation a grey cancelled badge; every other
                    // status hides clWait and shows distance plus the styled location text.
                    when (item.status) {
                        "2" -> {
                            helper.setGone(R.id.clWait, true)
                            helper.setGone(R.id.tvDistance, false)
                            helper.setGone(R.id.tvLocation, false)
                        }
                        "5" -> {
                            helper.setGone(R.id.clWait, false)
                            helper.setGone(R.id.tvDistance, false)
                            helper.setText(R.id.tvLocation, "已取消")
                            setViewBackground(helper.getView(R.id.tvLocation), "已取消", 3)

                        }
                        else -> {
                            helper.setGone(R.id.clWait, false)
                            helper.setGone(R.id.tvDistance, true)
                            helper.setText(
                                R.id.tvLocation,
                                setLocationSpan(mContext, item.distance)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Style 1 is red on pale red, 2 is colorPrimary on backgroundPrimary1, 3 is grey on light
     * grey, and anything else, including the default 0, is dark text on f5f5f5. Each style gets
     * 13dp by 5dp padding and a pill background with a 20dp corner radius.
     */
    private fun setViewBackground(view: BLTextView, statusName: String, status: Int = 0) {
        val solidColor = when (status) {
            1 -> ContextCompat.getColor(mContext, R.color.color_FEF3F2)
            2 -> ContextCompat.getColor(mContext, R.color.backgroundPrimary1)
            3 -> ContextCompat.getColor(mContext, R.color.color_f2f2f2)
            else -> ContextCompat.getColor(mContext, R.color.color_f5f5f5)
        }
        val textColor = when (status) {
            1 -> ContextCompat.getColor(mContext, R.color.color_E51810)
            2 -> ContextCompat.getColor(mContext, R.color.colorPrimary)
            3 -> ContextCompat.getColor(mContext, R.color.color_999999)
            else -> ContextCompat.getColor(mContext, R.color.color_333333)
        }

        view.setTextColor(textColor)
        view.text = statusName
        view.setPadding(
            UIUtil.dip2px(mContext, 13.0),
            UIUtil.dip2px(mContext, 5.0),
            UIUtil.dip2px(mContext, 13.0),
            UIUtil.dip2px(mContext, 5.0)
        )
        view.background = DrawableCreator.Builder()
            .setCornersRadius(DensityUtil.dip2px(20f).toFloat())
            .setSolidColor(solidColor)
            .build()
    }

    /**
     * Today's date is formatted and reparsed with the same pattern as t2, so both are midnight
     * values. A gap of exactly DAY means t2 was yesterday, and minus DAY means tomorrow. Null
     * input returns an empty string, and text that doesn't match yyyy-MM-dd makes parse throw.
     */
    fun getDayWeek(t2: String?): String {
        var toDay = ""
        if (t2 != null) {
            val format = SimpleDateFormat("yyyy-MM-dd")
            val t1 = format.format(System.currentTimeMillis())
            val d1 = format.parse(t1)
            val d2 = format.parse(t2)
            // A positive diff means t2 lies before today.
            val diff = d1.time - d2.time
            toDay = if (diff == 0L) {
                "今天"
            } else if (diff == DAY) {
                "昨天"
            } else if (diff == -DAY) {
                "明天"
            } else {
                // Any other gap falls back to the weekday name of t2, read from a Calendar in the
                // default time zone.
                val cal: Calendar = Calendar.getInstance()
                val date = format.parse(t2)
                cal.time = Date(date.time)
                getWeek(cal.get(Calendar.DAY_OF_WEEK))
            }
        }
        return toDay
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any value outside 1 to 7
     * returns an empty string.
     */
    private fun getWeek(week: Int): String {
        var day = ""
        when (week) {
            1 -> day = "周日"
            2 -> day = "周一"
            3 -> day = "周二"
            4 -> day = "周三"
            5 -> day = "周四"
            6 -> day = "周五"
            7 -> day = "周六"
        }
        return day
    }


    /**
     * Builds strText + totalAmount + strText2, styling the amount with style_text_20_primary and
     * the suffix with style_text_size12_gray. For example, the defaults with "12.50" give
     * 合计:12.50元, with the primary span over 3 to 8 and the grey span over 8 to 9. A null
     * totalAmount appears as the text null.
     */
    fun setTotalSpan(
        context: Context,
        strText: String = "合计:",
        strText2: String = "元",
        totalAmount: String?
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val p0 = "$strText${totalAmount}"
        sb.append("$p0$strText2")
        try {
            sb.setSpan(
                TextAppearanceSpan(context, R.style.style_text_20_primary),
                strText.length,
                p0.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            sb.setSpan(
                TextAppearanceSpan(context, R.style.style_text_size12_gray),
                p0.length,
                "$p0$strText2".length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return sb
    }

    /**
     * Produces 距你 <distance> km with only the distance styled by style_text_20_333. Start index 3
     * skips 距你 and the space, so distance "1.2" spans 3 to 6 and leaves km plain.
     */
    private fun setLocationSpan(
        context: Context,
        totalAmount: String?
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val p0 = "距你 $totalAmount"
        sb.append("$p0 km")
        try {
            sb.setSpan(
                TextAppearanceSpan(context, R.style.style_text_20_333),
                3,
                p0.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (e: StringIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return sb
    }
}
