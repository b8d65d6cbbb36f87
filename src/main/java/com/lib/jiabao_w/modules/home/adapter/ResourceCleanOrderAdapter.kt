/*
 * Supplies ViewPager2 pages by calling the creator stored under each position in a position-keyed
 * map. Each new page gets a bundle of STATE and TYPE integers, and those values depend on the
 * map's size.
 */
package com.lib.jiabao_w.modules.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lib.jiabao_w.modules.home.OrderListFragment

const val WAIT_CLEAN_ORDER_LIST_PAGE_INDEX = 0  // 待保洁tab
const val CLEAN_ORDER_LIST_PAGE_INDEX = 1  // 已保洁tab
const val MANAGER_ORDER_LIST_PAGE_INDEX_ = 2
const val STATE = "state"
const val TYPE = "type"
class ResourceCleanOrderAdapter (
    fragment: Fragment
) : FragmentStateAdapter(fragment) {
     /**
      * Replaceable map whose size sets the page count. With exactly one entry, every page gets
      * STATE 2 and TYPE 2.
      */
     var tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
         WAIT_CLEAN_ORDER_LIST_PAGE_INDEX to { OrderListFragment() },
         CLEAN_ORDER_LIST_PAGE_INDEX to { OrderListFragment() },
         MANAGER_ORDER_LIST_PAGE_INDEX_ to { OrderListFragment() }
     )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no entry in the map falls through to the throw below.
        return tabFragmentsCreators[position]?.invoke()?.apply {
            val bundle = Bundle()
            // With several tabs, STATE is the tab index and TYPE is 0. For example, position 1
            // gives STATE 1 and TYPE 0.
            bundle.putInt(
                STATE, if (tabFragmentsCreators.size == 1) 2 else
                    position)
            bundle.putInt(
                TYPE, if (tabFragmentsCreators.size == 1) 2 else
                    0)
            arguments = bundle
        } ?: throw IndexOutOfBoundsException()
    }
}
