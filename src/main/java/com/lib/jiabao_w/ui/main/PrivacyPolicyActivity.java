/*
 * Shows the privacy policy by loading a fixed remote page into a WebView once the layout is bound.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;

public class PrivacyPolicyActivity extends MutualBaseActivity {
    Unbinder unbinder;
    @BindView(R.id.webview)
    WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        unbinder = ButterKnife.bind(this);
        // Relies on the bind call above, since mWebview stays null until ButterKnife fills it.
        mWebview.loadUrl("https://apis.recycle-service.example/admin/privacy-policy.html");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
