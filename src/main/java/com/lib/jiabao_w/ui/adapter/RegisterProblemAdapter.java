/*
 * Lists entries with a title, icon and content section that expands or collapses when the row is
 * tapped. The expanded flag lives on each bean; a tap flips it, then sets the content's visibility
 * and the arrow icon from it.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.ui.bean.RegisterProblemBean;

import java.util.List;

public class RegisterProblemAdapter extends BaseQuickAdapter<RegisterProblemBean,BaseViewHolder>{

    public RegisterProblemAdapter(List<RegisterProblemBean> data){
        super(R.layout.item_register_problem,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RegisterProblemBean item) {
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        final ImageView imgLabel = helper.getView(R.id.img_label);
        final ImageView imgDirection = helper.getView(R.id.img_direction);
        imgLabel.setImageResource(item.getIc_resource());
        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before it is read, so the first tap on a collapsed entry
                // shows the content and the down arrow.
                item.setShow(!item.isShow());
                helper.getView(R.id.tv_content).setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                imgDirection.setImageResource(item.isShow() ? R.mipmap.ic_direction_down : R.mipmap.ic_direction_right);
            }
        });
    }

}
