/*
 * Shows study content with a button that opens the answer screen and closes this screen, so back
 * navigation skips past it.
 */
package com.lib.jiabao_w.ui.main.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.widget.TitleBar;

public class TrainingStudyActivity extends MutualBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_study);
        StatusBarUtil.transparencyBar(activity);
        unbinder = ButterKnife.bind(this);
        title_bar.setTitleTextColor();
    }

    @OnClick(R.id.btn_answer)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_answer) {
            // The answer screen starts before finish(), and finishing here means the study screen
            // is not left behind it on the back stack.
            startActivity(new Intent(context,TrainingAnswerActivity.class));
            finish();
        }
    }
}
