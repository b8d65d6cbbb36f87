/*
 * Holds the arguments of the goods weighing screen and converts them to and from a Bundle.
 * toBundle writes functionType, sortingId, orderId and childData under fixed keys, and fromBundle
 * reverses this. It throws IllegalArgumentException when either id is missing or null, and
 * defaults functionType to 0 and childData to null. childData is stored as a Parcelable or a
 * Serializable, depending on which interface ChildrenBean implements, checked by reflection at run
 * time.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cn.com.zenvifen.httpclient.network.model.SortingListResponse.DataBean.ListBean.ChildrenBean
import java.io.Serializable

data class SortingGoodsWeighFragmentArgs(
        val functionType: Int = 0,
        val sortingId: String,
        val orderId: String,
        val childData: ChildrenBean? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("functionType", this.functionType)
        result.putString("sortingId", this.sortingId)
        result.putString("orderId", this.orderId)
        // The storage form is chosen from the class, not from the instance, so a null childData is
        // still written under the key with a null value.
        if (Parcelable::class.java.isAssignableFrom(ChildrenBean::class.java)) {
            result.putParcelable("childData", this.childData as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ChildrenBean::class.java)) {
            result.putSerializable("childData", this.childData as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SortingGoodsWeighFragmentArgs {
            // Setting the class loader first lets a Parcelable or Serializable childData be
            // rebuilt with this module's ChildrenBean class.
            bundle.classLoader = SortingGoodsWeighFragmentArgs::class.java.classLoader
            val __functionType : Int
            if (bundle.containsKey("functionType")) {
                __functionType = bundle.getInt("functionType")
            } else {
                __functionType = 0
            }
            val __sortingId : String?
            if (bundle.containsKey("sortingId")) {
                __sortingId = bundle.getString("sortingId")
                if (__sortingId == null) {
                    throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sortingId\" is missing and does not have an android:defaultValue")
            }
            val __orderId : String?
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getString("orderId")
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __childData : ChildrenBean?
            if (bundle.containsKey("childData")) {
                // The value is read with the untyped get and a nullable cast, so a stored null
                // yields null. A stored value of another type would fail the cast with a
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ChildrenBean::class.java) ||
                        Serializable::class.java.isAssignableFrom(ChildrenBean::class.java)) {
                    __childData = bundle.get("childData") as ChildrenBean?
                } else {
                    throw UnsupportedOperationException(ChildrenBean::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key gives null, the same as the constructor default.
                __childData = null
            }
            return SortingGoodsWeighFragmentArgs(__functionType, __sortingId, __orderId, __childData)
        }
    }
}
