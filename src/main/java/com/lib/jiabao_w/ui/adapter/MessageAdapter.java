/*
 * Raw-typed adapter that inflates item_message for each row; convert is empty, so no item data is
 * bound.
 */
package com.lib.jiabao_w.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.List;

public class MessageAdapter extends AppBaseQuickAdapter{

    public MessageAdapter(List data) {
        super(R.layout.item_message,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

}
