/*
 * Screen where the user chooses between warehouse clearing and on-site clearing for one sorting
 * station. The station id arrives as a navigation argument. The warehouse option passes it to the
 * warehouse category screen through the navigation graph, while the on-site option starts
 * SortingClearingActivity instead.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity

class SortingStationCleanChoiceFragment : BaseCommonFragment() {
    /**
     * Resolved lazily on first access, which here happens only inside a click handler, so a
     * missing or null sortingId throws IllegalArgumentException from fromBundle at that moment.
     */
    private val args: SortingStationCleanChoiceFragmentArgs by navArgs()
    override fun initView() {
        fragmentView.findViewById<TextView>(R.id.title_name).text =
            resources.getString(R.string.title_mode_choice)
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_sorting_clean
    }

    override fun onViewClick() {
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            // Back closes the whole host activity instead of popping the navigation back stack.
            requireActivity().finish()
        }
        fragmentView.findViewById<TextView>(R.id.ivWarehouseClean).setOnClickListener {
            val direction =
                SortingStationCleanChoiceFragmentDirections.actionSortingStationCleanChoiceFragmentToSortingStationWarehouseCategoryFragment(args.sortingId)
           findNavController().navigate(direction)
        }
        fragmentView.findViewById<TextView>(R.id.ivSceneClean).setOnClickListener {
            SortingClearingActivity.actionStart(requireContext(),args.sortingId, stateType = "0")
        }
    }

}
