/*
 * Hosts four order lists, one per status tab, in a ViewPager with a MagicIndicator tab strip above
 * it. titleList and fragmentList are matched by index, so the n-th title labels the n-th
 * RecycleAsstOrderFragment, each created with its own status code, and OrderPageAdapter reads both
 * lists by the same position. initView builds the pager first and then the indicator, which
 * ViewPagerHelper binds to the pager so that swipes move the indicator and taps on a title move
 * the pager.
 */
package com.lib.jiabao_w.modules.order.fragment.asst

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.OrderPageAdapter
import kotlinx.android.synthetic.main.fragment_recycle_asst_order_list.view.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class RecycleAsstOrderListFragment : BaseCommonFragment() {

    companion object {
        fun getInstance(): RecycleAsstOrderListFragment {
            val fragment = RecycleAsstOrderListFragment()
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_recycle_asst_order_list
    }

    /*订单列表标题*/
    private val titleList = listOf("全部", "待支付", "已完成", "已取消")

    /*订单列表Fragment集合*/
    private val fragmentList = listOf(
        RecycleAsstOrderFragment.getInstance("0"),      //全部
        RecycleAsstOrderFragment.getInstance("8"),      //待支付
        RecycleAsstOrderFragment.getInstance("6"),      //已完成
        RecycleAsstOrderFragment.getInstance("5")       //已取消
    )

    override fun initView() {
        // The pager gets its adapter before the indicator is attached and set to tab 0 at the end
        // of initMagicIndicator.
        initViewPager()
        initMagicIndicator()
    }

    /**
     * ViewPager
     */
    private fun initViewPager() {
        // The child manager makes the four tab fragments belong to this fragment, so they are torn
        // down with it rather than with the activity.
        val manager = childFragmentManager
        val pageAdapter = OrderPageAdapter(manager, titleList, fragmentList)
        fragmentView.viewPager.adapter = pageAdapter
        // With four pages no tab is more than three away, so a limit of 4 keeps every tab fragment
        // alive once created and switching tabs does not rebuild the lists.
        fragmentView.viewPager.offscreenPageLimit = 4
    }

    /**
     *  MagicIndicator
     */
    private fun initMagicIndicator() {
        val navigator = CommonNavigator(requireContext())
        // Adjust mode spreads the titles over the strip's full width; since getTitleWeight returns
        // 1.0 for every index, each of the four tabs gets a quarter.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count comes from titleList, so a new tab needs an entry in both lists at the
                // same position.
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ClipPagerTitleView(context)
                titleView.text = titleList[index]
                // Grey is the unselected text; the clip colour is painted over the text as the
                // pager scrolls onto that tab.
                titleView.setTextColor(Color.parseColor("#999999"))
                titleView.setClipColor(ContextCompat.getColor(context, R.color.colorPrimary))
                // Tapping only moves the pager; ViewPagerHelper then carries the indicator along
                // to match.
                titleView.setOnClickListener { fragmentView.viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = UIUtil.dip2px(context, 7.0).toFloat()
                indicator.yOffset = indicator.yOffset
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary))
                // MODE_EXACTLY draws the line at the fixed 20dp lineWidth rather than the title's
                // width, with ends rounded by the 7dp radius.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                return indicator
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 1.0f
            }
        }
        fragmentView.magic_indicator.navigator = navigator
        ViewPagerHelper.bind(fragmentView.magic_indicator, fragmentView.viewPager)
        // Opens on the first tab, the one created with status code "0".
        fragmentView.viewPager.currentItem = 0
    }

}
