package cn.com.zenvifen.httpclient.network.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *desc 根据类目id获取子类目列表
 * @param desc 描述
 * @param maxPrice 最大价格
 * @param minPrice 最小价格
 * @param status 状态
 * @param createdAt createdAt字段
 * @param guidancePrice 指导价
 * @param icon 一级行业编号
 * @param price 价格
 * @param id 类目id
 * @param second_id 分类id
 * @param own_category_id 自家分类
 * @param itemDescription 项目描述
 * @param type_code 类目编号
 * @param name 名称
 * @param parentId 父级类目id
 * @param priceType 价格类型
 * @param parentName 父级类目名称
 */
data class Children(
    @SerializedName("desc") var desc: String="",
    @SerializedName("maxPrice") var maxPrice: String="",
    @SerializedName("minPrice") var minPrice: String="",
    @SerializedName("status") var status: String="",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("guidance_price") val guidancePrice: String = "",
    @SerializedName("icon") var icon: String = "",
    @SerializedName("price") var price: String="",
    @SerializedName("id") var id :String="",
    @SerializedName("secondId") var second_id :String="",
    @SerializedName("ownCategoryId") var own_category_id :String="",
    @SerializedName("item_description") var itemDescription :String="",
     @SerializedName("typeCode") var type_code : String ="",
    @SerializedName("name") var name:String ="",
    @SerializedName("parentId") var parentId:String ="",
    @SerializedName("priceType") var priceType:String ="",
    @SerializedName("parentName") var parentName:String ="",
    var isSelect:Boolean= false,
    var isThree:Boolean=false,
    @SerializedName("children") var children:MutableList<Children> = mutableListOf(),
    var type:Int= OPTIONS_ITEM
) :Serializable ,MultiItemEntity{


    // 自定义构造函数
    constructor(name: String) : this(
        name = name,
        type = OPTIONS_TITLE // 默认设置类型为OPTIONS_TITLE
    )
    /**
     * Unlike the one-argument constructor, this marks the entry as selected from the start and
     * lets the caller pick the view type. All other fields keep their empty-string or empty-list
     * defaults.
     */
    constructor(name: String, type: Int) : this(
        name=name,
        isSelect = true,
        type = type
    )


    /**
     * The adapter picks the row layout from this value, so changing type after the item is shown
     * only takes effect once the list is rebound.
     */
    override fun getItemType(): Int {
        return type
    }

    /**
     * These values are the view types returned by getItemType. Each must stay distinct, and
     * OPTIONS_ITEM is the default for entries parsed from JSON.
     */
    companion object {
        const val OPTIONS_TITLE: Int = 1
        const val OPTIONS_TWO_TITLE: Int = 2
        const val OPTIONS_ITEM: Int = 3
    }

}
