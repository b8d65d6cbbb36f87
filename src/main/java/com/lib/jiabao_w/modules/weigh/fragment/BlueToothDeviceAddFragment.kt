package com.lib.jiabao_w.modules.weigh.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lib.jiabao_w.bluetooth.BlueToothDeviceAddActivity

/**
 * The resource-pack graph's Bluetooth destination. It does the same job as
 * BlueToothDeviceAddActivity, so it opens that screen with its type (scale or print) and pops
 * itself, leaving the pack screen below.
 */
class BlueToothDeviceAddFragment : Fragment() {
    private val args: BlueToothDeviceAddFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before any view exists, so the fragment never draws anything.
        // args.type passes straight through to the activity.
        BlueToothDeviceAddActivity.actionStart(requireContext(), args.type)
        // Popping at once leaves the pack screen on top, so going back from the activity lands
        // there.
        findNavController().popBackStack()
    }
}
