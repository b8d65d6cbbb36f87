/*
 * Hosts the order list screen: a ViewPager of UserReservationOrderFragment pages under two custom
 * tab headers. A stored role decides which single page and header appear. initView first runs
 * initViewPager, which picks the page, hides the unused header and installs the pager adapter, and
 * then tabChange, which styles the headers for the current tabSelect. tabSelect is shared state.
 * Header clicks write it and move the pager to the value tabChange returns, and page selection
 * writes it back and broadcasts a refresh through LiveDataBus.
 */
package com.lib.jiabao_w.modules.order

import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.home.UserReservationOrderFragment
import com.lib.jiabao_w.modules.order.adapter.OrderPageAdapter
import com.zhehe.common.util.SpEditor

class MainOrderListFragment : BaseCommonFragment() {
    /**
     * Index of the highlighted tab: 0 styles the left header as active, and any other value styles
     * the right header.
     */
    private var tabSelect = 0
    private var titleList: List<String> = listOf("上门回收", "大件家具")
    /**
     * Default pages for both titles. initViewPager replaces this list, and titleList, with a
     * single entry before the adapter is built.
     */
    private var fragmentList: List<UserReservationOrderFragment> = listOf(
        UserReservationOrderFragment.getInstance(0),
        UserReservationOrderFragment.getInstance(1)
    )

    override fun getLayoutID(): Int = R.layout.fragment_main_order_list

    override fun initView() {
        setBarTransparent()
        // Must run before tabChange, because it decides which headers stay visible and installs
        // the adapter that the click handlers later move.
        initViewPager()
        tabChange()
    }

    override fun onViewClick() {
        fragmentView.findViewById<ConstraintLayout>(R.id.tabLeft).setOnClickListener {
            tabSelect = 0
            // tabChange restyles the headers and returns tabSelect, so here the pager is sent to
            // page 0.
            fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = tabChange()
        }
        fragmentView.findViewById<ConstraintLayout>(R.id.tabRight).setOnClickListener {
            tabSelect = 1
            fragmentView.findViewById<ViewPager>(R.id.viewPager).currentItem = tabChange()
        }
    }

    private fun initViewPager() {
        // Role "4" only gets the second tab; every other role only gets the first
        if (SpEditor.getInstance(this.requireContext()).loadStringInfo("RECYCLING_ROLE") != "4") {
            // Any stored value other than "4", including an empty or missing one, takes this
            // branch.
            fragmentView.findViewById<ConstraintLayout>(R.id.tabRight).visibility = View.GONE
            titleList = listOf("上门回收")
            fragmentList =
                listOf(UserReservationOrderFragment.getInstance(0))
        } else {
            titleList = listOf("大件家具")
            fragmentView.findViewById<ConstraintLayout>(R.id.tabLeft).visibility = View.GONE
            fragmentList =
                listOf(UserReservationOrderFragment.getInstance(1))
        }
        val mPagerAdapter = OrderPageAdapter(
            childFragmentManager,
            titleList,
            fragmentList
        )
        fragmentView.findViewById<ViewPager>(R.id.viewPager).adapter = mPagerAdapter
        // Keeps up to five pages on each side alive instead of the default one. With a single page
        // this has no visible effect.
        fragmentView.findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 5
        fragmentView.findViewById<ViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Runs when the pager settles on a page. It copies the position into tabSelect,
                // restyles the headers, and posts true on the refreshOrder channel so observers
                // reload.
                override fun onPageSelected(position: Int) {
                    tabSelect = position
                    tabChange()
                    LiveDataBus.get().with("refreshOrder").value = true
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
    }

    /**
     * With tabSelect 1, view_line is hidden and view_line1 shown, and the left title is drawn in
     * color_666666 at 16dp while the right is drawn in color_333333 at 18dp. With tabSelect 0 all
     * of these swap.
     */
    private fun tabChange(): Int {
        if (tabSelect != 0) {
            setView(
                View.GONE,
                View.VISIBLE,
                ContextCompat.getColor(requireContext(), R.color.color_666666),
                ContextCompat.getColor(requireContext(), R.color.color_333333),
                16F,
                18F
            )
        } else {

            setView(
                View.VISIBLE,
                View.GONE,
                ContextCompat.getColor(requireContext(), R.color.color_333333),
                ContextCompat.getColor(requireContext(), R.color.color_666666),
                18F,
                16F
            )
        }
        return tabSelect
    }

    /**
     * The arguments come in pairs. The first of each pair applies to view_line or recycle_left_tv,
     * and the second, ending in 1, applies to view_line1 or recycle_left_tv1. Sizes are in dp.
     */
    private fun setView(
        linVb: Int,
        linVb1: Int,
        tColor: Int,
        tColor1: Int,
        tSize: Float,
        tSize1: Float
    ) {
        fragmentView.findViewById<View>(R.id.view_line).visibility = linVb
        fragmentView.findViewById<View>(R.id.view_line1).visibility = linVb1
        fragmentView.findViewById<TextView>(R.id.recycle_left_tv).setTextColor(tColor)
        fragmentView.findViewById<TextView>(R.id.recycle_left_tv).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            tSize
        )
        fragmentView.findViewById<TextView>(R.id.recycle_left_tv1).setTextColor(tColor1)
        fragmentView.findViewById<TextView>(R.id.recycle_left_tv1).setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            tSize1
        )
    }

}
