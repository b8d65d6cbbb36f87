/*
 * Shows the personal-data layout, binds it through ButterKnife and passes the activity to
 * KeyboardTool.hideClickBlankArea; it adds no behaviour of its own to variable setup or returned
 * results.
 */
package com.lib.jiabao_w.ui.mine;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.tool.KeyboardTool;

public class PersonalDataActivity extends MutualBaseActivity {

    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // The bind comes after setContentView so that it finds views in the inflated layout.
        ButterKnife.bind(this);
        KeyboardTool.hideClickBlankArea(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
