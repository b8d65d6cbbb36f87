/*
 * Shows the left-hand category column of a price screen and keeps one row highlighted. currentPos
 * holds the highlighted position. Each bind first lets the listener fill the row, then styles it
 * as selected or not. A tap moves currentPos, redraws every row and reports the position to the
 * listener.
 */
package com.lib.jiabao_w.ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class SortingPriceLeftAdapter extends AppBaseQuickAdapter<SortingListResponse.DataBean.ListBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int currentPos=0;

    private LeftCategoryListener listener;

    public SortingPriceLeftAdapter(List<SortingListResponse.DataBean.ListBean> data, LeftCategoryListener listener) {
        super(R.layout.item_sorting_price_left, data);
        this.listener = listener;
    }

    public interface LeftCategoryListener {
        void onLeftCLick(int position);

        void onConvert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean item);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean item) {
        // The listener runs before the selection styling, so the enabled state and typeface set
        // below override anything it sets on the name view.
        listener.onConvert(helper, item);
        TextView txt = helper.getView(R.id.tv_category_name);
        View left = helper.getView(R.id.view_left_select);
        if (currentPos==helper.getAdapterPosition()){
            txt.setEnabled(true);
            left.setVisibility(View.VISIBLE);
            txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            txt.setEnabled(false);
            left.setVisibility(View.GONE);
            txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when tapped rather than captured at bind
                // time.
                currentPos=helper.getPosition();
                // A full refresh is needed because the previously highlighted row must also be
                // restyled.
                notifyDataSetChanged();
                listener.onLeftCLick(helper.getPosition());
            }
        });
    }
}
