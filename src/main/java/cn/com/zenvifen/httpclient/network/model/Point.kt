/*
 * Maps a block's address, name, id and its weight and count figures from snake_case JSON; being
 * Serializable lets it go through Java serialization.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a nullable String, counts and weights included, so parse and null-check before
 * any arithmetic.
 */
data class Point(
		@SerializedName("address") var address : String?,
		@SerializedName("block_name") var blockName : String?,
		@SerializedName("block_notpackaged_weight") var blockNotpackagedWeight : String?,
		@SerializedName("block_packaged_count") var blockPackagedCount : String?,
		@SerializedName("block_packaged_weight") var blockPackagedWeight : String?,
		@SerializedName("block_weight_all") var blockWeightAll : String?,
		@SerializedName("block_id") var blockId : String?
) : Serializable {

}
