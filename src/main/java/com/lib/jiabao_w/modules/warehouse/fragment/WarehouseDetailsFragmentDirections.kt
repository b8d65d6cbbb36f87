/*
 * Builds the navigation action from the warehouse details screen to the warehouse list details
 * screen. The action packs an id and a title into a Bundle under the keys "id" and "title".
 * WarehouseListDetailsFragmentArgs reads these same keys back on the destination side.
 */
package com.lib.jiabao_w.modules.warehouse.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class WarehouseDetailsFragmentDirections private constructor() {
    private data class ActionWarehouseDetailsFragmentToWarehouseListDetailsFragment(
        val id: Int = 0,
        val title: String
    ) : NavDirections {
        override fun getActionId(): Int =
            R.id.action_warehouseDetailsFragment_to_warehouseListDetailsFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("id", this.id)
            result.putString("title", this.title)
            return result
        }
    }

    companion object {
        /**
         * id defaults to 0 when omitted, while title has no default, so every caller must supply
         * one.
         */
        fun actionWarehouseDetailsFragmentToWarehouseListDetailsFragment(id: Int = 0, title: String): NavDirections =
                ActionWarehouseDetailsFragmentToWarehouseListDetailsFragment(id, title)
    }
}
