/*
 * Holds the single required string argument "type" for a navigation destination and converts it to
 * and from a Bundle under that key, so the output of toBundle can be read back by fromBundle.
 */
package com.lib.jiabao_w.modules.weigh.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class BlueToothDeviceAddFragmentArgs(val type: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlueToothDeviceAddFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = BlueToothDeviceAddFragmentArgs::class.java.classLoader
            // A missing key and a key stored with a null value both throw
            // IllegalArgumentException, each with its own message.
            val type = if (bundle.containsKey("type")) {
                bundle.getString("type")
                    ?: throw java.lang.IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else {
                throw java.lang.IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return BlueToothDeviceAddFragmentArgs(type)
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("type", this.type)
        return bundle
    }
}
