/*
 * Binds recycling order rows in two layouts chosen by order type. Type 1 shows an appointment
 * block with address, visit time, contact, joined scrap names, counts and a status badge. Any
 * other type shows a scrap block with customer, address, serial, round, amount and an item image.
 * For type 1 the status picks the badge text, its background and at most one action view. Taps on
 * the accept button and the call icon both go to one listener, which tells them apart by view.
 */
package com.lib.jiabao_w.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.ListBaseAdapter;
import com.lib.jiabao_w.base.SuperViewHolder;

import java.util.List;

/**
 * 回收页面的  订单列表的Adapter
 */

public class OrderListAdapter extends ListBaseAdapter<RecyclingOrderResponse.DataBean.ListBean> {

    /**
     * Must be set through setOnItemChildClickListener before an accept or call tap reaches a row.
     */
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * Glide shows the launcher icon while an order image loads and if the load fails.
     */
    RequestOptions imgOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)//设置占位图
            .error(R.mipmap.ic_launcher);

    public OrderListAdapter(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {

        return R.layout.item_recycling_order;
    }
    @Override
    public void onBindItemHolder(SuperViewHolder helper, RecyclingOrderResponse.DataBean.ListBean data) {
        // Rows are recycled, so each branch sets both blocks' visibility. The appointment branch
        // also hides all four action views before the status switch shows the one that fits.
        if (data.getType() == 1) {

            helper.setGone(R.id.ll_appointment, true);

            helper.setGone(R.id.ll_scrap, false);

            helper.setGone(R.id.tv_input_code, false);

            helper.setGone(R.id.tv_Orders, false);

            helper.setGone(R.id.tv_payment, false);

            helper.setGone(R.id.tv_cancel_complted, false);

            helper.setText(R.id.tv_block_name, data.getBlock_name());
            helper.setText(R.id.tv_address, data.getAddress());
            helper.setText(R.id.tv_visiting_day, data.getVisiting_day() + " " + data.getVisiting_period());
            helper.setText(R.id.tv_contact, data.getContact());
            helper.setText(R.id.tv_telephone, data.getRecycling_phone());

            List<String> scraps = data.getScraps();
            String scrapStr = "";
            // Joins scrap names with 、, e.g. [paper, glass, metal] gives paper、glass、metal; an
            // empty list leaves an empty string.
            for (int i = 0; i < scraps.size(); i++) {
                if (i == 0) {
                    scrapStr = scraps.get(i);
                } else {
                    scrapStr = scrapStr + "、" + scraps.get(i);
                }
            }
            helper.setText(R.id.tv_scrap_info, scrapStr);
            helper.setText(R.id.tv_waste_number1, data.getScraps_count() + "");
            helper.setText(R.id.tv_waste_price1, data.getActual_amount());

            TextView view = helper.getView(R.id.tv_order_status);//订单状态  文本
            // A status outside 1 to 6 leaves every action view hidden and sets no badge text or
            // background.
            switch (data.getStatus()) {
                case 1://待接单
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_waiting_order_bg));
                    helper.setText(R.id.tv_order_status, "待接单");
                    helper.setGone(R.id.tv_Orders, true);

                    break;
                case 2://待上门
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_waiting_for_door_bg));
                    helper.setText(R.id.tv_order_status, "待上门");
                    helper.setGone(R.id.tv_input_code, true);
                    break;
                // Status 3 falls through to 4, so both show the awaiting-payment badge and the
                // payment action.
                case 3:
                case 4://待支付
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_waiting_order_bg));
                    helper.setText(R.id.tv_order_status, "待支付");
                    helper.setGone(R.id.tv_payment, true);

                    break;
                case 5://已取消
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cancelled_bg));
                    helper.setText(R.id.tv_order_status, "已取消");
                    // Cancelled and completed orders share one view, shown with the matching
                    // label.
                    helper.setGone(R.id.tv_cancel_complted, true);
                    helper.setText(R.id.tv_cancel_complted, "已取消");
                    break;
                case 6://已完成
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_completed_bg));
                    helper.setText(R.id.tv_order_status, "已完成");
                    helper.setGone(R.id.tv_cancel_complted, true);
                    helper.setText(R.id.tv_cancel_complted, "已完成");
                    break;
            }
            helper.setOnClickListener(R.id.tv_Orders,new View.OnClickListener() {//接单按钮
                @Override
                public void onClick(View v) {

                    // The position is read from the holder at tap time rather than captured at
                    // bind time, so it tracks the row's current position.
                    mOnItemChildClickListener.onItemChildClick(v,helper.getPosition());
                }
            });
            helper.setOnClickListener(R.id.img_call_phone,new View.OnClickListener() {//拨打电话按钮
                @Override
                public void onClick(View v) {
                    // The same listener receives call-icon taps, so it must check v's id to tell a
                    // call from an accept.
                    mOnItemChildClickListener.onItemChildClick(v,helper.getPosition());
                }
            });

        } else {//废旧回收垃圾

            helper.setGone(R.id.ll_appointment, false);

            helper.setGone(R.id.ll_scrap, true);
            helper.setText(R.id.txt_uname, data.getCustomer_name());
            helper.setText(R.id.txt_phone, data.getCustomer_phone());

            helper.setText(R.id.tv_second_name, data.getSecond_name());
            helper.setText(R.id.txt_waste_recycle_address, data.getBlock_name());
            // created_at is shown exactly as received, with no timestamp conversion.
            helper.setText(R.id.txt_waste_recycle_order_time, data.getCreated_at());
            helper.setText(R.id.txt_waste_recycle_order_number, data.getSerial());
            helper.setText(R.id.tv_waste_number2, data.getRound());
            helper.setText(R.id.tv_waste_price2, data.getActual_amount());

            Glide.with(mContext)
                    .load(data.getIcon())
                    .apply(imgOptions)
                    .into((ImageView) helper.getView(R.id.img_recovery_pic));

        }


    }


    public interface OnItemChildClickListener{
        void onItemChildClick(View v,int position);
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnItemChildClickListener = onItemChildClickListener;
    }

}
