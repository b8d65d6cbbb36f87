/*
 * Lists the user's bank cards with the bank name, the last four digits, an icon and a radio
 * button. The radio button mirrors each item's selected flag, so selection is changed in the items
 * and not in this adapter.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class BankCardListAdapter extends BaseQuickAdapter<MyBankCardResponse.DataBean.ListBean, BaseViewHolder> {
    public BankCardListAdapter(List<MyBankCardResponse.DataBean.ListBean> data) {
        super(R.layout.adapter_bankcard_item_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCardResponse.DataBean.ListBean item) {
        helper.setText(R.id.tv_bank_name, item.getBank_name());
        String bankNumber = item.getBank_number();
        // Numbers shorter than four characters show nothing. Otherwise only the tail is shown:
        // "6222021234" shows "1234".
        if (bankNumber.length() < 4) {
            helper.setText(R.id.tv_bank_number, "");
        } else {
            helper.setText(R.id.tv_bank_number, bankNumber.substring(bankNumber.length() - 4));
        }
        RadioButton radioButton = helper.getView(R.id.rb_choiced);
        ImageView bankImg = helper.getView(R.id.iv_bank);
        Glide.with(mContext).load("https://api.recycle-service.example" + item.getBank_icon()).into(bankImg);
        // Both branches set the state, so a recycled row never keeps the previous card's check.
        if (item.isSelected()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }
}
