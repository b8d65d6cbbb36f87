/*
 * Binds appointment order rows: block name, address, visit day and period, contact, a scrap
 * summary and a status badge. Each bind first switches off all four action views. The status
 * switch then turns on only the one that fits the order, so a recycled row does not keep an
 * earlier row's button.
 */
package com.lib.jiabao_w.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.zenvifen.httpclient.network.model.AppointMentListResponse;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.ListBaseAdapter;
import com.lib.jiabao_w.base.SuperViewHolder;

import java.util.List;

public class AppointmentOrderListAdapter extends ListBaseAdapter<AppointMentListResponse.DataBean.ListBean> {

    public AppointmentOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_item_appointment_view;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, AppointMentListResponse.DataBean.ListBean bean) {
        // Reset the four action views to their off state; the cases below pass true for just the
        // view their status needs.
        holder.setGone(R.id.tv_input_code, false);
        holder.setGone(R.id.tv_Orders, false);
        holder.setGone(R.id.tv_payment, false);
        holder.setGone(R.id.tv_cancel_complted, false);

        holder.setText(R.id.tv_block_name, bean.getBlock_name());
        holder.setText(R.id.tv_address, bean.getAddress());
        holder.setText(R.id.tv_visiting_day, bean.getVisiting_day()
                + " " + bean.getVisiting_period());
        holder.setText(R.id.tv_contact, bean.getContact());
        holder.setText(R.id.tv_telephone, bean.getTelephone());

        List<AppointMentListResponse.DataBean.ListBean.ScrapBean>
                scrap = bean.getScrap();
        // Joins the second names with "、". An empty scrap list leaves the message empty, so the
        // row shows only the count text.
        String message = "";
        for (int i = 0; i < scrap.size(); i++) {
            if (i == 0) {
                message = scrap.get(i).getSecond_name();
            } else {
                message += "、" + scrap.get(i).getSecond_name();
            }
        }
        // Long summaries are cut: a 20-character message shows its first 15 characters, then
        // "...共", the count and "件". Summaries of 15 characters or fewer are shown whole before
        // "共".
        if (message.length() > 15) {
            holder.setText(R.id.tv_scrap_info, message.substring(0, 15)
                    + "...共" + bean.getCount() + "件");
        } else {
            holder.setText(R.id.tv_scrap_info, message + "共" + bean.getCount() + "件");
        }

        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);
        // Handles statuses 1 to 6, with 3 and 4 sharing the payment view. Any other value leaves
        // the badge background and text from the previous bind and all action views off.
        switch (bean.getStatus()) {
            //待接单
            case 1:
                tvOrderStatus.setBackground(mContext.getResources().
                        getDrawable(R.drawable.shape_waiting_order_bg));
                holder.setText(R.id.tv_order_status, "待接单");
                holder.setGone(R.id.tv_Orders, true);
                break;
            //待上门
            case 2:
                tvOrderStatus.setBackground(mContext.getResources().
                        getDrawable(R.drawable.shape_waiting_for_door_bg));
                holder.setText(R.id.tv_order_status, "待上门");
                holder.setGone(R.id.tv_input_code, true);
                break;
            //待支付
            case 3:
            case 4:
                tvOrderStatus.setBackground(mContext.getResources().
                        getDrawable(R.drawable.shape_no_payment_bg));
                holder.setText(R.id.tv_order_status, "待支付");
                holder.setGone(R.id.tv_payment, true);
                break;
            //已取消
            case 5:
                // Cancelled and completed orders both reuse tv_cancel_complted and write the
                // status label into it.
                tvOrderStatus.setBackground(mContext.getResources().
                        getDrawable(R.drawable.shape_cancelled_bg));
                holder.setText(R.id.tv_order_status, "已取消");
                holder.setGone(R.id.tv_cancel_complted, true);
                holder.setText(R.id.tv_cancel_complted, "已取消");

                break;
            //已完成
            case 6:
                tvOrderStatus.setBackground(mContext.getResources().
                        getDrawable(R.drawable.shape_completed_bg));
                holder.setText(R.id.tv_order_status, "已完成");
                holder.setGone(R.id.tv_cancel_complted, true);
                holder.setText(R.id.tv_cancel_complted, "已完成");
                break;
        }
    }
}
