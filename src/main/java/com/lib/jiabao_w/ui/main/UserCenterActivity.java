package com.lib.jiabao_w.ui.main;

import android.os.Bundle;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.mine.MyFragment;

/**
 * 个人中心 of the ordinary users' clearing page: hosts MyFragment, which reads the user's STATUS
 * (the caller's "type") itself.
 */
public class UserCenterActivity extends MutualBaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // On recreation the fragment manager restores MyFragment itself; adding it again would
        // stack a second copy in fl_user_center.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_user_center, new MyFragment()).commit();
        }
    }
}
