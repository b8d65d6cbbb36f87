/*
 * Shows the result of a registration review and decides where the user goes next. The launching
 * intent must carry a "status" extra. getData maps that value to an icon and a message. For "6" it
 * also relabels the submit button and shows the problem text. The submit button and the back
 * handling then choose between MainActivityV2, ReviewV2Activity and LoginActivity, using the same
 * stored status.
 */
package com.lib.jiabao_w.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.ui.login.LoginActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.utils.ActivityManger;

public class ReviewResultActivity extends MutualBaseActivity {

    @BindView(R.id.img_review_result)
    ImageView ivReviewResult;
    @BindView(R.id.tv_review_result)
    TextView tvReviewStatus;
    @BindView(R.id.tv_problem)
    TextView tvProblem;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Read once in getData and reused by onViewClicked, so the click handling depends on getData
     * having run in onCreate.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_result);
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(activity);
        getData();

    }

    private void getData() {
        Bundle bundle = getIntent().getExtras();
        status = bundle.get("status").toString();
        // A value other than "1", "6" or "4" matches no case and leaves the layout's default image
        // and text unchanged.
        switch (status) {
            case "1":
                ivReviewResult.setImageResource(R.mipmap.ic_review_passed);
                tvReviewStatus.setText("恭喜您，审核通过");
                break;
            case "6":
                ivReviewResult.setImageResource(R.mipmap.ic_review_unpassed);
                tvReviewStatus.setText(getResources().getText(R.string.tv_review_fail));
                btnSubmit.setText("重新注册");
                tvProblem.setVisibility(View.VISIBLE);
                break;
            case "4":
                ivReviewResult.setImageResource(R.mipmap.ic_review_under);
                tvReviewStatus.setText(getResources().getText(R.string.tv_reviewing));
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                // For "1", every activity tracked by ActivityManger is closed before
                // MainActivityV2 opens. For "4" or any other value, the button only closes this
                // screen.
                if (status.equals("1")) {
                    ActivityManger.finishAll();
                    startActivity(new Intent(this, MainActivityV2.class));
                } else {
                    finish();
                    if (status.equals("6")){
                        startActivity(new Intent(context,ReviewV2Activity.class));
                    }

                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // System back always goes to LoginActivity, unlike the toolbar back view, which only
        // finishes this screen.
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }
}
