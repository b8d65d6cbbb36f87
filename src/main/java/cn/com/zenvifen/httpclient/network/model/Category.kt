/*
 * Holds one category record parsed from JSON by Gson, with each field bound to its JSON key
 * through SerializedName and nested Children entries kept in children.
 */
package cn.com.zenvifen.httpclient.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except parentName has a default, so callers must pass parentName; select has no
 * SerializedName, so Gson matches it by its own name.
 */
data class Category(
    @SerializedName("children")
    var children: MutableList<Children> = mutableListOf(),
    @SerializedName("created_at")
    var createdAt: String = "",
    @SerializedName("guidance_price")
    var guidancePrice: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("item_description")
    var itemDescription: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("own_category_id")
    var own_category_id: String = "",
    @SerializedName("parent_id")
    var parentId: String = "",
    @SerializedName("parent_name")
    var parentName: String,
    var select: Boolean = false,
)
