/*
 * Binds saved bank-card rows with the bank name, a card label built around the stored tail digits,
 * and a bank icon loaded with Glide.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

/**
 *
 * 银行卡页面adapter
 */
public class MyBankCardAdapter extends AppBaseQuickAdapter<MyBankCardResponse.DataBean.ListBean, BaseViewHolder> {



    public MyBankCardAdapter(int layoutResId, List data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCardResponse.DataBean.ListBean data) {

        helper.setText(R.id.tv_bank_name,data.getBank_name());
        // The number sits between a tail prefix and a savings-card suffix, e.g. 1234 shows as 尾号
        // 1234 储蓄卡.
        helper.setText(R.id.tv_bank_number,"尾号 "+data.getBank_number()+" 储蓄卡");

        // The icon value is appended to a fixed host prefix to form the full image address that
        // Glide loads into iv_bank.
        Glide.with(mContext).load("https://apis.cardhost.example"+data.getBank_icon()).into((ImageView) helper.getView(R.id.iv_bank));

    }

}
