/*
 * Wraps the JSON "list" array of locations, which may be null.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

data class PointLocationData(
		@SerializedName("list") var list : List<PointLocation>?
)
