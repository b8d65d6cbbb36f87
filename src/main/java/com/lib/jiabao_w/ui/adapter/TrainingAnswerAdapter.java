/*
 * Shows one multiple-choice question per row with four options and writes the picked letter back
 * into the question's my_key, so answers live in the data list rather than in the views. Each bind
 * restores the saved choice with the listener removed, then reattaches it.
 */
package com.lib.jiabao_w.ui.adapter;

import android.widget.RadioGroup;

import cn.com.zenvifen.httpclient.network.model.QuestionResponse;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;

import java.util.Arrays;
import java.util.List;

public class TrainingAnswerAdapter extends AppBaseQuickAdapter<QuestionResponse.DataBean, BaseViewHolder> {
    public TrainingAnswerAdapter(List<QuestionResponse.DataBean> data) {
        super(R.layout.adapter_training_answer, data);
    }
    /**
     * Option letters in button order; a letter's index here selects its button in buttons.
     */
    private String answer[]={"A","B","C","D"};
    /**
     * The four radio buttons in the order of answer, so a stored answer is checked again when a
     * row is recycled.
     */
    private int buttons[]={R.id.rb1,R.id.rb2,R.id.rb3,R.id.rb4};
    @Override
    protected void convert(BaseViewHolder helper, QuestionResponse.DataBean item) {
        RadioGroup radiogroup = helper.getView(R.id.radio_group);
        helper.setText(R.id.rb1, item.getAnswer().getA());
        helper.setText(R.id.rb2, item.getAnswer().getB());
        helper.setText(R.id.rb3, item.getAnswer().getC());
        helper.setText(R.id.rb4, item.getAnswer().getD());
        helper.setText(R.id.tv_title_text, item.getAsk());

        // Detached first because check() and clearCheck() below fire the change callback. Without
        // this, the old listener would write this item's restored answer into the item previously
        // bound to the row.
        radiogroup.setOnCheckedChangeListener(null);
        // For example, my_key "C" gives index 2 and checks rb3; a null or unknown key gives -1 and
        // clears the group.
        int chosen = Arrays.asList(answer).indexOf(item.getMy_key());
        if (chosen >= 0) {
            radiogroup.check(buttons[chosen]);
        } else {
            radiogroup.clearCheck();
        }
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id outside the four, such as -1 from a cleared group, leaves my_key
                // unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        item.setMy_key(answer[0]);
                        break;
                    case R.id.rb2:
                        item.setMy_key(answer[1]);
                        break;
                    case R.id.rb3:
                        item.setMy_key(answer[2]);
                        break;
                    case R.id.rb4:
                        item.setMy_key(answer[3]);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
