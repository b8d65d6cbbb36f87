/*
 * Builds a camera screen with a row of title tabs above a ViewPager. categoryList inflates one tab
 * view into tabLayout for each entry of titles, and initViewPager maps page changes back to tabs.
 * After layout, changeTab(3) centres and highlights the 扫一扫 tab. changeTab scrolls the row so a
 * tab sits mid-screen, then tabItemOnClick restyles every tab. The screenWidth value that
 * categoryList fills in must be set before changeTab runs. The row ignores touch, so it moves only
 * through smoothScrollTo.
 */
package com.lib.jiabao_w.modules.qrcode

import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.identify.CameraQrActivity
import com.lib.jiabao_w.modules.order.adapter.OrderPageAdapter

class CameraScanActivity : BaseCommonActivity() {

    /**
     * Tab index equals list index. Empty entries become blank tabs with no click handler, and the
     * real titles sit at indices 3 and 4.
     */
    private var titles = mutableListOf("", "", "", "扫一扫", "识物", "", "", "")
    private var fragmentList = listOf(ScanCodeFragment())
    private var screenWidth = 0

    override fun initView() {
        setBarTransparent()
        categoryList()
        initViewPager()

        // Posted so it runs after tabLayout is laid out. Before layout, every child's left and
        // width are 0 and the computed scroll offset would be wrong.
        findViewById<LinearLayout>(R.id.tabLayout).post {
            changeTab(3)
        }
    }

    private var tabSelect = 0
    private fun initViewPager() {
        val mAdapter = OrderPageAdapter(supportFragmentManager, titles, fragmentList)
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Pages and tabs are offset by 3, so page 0 maps to tab 3 (扫一扫).
                changeTab(position + 3)
            }
        })
    }

    fun categoryList() {
        val horizontalScrollView: HorizontalScrollView = findViewById(R.id.horizontalScrollView)
        // Returning true consumes every touch on the row, so the user cannot drag it by hand.
        horizontalScrollView.setOnTouchListener { _, _ -> true }
        titles.forEachIndexed { index, s ->
            val drawerView: LinearLayout =
                LayoutInflater.from(this@CameraScanActivity).inflate(R.layout.linear_text, null) as LinearLayout
            drawerView.findViewById<TextView>(R.id.tvCategoryName).text = s
            // Index 0 starts highlighted here, but the posted changeTab(3) in initView restyles
            // all tabs right after layout.
            if (index == 0) {
                drawerView.findViewById<TextView>(R.id.tvCategoryName)
                    .setTextColor(ContextCompat.getColor(this@CameraScanActivity, R.color.white))
                drawerView.findViewById<TextView>(R.id.tvCategoryName).textSize = 18F
            } else {
                drawerView.findViewById<TextView>(R.id.tvCategoryName)
                    .setTextColor(ContextCompat.getColor(this@CameraScanActivity, R.color.color_666666))
                drawerView.findViewById<TextView>(R.id.tvCategoryName).textSize = 16F
            }

            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metric)
            // Written on every pass with the same value. It must hold the real width before the
            // first changeTab call.
            screenWidth = metric.widthPixels
            if (s.isNotEmpty()) {
                // Only non-empty titles get a listener, so the blank padding tabs do nothing when
                // tapped.
                drawerView.setOnClickListener {
                    drawerView.post {
                        // 识物 opens CameraQrActivity instead of moving the highlight, and the pager
                        // is then set to item 1. 扫一扫 moves the highlight and selects item 0.
                        if (s == "识物") {
                            CameraQrActivity.actionStart(this)
                        } else {
                            changeTab(index)
                        }
                        findViewById<ViewPager>(R.id.viewPager)?.currentItem = if (s == "扫一扫") 0 else 1
                    }
                }
            }
            findViewById<LinearLayout>(R.id.tabLayout).addView(drawerView)
        }
    }

    fun changeTab(i: Int) {
        // i must lie within 0 until titles.size, since getChildAt returns null for any other
        // index.
        val left = findViewById<LinearLayout>(R.id.tabLayout).getChildAt(i).left
        // Centres the tab: its left edge, minus half the screen width, plus half its own width.
        // Example: left 600, width 200 and screenWidth 1080 give 600 - 540 + 100 = 160.
        // HorizontalScrollView clamps the target to its scroll range.
        val scrollX = left - screenWidth / 2 + findViewById<LinearLayout>(R.id.tabLayout).getChildAt(i).width / 2
        findViewById<HorizontalScrollView>(R.id.horizontalScrollView).smoothScrollTo(scrollX, 0)
        tabItemOnClick(i)
    }

    /**
     * The selected tab gets white 18sp text and every other tab gets 16sp color_666666 text. The
     * cast requires each child to be a LinearLayout, which holds because categoryList inflates
     * them that way.
     */
    private fun tabItemOnClick(index: Int) {
        for (i in 0 until findViewById<LinearLayout>(R.id.tabLayout).childCount) {
            val ll = findViewById<LinearLayout>(R.id.tabLayout).getChildAt(i) as LinearLayout
            if (i == index) {
                val tv = ll.findViewById<TextView>(R.id.tvCategoryName)
                tv.textSize = 18F
                ll.findViewById<TextView>(R.id.tvCategoryName)
                    .setTextColor(ContextCompat.getColor(this@CameraScanActivity, R.color.white))
            } else {
                val tv = ll.findViewById<TextView>(R.id.tvCategoryName)
                tv.textSize = 16F
                ll.findViewById<TextView>(R.id.tvCategoryName)
                    .setTextColor(ContextCompat.getColor(this@CameraScanActivity, R.color.color_666666))
            }
        }
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CameraScanActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_scan_
    }
}
