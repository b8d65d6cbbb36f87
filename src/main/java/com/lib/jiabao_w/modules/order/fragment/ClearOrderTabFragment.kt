/*
 * Shows the cleaning orders as a row of tabs over a ViewPager, with one list fragment per order
 * status. titleList and fragmentList are matched by index: the pager adapter and the tab strip
 * both read them, so tab i always opens fragment i. initView builds the pager first, then the
 * indicator, which is bound to that pager. The "tab" argument from getInstance chooses the page
 * shown first.
 */
package com.lib.jiabao_w.modules.order.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.OrderPageAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class ClearOrderTabFragment : BaseCommonFragment() {

    // Tab titles, each paired with the order status code its list fragment loads
    private val titleList: List<String> =
        listOf("全部", "预约中", "待取货", "待结算", "待确认", "已结算", "已取消")
    /**
     * Each entry is built with the status code for the title at the same index in titleList. The
     * first one passes an empty code to match its title. Keep both lists in the same order and the
     * same length.
     */
    private val fragmentList = listOf(
        ClearOrderListFragment.getInstance(""),
        ClearOrderListFragment.getInstance("2"),
        ClearOrderListFragment.getInstance("1"),
        ClearOrderListFragment.getInstance("8"),
        ClearOrderListFragment.getInstance("7"),
        ClearOrderListFragment.getInstance("6"),
        ClearOrderListFragment.getInstance("0"))

    override fun initView() {
        initViewPager()
        initMagicIndicator()
    }

    private fun initViewPager() {
        // Uses childFragmentManager because the pages are nested inside this fragment.
        val mAdapter = OrderPageAdapter(childFragmentManager, titleList, fragmentList)
        fragmentView.findViewById<ViewPager>(R.id.viewPager).setAdapter(mAdapter)

    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(requireContext())
        // With adjust mode off, titles keep their natural width and the strip scrolls instead of
        // stretching to fill the screen.
        commonNavigator.isAdjustMode=false
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ClipPagerTitleView(context)
                title.text = titleList[index]
                // The text size is given as the pixel value that 15dp converts to on this device.
                title.textSize = UIUtil.dip2px(context, 15.0).toFloat()
                title.setTextColor(Color.parseColor("#999999"))
                // The clip colour is painted over the part of the title under the selection as
                // pages slide; the rest stays grey.
                title.clipColor = ContextCompat.getColor(context, R.color.colorPrimary)
                title.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // The click only moves the pager. The indicator then follows through the
                        // binding made below.
                        fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = index
                    }
                })

                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = UIUtil.dip2px(context, 7.0).toFloat()
                indicator.yOffset = indicator.yOffset
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
                // MODE_EXACTLY draws the line at the fixed 20dp lineWidth rather than the width of
                // the title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY

                return indicator
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1F
            }

        })
        fragmentView.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // The binding sends the pager's scroll and selection events to the indicator, keeping the
        // line and colours in step while swiping.
        fragmentView.findViewById<MagicIndicator>(R.id.magic_indicator)
            .let { ViewPagerHelper.bind(it, fragmentView.findViewById<ViewPager>(R.id.viewPager)) }

        // The arguments come from getInstance; if the fragment is built without them, this line
        // throws. A missing key gives 0, the first tab.
        val tab = arguments!!.getInt("tab", 0)



        // This runs after the binding so the indicator shows the starting tab. ViewPager limits
        // the index to the page range, so tab 9 opens the last tab.
        fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = tab
    }

    companion object {
        /**
         * The tab value is an index into titleList, not a status code.
         */
        fun getInstance(tab: Int = 0): ClearOrderTabFragment {
            val fragment = ClearOrderTabFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_clear_order_tab
    }
}
