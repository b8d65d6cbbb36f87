/*
 * Shows bank choices as a name plus an icon. Glide loads the icon from the item's icon value
 * appended to a fixed host.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.BankResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class BankAdapter extends AppBaseQuickAdapter<BankResponse.DataBean.ListBean, BaseViewHolder> {
    public BankAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_bank_name, item.getName());
        // The icon value is appended to the host string as it is, so it has to hold a path that
        // continues that host.
        Glide.with(mContext).load("https://api.recycle-service.example" + item.getIcon())
                .into((ImageView) helper.getView(R.id.iv_bank));
    }
}
