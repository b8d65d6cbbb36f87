package com.lib.jiabao_w.modules.order.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager over a fixed list of tab fragments; titles[i] names fragments[i]. The page count follows
 * fragments, so extra titles are never shown.
 */
class OrderPageAdapter(fm: FragmentManager, private val titles: List<String>, private val fragments: List<Fragment>) :
        FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter keeps a page's fragment once made, so this runs only the first time a
     * page is created.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles must have at least as many entries as fragments, or this throws
     * IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
