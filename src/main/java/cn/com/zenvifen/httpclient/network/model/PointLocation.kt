/*
 * Holds one selectable block location from JSON; isSelect has no @SerializedName, so Gson matches
 * it by its field name.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class PointLocation(
		@SerializedName("address") var address : String = "",
		@SerializedName("block_name") var blockName : String = "",
		@SerializedName("id") var id : String = "",
		var isSelect : Boolean = false
)
