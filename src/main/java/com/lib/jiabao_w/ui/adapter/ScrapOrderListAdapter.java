/*
 * Binds a waste recycling order to a list row: customer name and phone, waste name, address,
 * creation time, serial number and icon. The weight and the paid amount are inserted into one
 * formatted string. Spans then give those two numbers the primary color at 1.4 times the normal
 * size.
 */
package com.lib.jiabao_w.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.httpclient.network.model.WasteListResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.ListBaseAdapter;
import com.lib.jiabao_w.base.SuperViewHolder;
import com.lib.jiabao_w.tool.TimeUtils;

public class ScrapOrderListAdapter extends ListBaseAdapter<WasteListResponse.DataBean.ListBean> {

    /**
     * Shows the launcher icon while the image loads and if loading fails.
     */
    RequestOptions imgOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);

    public ScrapOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_waste_recycle_listview_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, WasteListResponse.DataBean.ListBean item) {
        holder.setText(R.id.txt_uname, item.getCustomer_nickname()); //用户名
        holder.setText(R.id.txt_phone, item.getCustomer_phone()); //手机号
        holder.setText(R.id.tv_second_name, item.getSecond_name()); //废品名
        holder.setText(R.id.txt_waste_recycle_address, item.getBlock()); //具体地址
        // created_at is a timestamp, converted by TimeUtils into a year-month-day hour-minute
        // string.
        holder.setText(R.id.txt_waste_recycle_order_time, TimeUtils.stampedConvertYMDHM(item.getCreated_at()));
        holder.setText(R.id.txt_waste_recycle_order_number, item.getSerial());
        String weight_green_price = String.format(mContext.getString(R.string.weight_green_price), item.getWeight(), item.getActual_amount());
        SpannableString msp = new SpannableString(weight_green_price);
        //设置字体前景色
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary_color));
        //设置字体前景色
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.primary_color));
        //重量和金额部分使用主题色
        int spanFlags = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
        // The offsets assume the formatted string has one character before the weight and five
        // between the weight and the amount. With weight "12" and amount "3.50", the weight span
        // covers 1 to 3 and the amount span covers 8 to 12.
        msp.setSpan(fcs1, 1, item.getWeight().length() + 1, spanFlags);
        msp.setSpan(fcs2, item.getWeight().length() + 6, item.getWeight().length() + 5 + item.getActual_amount().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        float sizeWeight = 1.4f;
        RelativeSizeSpan rs = new RelativeSizeSpan(sizeWeight);
        RelativeSizeSpan rs2 = new RelativeSizeSpan(sizeWeight);
        msp.setSpan(rs, 1, item.getWeight().length() + 1, spanFlags);
        msp.setSpan(rs2, item.getWeight().length() + 6, item.getWeight().length() + 5 + item.getActual_amount().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_weight_price, msp);
        // The icon path is appended to a fixed base address, and the placeholder and error options
        // are applied.
        Glide.with(mContext).load("https://api.example" + item.getIcon()).apply(imgOptions).into((ImageView) holder.getView(R.id.img_recovery_pic));
    }

}
