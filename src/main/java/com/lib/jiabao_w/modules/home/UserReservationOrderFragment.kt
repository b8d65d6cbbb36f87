/*
 * Hosts a tabbed list of reservation orders. initView reads the "type" argument, builds matching
 * title and child-fragment lists, then wires a ViewPager and a MagicIndicator tab strip to them.
 * The pager adapter, the page-change listener and the navigator adapter all share the two lists.
 * The lists must stay index-aligned, because tab i's title and page i's fragment are looked up by
 * the same position. Both init helpers dereference the lists with !!, so they must run only after
 * the lists are assigned.
 */
package com.lib.jiabao_w.modules.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.orders.ReservationOrderFragment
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

class UserReservationOrderFragment : BaseCommonFragment() {

    private var fragmentList: List<ReservationOrderFragment>? = null
    private var titleList: List<String>? = null

    /**
     * Stays null when no arguments Bundle is set; a Bundle without the key yields 0 from getInt.
     */
    var type: Int? = null

    companion object {
        /**
         * Puts type into the arguments Bundle so it survives fragment recreation by the system;
         * initView reads it back from there.
         */
        fun getInstance(type: Int) = UserReservationOrderFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_user_reservation_order
    }

    override fun initView() {
        arguments?.let {
            type = it.getInt("type")
        }

        // Only type 0 gives the four-tab set. Any other value, including a null type, gives five
        // tabs whose children also receive 1 as a second argument.
        if (type == 0) {
            titleList = listOf("接任务", "待上门", "已完成", "已取消")
            fragmentList = listOf(
                    ReservationOrderFragment.getInstance("1"),
                    ReservationOrderFragment.getInstance("2"),
                    ReservationOrderFragment.getInstance("6"),
                    ReservationOrderFragment.getInstance("5")
            )
        } else {
            titleList = listOf("接任务", "待上门", "待结算", "已完成", "已取消")
            fragmentList = listOf(
                    ReservationOrderFragment.getInstance("1", 1),
                    ReservationOrderFragment.getInstance("2", 1),
                    ReservationOrderFragment.getInstance("4", 1),
                    ReservationOrderFragment.getInstance("6", 1),
                    ReservationOrderFragment.getInstance("5", 1)
            )
        }

        initViewPager()
        initMagicIndicator()
    }

    private fun initViewPager() {
        val adapter = OrderPageAdapter(
                childFragmentManager,
                titleList!!,
                fragmentList!!
        )
        fragmentView.findViewById<ViewPager>(R.id.viewPager).run {
            this.adapter = adapter
            // With at most five pages, a limit of 5 keeps every child page alive instead of
            // destroying off-screen ones.
            offscreenPageLimit = 5
        }

        fragmentView.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Refreshes the newly selected child, so switching tabs reloads its list. The position
            // comes from the same adapter, so it indexes fragmentList directly.
            override fun onPageSelected(position: Int) {
                fragmentList?.run {
                    if (!isEmpty()) {
                        get(position).refresh()
                    }
                }
            }
        })
    }

    private fun initMagicIndicator() {

        val commonNavigator = CommonNavigator(requireContext())
        // Adjust mode, with the equal weight of 1 returned by getTitleWeight, splits the strip
        // width evenly; for example, five tabs each take a fifth.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList!!.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = titleList!![index]
                clipPagerTitleView.textColor = Color.parseColor("#999999")
                clipPagerTitleView.clipColor = Color.WHITE
                // Tapping a title jumps the pager to the same index, and the bound indicator then
                // follows the pager.
                clipPagerTitleView.setOnClickListener { view ->
                    fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return clipPagerTitleView
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1.0f
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val yOffset = UIUtil.dip2px(context, 10.0).toFloat()
                // A 32dp tall line with a corner radius of half its height draws a pill behind the
                // selected title. The ClipPagerTitleView text is drawn in the white clip color
                // where that pill covers it.
                indicator.lineHeight = UIUtil.dip2px(context, 32.0).toFloat()
                indicator.roundRadius = indicator.lineHeight / 2f
                indicator.yOffset = yOffset - 2f
                indicator.xOffset = 5f
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                indicator.mode = LinePagerIndicator.MODE_NORMAL
                return indicator
            }
        }
        fragmentView.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so swipes also move
        // the highlight.
        ViewPagerHelper.bind(fragmentView.findViewById(R.id.magic_indicator), fragmentView.findViewById(R.id.viewPager))
        fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }
}
