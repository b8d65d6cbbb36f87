/*
 * Base Fragment that inflates the layout named by the subclass's layoutId. It then drives the
 * subclass through a fixed sequence of setup hooks (initView, initData, onViewClick) on each
 * onCreateView, and keeps the inflated root in fragmentView for them.
 */
package com.lib.jiabao_w.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class KtBaseFragment : Fragment() {
    /**
     * fragment宿主视图
     */
    lateinit var fragmentView: View

    /**
     * 获取布局文件id
     */
    abstract val layoutId: Int

    /**
     * 初始化View
     */
    abstract fun initView()

    /**
     * 加载数据
     */
    abstract fun initData()

    /**
     * Inflates without attaching to the container and assigns fragmentView before any hook runs,
     * so initView can look up views in it. Data loading and click wiring then run in that order,
     * each time the view is recreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(layoutId, container, false)
        initView()
        initData()
        onViewClick()
        return fragmentView
    }

    /**
     * 点击事件
     */
    abstract fun onViewClick()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
