/*
 * Builds the navigation action from the category selection screen to the goods weighing screen.
 * The companion factory wraps its parameters in a private NavDirections data class. That class
 * supplies the action id from R and packs the arguments into a Bundle, using the same keys that
 * SortingGoodsWeighFragmentArgs.fromBundle reads.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import cn.com.zenvifen.httpclient.network.model.SortingListResponse
import com.lib.jiabao_w.R
import java.io.Serializable

/**
 * The private constructor means callers reach this action only through the companion factory.
 */
class SortingCategorySelectFragmentDirections private constructor() {
    private data class ActionSortingCategorySelectFragmentToSortingGoodsWeighFragment(
        val functionType: Int = 0,
        val sortingId: String,
        val orderId: String,
        val childData: SortingListResponse.DataBean.ListBean.ChildrenBean? = null
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_sortingCategorySelectFragment_to_sortingGoodsWeighFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("functionType", this.functionType)
            result.putString("sortingId", this.sortingId)
            result.putString("orderId", this.orderId)
            // childData is stored as a Parcelable if ChildrenBean implements that interface, and
            // otherwise as a Serializable. If it implements neither, the key is never written and
            // the receiving screen reads null.
            if (Parcelable::class.java.isAssignableFrom(SortingListResponse.DataBean.ListBean.ChildrenBean::class.java)) {
                result.putParcelable("childData", this.childData as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SortingListResponse.DataBean.ListBean.ChildrenBean::class.java)) {
                result.putSerializable("childData", this.childData as Serializable?)
            }
            return result
        }
    }

    companion object {
        fun actionSortingCategorySelectFragmentToSortingGoodsWeighFragment(
            functionType: Int = 0,
            sortingId: String,
            orderId: String,
            childData: SortingListResponse.DataBean.ListBean.ChildrenBean? = null
        ): NavDirections = ActionSortingCategorySelectFragmentToSortingGoodsWeighFragment(functionType,
                sortingId, orderId, childData)
    }
}
