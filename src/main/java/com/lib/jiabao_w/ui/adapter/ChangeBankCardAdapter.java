/*
 * Lists bank cards to switch between, with name, tail number and icon, and marks one row by its
 * position. The owner calls setmPosition and must refresh the adapter for the mark to move. The
 * initial -1 means no row is marked.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;

import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class ChangeBankCardAdapter extends BaseQuickAdapter<MyBankCardResponse.DataBean.ListBean,
        BaseViewHolder> {

    private int mSelectPosition = -1;

    public ChangeBankCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCardResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_bank_name, item.getBank_name());
        // The stored bank number is placed between "尾号" and "储蓄卡" as it is, without trimming.
        helper.setText(R.id.tv_bank_number, "尾号 " + item.getBank_number() + " 储蓄卡");
        Glide.with(mContext).load("https://api.recycle-service.example" + item.getBank_icon()).into((ImageView) helper.getView(R.id.iv_bank));
        ImageView checkBox = helper.getView(R.id.cib);
        // Compares the holder's adapter position with the stored index; both branches set the
        // image, so recycled rows lose an old mark.
        if (mSelectPosition == helper.getPosition()) {
            checkBox.setImageResource(R.mipmap.ic_selected);
        } else {
            checkBox.setImageResource(R.mipmap.ic_unselected);
        }
    }


    public void setmPosition(int position) {
        mSelectPosition = position;
    }
}
