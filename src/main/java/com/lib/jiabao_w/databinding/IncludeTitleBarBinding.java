/*
 * Plain view binding for the title bar include. bind wraps an existing include root and looks up
 * the back arrow, the status-bar view and the title text by id once, without inflating anything.
 * It holds no state beyond these views and never rebinds, and the two fragment bindings build
 * theirs from their include_bar view.
 */
package com.lib.jiabao_w.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lib.jiabao_w.R;

/**
 * Views of layout/include_title_bar, looked up by id under the include's root.
 */
public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvTitleName;

  private IncludeTitleBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivBack = rootView.findViewById(R.id.iv_back);
    this.statusBar = rootView.findViewById(R.id.status_bar);
    this.tvTitleName = rootView.findViewById(R.id.tv_title_name);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    // Each call builds a new wrapper; nothing is cached on the view.
    return new IncludeTitleBarBinding(rootView);
  }
}
