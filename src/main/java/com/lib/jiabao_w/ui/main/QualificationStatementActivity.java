/*
 * Shows a qualification statement with a fixed logo and the name stored under the "NAME" key
 * through SpEditor. The screen closes when the application text is tapped.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import cn.com.zenvifen.common.util.FrescoHelper;
import com.zhehe.common.util.SpEditor;

public class QualificationStatementActivity extends MutualBaseActivity {


    @BindView(R.id.img_user_pic)
    SimpleDraweeView imgUserPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_)
    TextView tv;
    @BindView(R.id.tv_Application)
    TextView tvApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualification_statement);
        ButterKnife.bind(this);
        FrescoHelper.loadResPic(this, imgUserPic, R.mipmap.ic_login_logo);
        // The name is read again on each creation, so a change to the stored value shows the next
        // time the screen opens.
        String name = SpEditor.getInstance(this).loadStringInfo("NAME");
        tvName.setText(name);
    }

    /**
     * These three overrides only defer to the base class and add no behaviour of their own.
     */
    @Override
    protected void initVariables() {
        super.initVariables();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @OnClick(R.id.tv_Application)
    public void onViewClicked(View view) {
        // Only the application text closes the screen; the handler ignores any other view passed
        // to it.
        if (view.getId()==R.id.tv_Application){
            finish();
        }
    }
}
