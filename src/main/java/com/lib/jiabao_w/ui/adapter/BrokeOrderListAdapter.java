/*
 * Binds scrapped-waste serial rows: waste name, time, sorting company, serial, an icon, and a
 * weight-and-price line whose two numbers are enlarged and coloured. The line comes from the
 * weight_price string resource. The spans are placed at character offsets computed from the
 * lengths of the weight and the amount, so they rely on that resource's fixed text around the two
 * values.
 */
package com.lib.jiabao_w.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

public class BrokeOrderListAdapter extends BaseQuickAdapter<BrokeListResponse.DataBean.SerialBean,
        BaseViewHolder> {

    /**
     * One placeholder and error image, built once, is shared by all rows.
     */
    RequestOptions imgOptions = new RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher);

    public BrokeOrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrokeListResponse.DataBean.SerialBean item) {
        helper.setText(R.id.tv_waste_name, item.getWaste_name());
        helper.setText(R.id.txt_time,item.getTime());
        helper.setText(R.id.tv_sorting_company,item.getSorting_company());
        helper.setText(R.id.txt_serial,item.getSerial());
        String str = String.format(mContext.getString(R.string.weight_price),
                item.getActual_weight(), item.getAmount());
        SpannableString sBuilder = new SpannableString(str);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext
                , R.color.primary_color));
        ForegroundColorSpan greenSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mContext
                , R.color.primary_color));
        // The weight span covers offset 1 to weight length + 1, which assumes one character before
        // the weight; weight "12.5" covers offsets 1 to 5.
        sBuilder.setSpan(greenSpan,1,item.getActual_weight().length()+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The amount span starts at weight length + 6 and ends amount length later, which assumes
        // five characters between the two values. With weight "12.5" and amount "30" it covers 10
        // to 12.
        sBuilder.setSpan(greenSpan1,item.getActual_weight().length()+6,
                item.getActual_weight().length()+5+item.getAmount().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Each range needs its own span object; setting one object again would move its range
        // instead of adding a second one.
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan sizeSpan3 = new RelativeSizeSpan(1.4f);
        sBuilder.setSpan(sizeSpan2, 1, item.getActual_weight().length()+1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        sBuilder.setSpan(sizeSpan3, item.getActual_weight().length()+6, item.getActual_weight().length()+5+item.getAmount().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_weight_price, sBuilder);
        Glide.with(mContext).load("https://api.recycle-service.example"+item.getIcon())
                .apply(imgOptions)
                .into((ImageView) helper.getView(R.id.img_icon));
    }
}
