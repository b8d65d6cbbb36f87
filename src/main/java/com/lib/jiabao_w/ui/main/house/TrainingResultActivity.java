/*
 * Shows the quiz score it receives in the "fraction" extra, followed by the points unit, and
 * closes when the finish button is tapped.
 */
package com.lib.jiabao_w.ui.main.house;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.widget.TitleBar;

public class TrainingResultActivity extends MutualBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_fraction)
    TextView tvFraction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_result);
        StatusBarUtil.transparencyBar(activity);
        unbinder = ButterKnife.bind(this);
        title_bar.setTitleTextColor();
        // The activity must be started with a "fraction" extra, as TrainingAnswerActivity does.
        // Without extras, getExtras() returns null and this line throws.
        String fraction=getIntent().getExtras().get("fraction").toString();
        tvFraction.setText(fraction+"分");
    }

    @OnClick(R.id.btn_finish)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_finish) {
            // Only this screen closes. The answer screen has already finished itself, so it is not
            // shown again.
            finish();
        }
    }
}
