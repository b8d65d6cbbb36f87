/*
 * Displays the booking-success layout with two ways out: one button opens the sorting order list
 * and the other only closes this screen. Both buttons share onViewClicked, which chooses by view
 * id and then finishes the activity in either case.
 */
package com.lib.jiabao_w.ui.main.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.ui.main.SortOrderListActivity;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Shown once a sorting-centre pickup is booked; leads to the sorting orders or back.
 */
public class AppointSuccessActivity extends MutualBaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_appoint_success);
        // The binder is kept in the inherited unbinder field, and binding runs only after
        // setContentView so that the title bar can be found.
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
    }

    @OnClick({R.id.btn_look_order, R.id.btn_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_look_order) {
            startActivity(new Intent(context, SortOrderListActivity.class));
        }
        // This runs for both buttons, so after the order list is started this screen leaves the
        // back stack.
        finish();
    }
}
