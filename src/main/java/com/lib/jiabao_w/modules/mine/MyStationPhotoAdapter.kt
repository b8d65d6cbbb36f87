/*
 * Binds photo items into item_photo cells. Each cell loads the item's image path with Glide, and
 * in edit mode it also shows a selected or unselected marker taken from the item's select flag.
 */
package com.lib.jiabao_w.modules.mine

import android.widget.ImageView

import cn.com.zenvifen.httpclient.network.model.Img

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

class MyStationPhotoAdapter : BaseQuickAdapter<Img, BaseViewHolder>(R.layout.item_photo) {
    /**
     * Only read while a cell is being bound, so after changing it the rows must be rebound before
     * the markers reflect the new value.
     */
    var isEdit = false
    override fun convert(helper: BaseViewHolder, item: Img?) {
        val imgView = helper.getView<ImageView>(R.id.img)
        // The marker's visibility follows isEdit, but its icon is only set when editing and the
        // item is non-null.
        helper.setGone(R.id.select, isEdit)
        if (isEdit && item != null){
            if (item.select){
                helper.setImageResource(R.id.select, R.mipmap.ic_selected)
            }else{
                helper.setImageResource(R.id.select, R.mipmap.ic_unselected)
            }
        }
        // A null item gives a null path, so the shared ic_photo_load image covers both the loading
        // state and a failed load.
        Glide.with(mContext).load(item?.imgPath)
            .apply(
                RequestOptions()
                    .error(R.mipmap.ic_photo_load)
                    .placeholder(R.mipmap.ic_photo_load)
            )
            .into(imgView)
    }
}
