/*
 * Shows four order lists as ViewPager pages under a MagicIndicator tab strip. actionStart packs
 * index, tab and back into the Intent. initView makes the title bar taller for the transparent
 * status bar, then calls initViewPager and initMagicIndicator in that order. initViewPager reads
 * the extras, hands tab to the third fragment and attaches the adapter. initMagicIndicator binds
 * the tabs to that pager and jumps to index, and back later decides whether leaving reopens
 * MainActivityV2.
 */
package com.lib.jiabao_w.modules.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.order.adapter.OrderPageAdapter
import com.lib.jiabao_w.modules.order.fragment.ClearOrderTabFragment
import com.lib.jiabao_w.modules.order.fragment.MyOrderListFragment
import com.lib.jiabao_w.modules.order.fragment.PositionOrderListFragment
import com.lib.jiabao_w.modules.order.fragment.asst.RecycleAsstOrderListFragment
import com.lib.jiabao_w.ui.main.MainActivityV2
import kotlinx.android.synthetic.main.activity_my_order_list.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import android.graphics.Color

class MyOrderListActivity : BaseCommonActivity() {

    /**
     * Page shown first; read from the "index" extra and applied at the end of initMagicIndicator.
     */
    private var index = 0
    /**
     * Tab titles, in the same order as fragmentList; the navigator's getCount uses this size, so
     * both lists must stay the same length.
     */
    val titleList = listOf("自助回收", "点位回收", "资源清运","兔管家")
    /**
     * Built once per activity instance; position 2 is ClearOrderTabFragment, the only one that
     * receives "tab".
     */
    private val fragmentList = listOf(
        RecycleAsstOrderListFragment.getInstance(), PositionOrderListFragment.getInstance(),
        ClearOrderTabFragment.getInstance(),MyOrderListFragment.getInstance()
    )
    /**
     * Sub-tab forwarded to fragmentList[2]; -1 means nothing is forwarded.
     */
    private var tab = -1
    /**
     * 0 makes back just finish; any other value, including the default -1, first opens
     * MainActivityV2.
     */
    private var back = -1

    companion object {
        /**
         * By default this opens page 2 (资源清运), forwards no sub-tab and returns to MainActivityV2
         * on back.
         */
        fun actionStart(context: Context, index: Int = 2, tab: Int = -1, back: Int = -1) {
            val intent = Intent(context, MyOrderListActivity::class.java)
            intent.putExtra("tab", tab)
            intent.putExtra("back", back)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID() = R.layout.activity_my_order_list

    override fun initView() {
        setBarTransparent()

        // Adds half the action bar height to the bar and pads its top by that half plus 10 px;
        // with a 112 px action bar, the height grows by 56 and the top padding is 66.
        val layoutParams = title_layout.layoutParams
        layoutParams.height =
            layoutParams.height + BarUtils.getActionBarHeight() / 2
        title_layout.setPadding(
            0,
            BarUtils.getActionBarHeight() / 2 + 10,
            0,
            0
        )
        // Assigning the params back makes the new height take effect.
        title_layout.layoutParams = layoutParams

        title_back.setOnClickListener {
            onBackPressed()
        }

        // Must run before initMagicIndicator, which switches to the page whose index this reads.
        initViewPager()
        initMagicIndicator()
    }

    override fun onBackPressed() {
        // back == 0: nothing is opened; the activity only finishes below.
        if (back == 0) {
        } else {
            val intent = Intent(this, MainActivityV2::class.java)
            // SINGLE_TOP reuses MainActivityV2 when it is already on top instead of stacking a
            // second copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
        // Runs in both branches.
        finish()
    }

    private fun initViewPager() {
        index = intent.getIntExtra("index", 0)
        tab = intent.getIntExtra("tab", -1)
        back = intent.getIntExtra("back", -1)
        // Arguments are attached before the adapter adds the fragment, so the fragment can read
        // "tab" when it is created.
        if (tab != -1) {
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragmentList[2].arguments = bundle
        }
        val orderPageAdapter =
            OrderPageAdapter(
                supportFragmentManager,
                titleList, fragmentList
            )
        viewPager.adapter = orderPageAdapter
        // Keeps up to four pages on each side alive, so all four fragments stay loaded while
        // swiping.
        viewPager.offscreenPageLimit = 4
    }

    private fun initMagicIndicator() {
        //设置导航指示器
        val commonNavigator = CommonNavigator(this)
        // Spreads the titles across the full width; with getTitleWeight returning 1.0, each of the
        // four gets a quarter.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getTitleView(
                context: Context,
                index: Int
            ): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = titleList[index]
                clipPagerTitleView.textColor = Color.parseColor("#8AAFE3")
                clipPagerTitleView.clipColor = Color.parseColor("#1478C8")
                // This index is getTitleView's parameter, which shadows the activity field, so
                // each title selects its own page.
                clipPagerTitleView.setOnClickListener {
                    viewPager.currentItem = index
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // navigatorHeight is 10dp and borderWidth 32dp in pixels. The line is 32dp tall
                // with a 16dp radius, a rounded pill behind the title. At density 3, xOffset is 30
                // - 10 = 20 px.
                val navigatorHeight = UIUtil.dip2px(context, 10.toDouble()).toFloat()
                val borderWidth = UIUtil.dip2px(context, 32.toDouble()).toFloat()
                val lineHeight = borderWidth
                val xOffset = navigatorHeight - 10
                indicator.lineHeight = lineHeight//指示器高度
                indicator.roundRadius = borderWidth / 2//圆角半径
                // 10dp minus 2 px above the bottom edge.
                indicator.yOffset = navigatorHeight - 2//距离底部距离
                indicator.xOffset = xOffset//距离左右的距离
                indicator.setColors(Color.WHITE)
                // Stretches the pill to the title's full width, less xOffset on each side.
                indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                return indicator
            }

            override fun getTitleWeight(context: Context?, index: Int): Float {
                // 设置每一个标题的宽度比
                return 1.0f
            }

            override fun getCount(): Int {
                return titleList.size
            }
        }
        magic_indicator.navigator = commonNavigator
        // Binding first makes the indicator follow page scrolls, including the jump to index right
        // after.
        ViewPagerHelper.bind(magic_indicator,viewPager)
        viewPager.setCurrentItem(index)
    }
}
