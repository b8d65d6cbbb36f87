/*
 * Binds sell orders of two kinds to one row layout, switching sections by type. Type 0 rows show a
 * status icon picked from the status code, plus the creation time, the category names joined with
 * "、", and the visit day. Any other type shows parent category, categories, sorting center,
 * serial, time, tare, gross and net weight, unit price and paid amount, with its own status icon.
 */
package com.lib.jiabao_w.ui.adapter;

import android.content.Context;

import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.ListBaseAdapter;
import com.lib.jiabao_w.base.SuperViewHolder;
import com.lib.jiabao_w.utils.ArithUtil;

import java.util.List;

public class SellOrderListAdapter extends ListBaseAdapter<SortOrderListResponse.DataBean.ListBean> {

    public SellOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_sort_waste_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, SortOrderListResponse.DataBean.ListBean item) {
        int type = item.getType(); //0 分拣 1 买废兔
        if (type == 0) {
            holder.setGone(R.id.ll_rabbit, false); // 废兔订单
            holder.setGone(R.id.ll_sorting, true); //回收商订单
            // Several status codes share an icon. The switch has no default, so a code outside 1
            // to 10 sets no image in this bind.
            switch (item.getStatus()) {
                case "1":
                case "9":
                case "10":
                    holder.setImageResource(R.id.img_sorting_status, R.mipmap.ic_sorting_status1);
                    break;
                case "2":
                case "3":
                case "7":
                    holder.setImageResource(R.id.img_sorting_status, R.mipmap.ic_sorting_status2);
                    break;
                case "4":
                case "8":
                    holder.setImageResource(R.id.img_sorting_status, R.mipmap.ic_sorting_status3);
                    break;
                case "5":
                    holder.setImageResource(R.id.img_sorting_status, R.mipmap.ic_sorting_status5);
                    break;
                case "6":
                    holder.setImageResource(R.id.img_sorting_status, R.mipmap.ic_sorting_status4);
                    break;
            }
            holder.setText(R.id.txt_created_at_Time, item.getCreated_at()); //订单时间
            // For type 0, category_name holds a list of strings; the other branch shows it through
            // toString instead.
            List<String> categoryNameList = (List<String>) item.getCategory_name();
            String wasteNames = "";
            // Joins the names with "、", so ["a", "b", "c"] gives "a、b、c". An empty list leaves the
            // text empty.
            for (int i = 0; i < categoryNameList.size(); i++) {
                if (i == 0) {
                    wasteNames = categoryNameList.get(i);
                } else {
                    wasteNames += "、" + categoryNameList.get(i);
                }
            }
            holder.setText(R.id.txtWasteNames, wasteNames); //废品名列表
            holder.setText(R.id.txtVisitTime, item.getVisiting_day()); //上门时间
        } else {
            holder.setGone(R.id.ll_sorting, false); // 回收商订单
            holder.setGone(R.id.ll_rabbit, true); //废兔订单
            holder.setText(R.id.tv_waste_name, item.getParent_category_name()); //大类名
            holder.setText(R.id.txt_category_name, item.getCategory_name().toString()); //废品名列表
            holder.setText(R.id.tv_sorting_company, "分拣中心：" + item.getSorting_name()); //分拣中心
            holder.setText(R.id.txt_serial, "订单编号：" + item.getSerial()); //订单编号
            holder.setText(R.id.txt_serial_time, "订单时间：" + item.getCreated_at()); //订单时间
            holder.setText(R.id.txt_tare, "皮重：" + item.getActual_weight() + "公斤"); //皮重
            holder.setText(R.id.txt_gross_weight, "毛重：" + item.getTotal_weight() + "公斤"); //毛重
            // Net weight is gross minus tare, parsed as floats and rounded to two places by
            // ArithUtil.round. For example, gross "10.5" and tare "0.3" give 10.2.
            holder.setText(R.id.txt_net_weight, "净重：" +  ArithUtil.round(Float.parseFloat(item.getTotal_weight())-Float.parseFloat(item.getActual_weight()), 2) + "公斤"); //净重
            holder.setText(R.id.txt_unit_price, "单价：" + item.getPrice() + "元/公斤"); //单价
            holder.setText(R.id.tv_weight_price, item.getPay_amount()); //实付款
            // Status "3" and "4" have their own icons, and every other status shows the status6
            // icon.
            if("3".equals(item.getStatus())){
                holder.setImageResource(R.id.img_rabbit_status, R.mipmap.ic_sorting_status4);
            }else if("4".equals(item.getStatus())){
                holder.setImageResource(R.id.img_rabbit_status, R.mipmap.ic_sorting_status7);
            }else{
                holder.setImageResource(R.id.img_rabbit_status, R.mipmap.ic_sorting_status6);
            }
        }

    }
}
