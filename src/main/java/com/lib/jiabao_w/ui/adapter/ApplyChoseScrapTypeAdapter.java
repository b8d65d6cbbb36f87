/*
 * Lists waste categories with a switch on each row. The chosen categories are kept in one map,
 * shared by all rows, from category id to name. Each toggle updates the map and hands the whole
 * map to the listener given to setListener.
 */
package com.lib.jiabao_w.ui.adapter;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.suke.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

public class ApplyChoseScrapTypeAdapter extends AppBaseQuickAdapter<CategoryWasteListResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Holds the id and name of every checked category; it survives rebinds, so a recycled row can
     * restore its switch state from it.
     */
    HashMap map = new HashMap();
    ClickCallbackListener callbackListener;

    public ApplyChoseScrapTypeAdapter() {
        super(R.layout.adapter_chose_scrap_type_item);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, CategoryWasteListResponse.DataBean.ListBean item) {
        baseViewHolder.setText(R.id.tv_category_name, item.getName());
        SwitchButton switchButton = baseViewHolder.getView(R.id.switch_button);
        // The old listener is removed before setChecked, so restoring state on a recycled row does
        // not fire a callback that would change the map.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(map.containsKey(item.getId()));
        // The tag carries the item now bound, so the listener reads this row's current category
        // and not one captured earlier.
        switchButton.setTag(item);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    map.put(((CategoryWasteListResponse.DataBean.ListBean) view.getTag()).getId(),
                            ((CategoryWasteListResponse.DataBean.ListBean) view.getTag()).getName());
                } else {
                    map.remove(((CategoryWasteListResponse.DataBean.ListBean) view.getTag()).getId());
                }
                // The listener must be set before the user toggles any switch; if it is null, this
                // call throws.
                callbackListener.callback(map);
            }
        });
    }

    public void setListener(ClickCallbackListener listener) {
        this.callbackListener = listener;
    }

    public interface ClickCallbackListener {
        void callback(Map map);
    }
}
