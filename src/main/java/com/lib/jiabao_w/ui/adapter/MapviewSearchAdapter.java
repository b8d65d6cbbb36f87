/*
 * Lists map POI search results with their title and an address joined from province, city,
 * district and snippet. One selected row is highlighted with a check icon and the main colour.
 * Selection starts at row 0; setPosition only stores the index, so the caller must refresh the
 * adapter.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class MapviewSearchAdapter extends AppBaseQuickAdapter<PoiItem, BaseViewHolder> {
    private int mSelectPosition = 0;

    public MapviewSearchAdapter(int layoutResId, List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.item_map_view_name, item.getTitle());
        helper.setText(R.id.item_map_view_address, item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet());
        ImageView imageView = helper.getView(R.id.item_map_view_iv);
        // Both branches set the icon and the title colour, so a recycled row drops any earlier
        // highlight.
        if (mSelectPosition == helper.getLayoutPosition()) {
            imageView.setImageResource(R.mipmap.ic_selected);
            ((TextView) helper.getView(R.id.item_map_view_name)).setTextColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            imageView.setImageResource(R.mipmap.ic_unselected);
            ((TextView) helper.getView(R.id.item_map_view_name)).setTextColor(mContext.getResources().getColor(R.color.main_font_color));
        }

    }


    public void setPosition(int position) {
        mSelectPosition = position;
    }
}
