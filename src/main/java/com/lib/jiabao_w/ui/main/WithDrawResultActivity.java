/*
 * Shows the outcome of a qualification review, chosen by the integer "state" intent extra, which
 * defaults to -1 when absent. State 2 shows the failure image and a resubmit link, state 0 shows a
 * pending message and hides that link, and any other value leaves the layout as inflated. Tapping
 * the link opens the qualification form and closes this screen.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.utils.ActivityJumpHelper;
import com.lib.jiabao_w.widget.TitleBar;

public class WithDrawResultActivity extends MutualBaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_review_result)
    ImageView ivReviewResult;
    @BindView(R.id.tv_review_status)
    TextView tvReviewStatus;
    @BindView(R.id.tv_review_description)
    TextView tvReviewDescription;
    @BindView(R.id.tv_Re_review)
    TextView tvReReview;

    /**
     * Read once in onCreate and not changed afterwards.
     */
    int state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_result);
        ButterKnife.bind(this);
        state = getIntent().getIntExtra("state",-1);
        // Each branch returns, so only one state's settings are applied.
        if (state == 2){
            tvReviewDescription.setVisibility(View.GONE);
            tvReReview.setVisibility(View.VISIBLE);
            ivReviewResult.setImageResource(R.mipmap.img_complete_fail);
            tvReviewStatus.setText("审核失败");
            return;
        }
        if (state == 0){
            tvReviewDescription.setVisibility(View.VISIBLE);
            tvReReview.setVisibility(View.GONE);
            tvReviewStatus.setText("审核中");
            tvReviewDescription.setText("你已提交成功，请耐心等候，结果会在24小时 内以短信形式通知您！");
            return;
        }
    }

    @OnClick(R.id.tv_Re_review)
    public void onViewClicked() {
        //跳转重新提交资质文件界面
        ActivityJumpHelper.startActivity(this, ApplyQualificationActivity.class);
        // Finishing removes this screen, so going back from the form does not return to the old
        // result.
        finish();
    }



}
