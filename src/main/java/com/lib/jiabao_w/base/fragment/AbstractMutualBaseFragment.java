/*
 * Runs initVariables from onCreate, takes the fragment's view from the abstract initView, and
 * calls loadData from onViewCreated, so loadData can rely on the views built in initView. Each
 * fragment has its own LoadingUIHelper for the loading indicator. onDestroyView dismisses the
 * indicator so it does not outlive the view.
 */
package com.lib.jiabao_w.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calnevik.modulebase.util.LoadingUIHelper;

/**
 * Base of the Java fragments: initVariables runs in onCreate, initView builds the view and
 * loadData runs once the view exists.
 */
public abstract class AbstractMutualBaseFragment extends Fragment {
    private final LoadingUIHelper loading = new LoadingUIHelper();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so it must not touch views.
        initVariables();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated, not just once per fragment instance.
        loadData();
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initVariables() {
    }

    protected void loadData() {
    }

    public void showLoadingProgress() {
        // A fragment that is not attached to an activity shows nothing instead of failing.
        if (getActivity() != null) {
            loading.showLoading(getActivity(), true);
        }
    }

    public void hideLoadingProgress() {
        loading.dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        hideLoadingProgress();
        super.onDestroyView();
    }
}
