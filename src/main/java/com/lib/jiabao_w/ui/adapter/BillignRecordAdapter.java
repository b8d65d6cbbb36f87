/*
 * Renders account record rows with a type name, a formatted time, a signed amount and a balance.
 * The type given at construction picks the units: for 1 or 2, amounts and balances are shown as
 * received. For any other type they are read as hundredths and divided by 100 through
 * getRecyclingBalance. The amount's colour depends on its sign and on whether the type name
 * contains "提现".
 */
package com.lib.jiabao_w.ui.adapter;

import androidx.core.content.ContextCompat;

import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.tool.TimeUtils;

import java.text.DecimalFormat;

public class BillignRecordAdapter extends BaseQuickAdapter<AccountRecordResponse.DataBean.ListBean, BaseViewHolder> {
    private int type;

    public BillignRecordAdapter(int type) {
        super(R.layout.adapter_bill_record_item);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountRecordResponse.DataBean.ListBean item) {
        // Default colour and raw text are set first, so a null amount still leaves the row in a
        // defined state.
        helper.setTextColor(R.id.tv_deal_amount, ContextCompat.getColor(mContext, R.color.primary_font_color));
        helper.setText(R.id.tv_record_name, item.getType_name());
        helper.setText(R.id.tv_record_created_at, TimeUtils.stampedConvertYMDHM(item.getCreated_at()));
        helper.setText(R.id.tv_deal_amount, item.getDeal_amount());
        if (item.getDeal_amount() != null) {
            // Amounts that don't start with "-" get a "+" prefix in orange. For example, type 3
            // with "1250" shows "+12.5".
            if (!item.getDeal_amount().startsWith("-")) {
                helper.setText(R.id.tv_deal_amount, "+" + (
                        type == 1 || type == 2 ?
                                item.getDeal_amount() : getRecyclingBalance(item.getDeal_amount()))
                );
                helper.setTextColor(R.id.tv_deal_amount, ContextCompat.getColor(mContext, R.color.orange));
            } else {
                helper.setText(R.id.tv_deal_amount,
                        type == 1 || type == 2 ?
                                item.getDeal_amount() : getRecyclingBalance(item.getDeal_amount()));
                // Negative withdrawal entries use the primary colour; other negative entries keep
                // the default font colour.
                if (!item.getType_name().contains("提现")) {
                    helper.setTextColor(R.id.tv_deal_amount, ContextCompat.getColor(mContext, R.color.primary_font_color));
                } else {
                    helper.setTextColor(R.id.tv_deal_amount, ContextCompat.getColor(mContext, R.color.primary_color));
                }
            }
        }

        // An empty or null balance clears the field, so a recycled row does not show a stale
        // balance.
        if (!StringUtils.isEmpty(item.getBalance())) {
            if ((type == 1 || type == 2)) {
                helper.setText(R.id.balance, "余额:"+item.getBalance() + "元");
            } else {
                helper.setText(R.id.balance, "余额(元):￥" + getRecyclingBalance(item.getBalance()));
            }

        } else {
            helper.setText(R.id.balance, "");
        }


    }

    /**
     * Parses the text as a double, divides it by 100 and formats it with at most two decimals:
     * "1999" gives "19.99" and "-300" gives "-3". Non-numeric text throws NumberFormatException.
     */
    private String getRecyclingBalance(String balance) {
        Double result = Double.valueOf(balance) / 100d;
        return new DecimalFormat("##.##").format(result);
    }
}
