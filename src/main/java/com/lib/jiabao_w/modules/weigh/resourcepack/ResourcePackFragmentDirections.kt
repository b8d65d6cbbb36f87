/*
 * Builds the navigation action from the resource pack screen to the Bluetooth device add screen,
 * carrying one type string.
 */
package com.lib.jiabao_w.modules.weigh.resourcepack

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

/**
 * The private constructor leaves the companion factory as the only way in.
 */
class ResourcePackFragmentDirections private constructor() {
    private data class ActionResourcePackNewFragmentToBlueToothDeviceAddFragment(
        val type: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_resourcePackNewFragment_to_blueToothDeviceAddFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The value travels under the key type, which the target screen must read back.
            result.putString("type", this.type)
            return result
        }
    }

    companion object {
        fun actionResourcePackNewFragmentToBlueToothDeviceAddFragment(type: String): NavDirections =
                ActionResourcePackNewFragmentToBlueToothDeviceAddFragment(type)
    }
}
