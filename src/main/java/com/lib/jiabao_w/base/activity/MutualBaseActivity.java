package com.lib.jiabao_w.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.calnevik.modulebase.util.LoadingUIHelper;
import com.lib.jiabao_w.utils.ActivityManger;

/**
 * Base of the Java screens: onCreate runs initVariables, initView and loadData in that order, and
 * onDestroy releases the ButterKnife bindings kept in {@link #unbinder}.
 */
public abstract class MutualBaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;
    protected Unbinder unbinder;
    private final LoadingUIHelper loading = new LoadingUIHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initVariables and initView can already use context and
        // activity.
        context = this;
        activity = this;
        // Registered before any hook and removed in onDestroy, so a screen is listed for its whole
        // life.
        ActivityManger.addActivity(this);
        initVariables();
        initView(savedInstanceState);
        loadData();
    }

    /**
     * Presenters and other fields that need no view.
     */
    protected void initVariables() {
    }

    /**
     * Content view and view set-up.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * First requests of the screen.
     */
    protected void loadData() {
    }

    public void showLoadingProgress() {
        // No dialog is shown on a screen that is already finishing.
        if (!isFinishing()) {
            loading.showLoading(this, true);
        }
    }

    public void hideLoadingProgress() {
        loading.dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not outlive its window.
        hideLoadingProgress();
        ActivityManger.removeActivity(this);
        // Stays null when a subclass binds nothing. Clearing it keeps a second unbind from
        // happening.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
