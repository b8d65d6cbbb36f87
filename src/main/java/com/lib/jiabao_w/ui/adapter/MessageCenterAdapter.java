/*
 * Binds message-center list rows. Each row shows a title and a content detail, plus a creation
 * time when one is present. That time arrives as a Unix timestamp in seconds, and modifyTime turns
 * it into a local date-time string.
 */
package com.lib.jiabao_w.ui.adapter;

import android.text.TextUtils;

import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表 adapter
 */
public class MessageCenterAdapter extends BaseQuickAdapter<MessageCenterResponse.DataBean.ListBean, BaseViewHolder> {

    public MessageCenterAdapter(int layoutResId, List<MessageCenterResponse.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MessageCenterResponse.DataBean.ListBean data) {

        // When created_at is empty, the time view is not set and keeps whatever it held before.
        // Otherwise the string must be a decimal int, or Integer.valueOf throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(data.getCreated_at())) {
            int time = Integer.valueOf(data.getCreated_at());
            String str = modifyTime(time);
            holder.setText(R.id.tv_message_time, str);
        }
        holder.setText(R.id.tv_message_content, data.getTitle());
        holder.setText(R.id.tv_message_detail, data.getContent());



    }

    // time is in seconds
    private String modifyTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds become milliseconds here, e.g. 60 gives 60000, which is one minute after the
        // epoch in the device's time zone.
        Date date = new Date(time * 1000);
        java.lang.String sd = sdf.format(date);
        return sd;
    }

}
