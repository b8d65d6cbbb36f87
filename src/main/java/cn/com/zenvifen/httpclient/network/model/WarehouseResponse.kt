/*
 * Gson model of warehouse stock whose kinds are Parcelable by hand; writeToParcel and
 * createFromParcel must keep the same field order.
 */
package cn.com.zenvifen.httpclient.network.model

import android.os.Parcel
import android.os.Parcelable

/** Warehouse stock by kind; the kinds picked are handed back to AppointSortingCenterActivity in an Intent. */
data class WarehouseResponse(var data: DataBean) : BaseResponse() {
    data class DataBean(var list: List<ListBean>) {
        data class ListBean(var name: String, var price: String, var isSelected: Boolean, var weight: String) : Parcelable {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(price)
                // isSelected travels as an int, 1 for true, and is read back by comparing it with
                // 1.
                dest.writeInt(if (isSelected) 1 else 0)
                dest.writeString(weight)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ListBean> {
                    // orEmpty turns a null string read from the parcel into "", because the fields
                    // are non-null.
                    override fun createFromParcel(p: Parcel) =
                            ListBean(p.readString().orEmpty(), p.readString().orEmpty(), p.readInt() == 1, p.readString().orEmpty())

                    override fun newArray(size: Int) = arrayOfNulls<ListBean>(size)
                }
            }
        }
    }
}
