/*
 * Data binding for a form with two text fields and a button. The constructor finds the views by
 * id, wraps the included title bar in IncludeTitleBarBinding and marks everything dirty.
 * setClickListener stores the listener and sets a dirty bit. executeBindings, run by the framework
 * after requestRebind, takes and clears the bits under a lock and then puts the listener on the
 * button.
 */
package com.lib.jiabao_w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lib.jiabao_w.R;

/**
 * Binding of layout/fragment_alipay_bind. The layout is a plain one, so the views are found by id
 * and the clickListener variable is set on btn_with_draw when the bindings run.
 */
public class FragmentAlipayBindBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWithDraw;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etName;

  @NonNull
  public final IncludeTitleBarBinding includeBar;

  @Nullable
  protected View.OnClickListener mClickListener;

  /**
   * Bit 0x1: clickListener changed; bit 0x2: everything is to be bound again.
   */
  private long mDirtyFlags = -1L;

  public FragmentAlipayBindBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observable fields tracked, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0);
    this.btnWithDraw = root.findViewById(R.id.btn_with_draw);
    this.etAccount = root.findViewById(R.id.et_account);
    this.etName = root.findViewById(R.id.et_name);
    this.includeBar = IncludeTitleBarBinding.bind(root.findViewById(R.id.include_bar));
    setRootTag(root);
    // Sets the flags to 0x2 and schedules a first binding pass, so the listener (null until set)
    // reaches the button on that pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags rather than ORing them, so a pending 0x1 is folded into the full
      // rebind.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True while any bit is set, that is, between a change and the next executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the clickListener id is known here; any other id returns false so the caller can tell
    // the variable does not belong to this layout.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
      return true;
    }
    return false;
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Set under the same lock that executeBindings uses to read and clear the flags, so a change
      // made during a pass is kept for the next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared before binding, so a setClickListener call during the pass sets a
      // fresh bit and requests another pass.
      mDirtyFlags = 0;
    }
    // Either bit counts: 0x1 after setClickListener, 0x2 after invalidateAll. With both clear, the
    // button is left as it is.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null listener removes the button's click handler.
      btnWithDraw.setOnClickListener(mClickListener);
    }
  }

  @NonNull
  public static FragmentAlipayBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates through DataBindingUtil, which builds this binding for the inflated
    // fragment_alipay_bind root.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_alipay_bind, root, attachToRoot);
  }

  public static FragmentAlipayBindBinding bind(@NonNull View view) {
    return (FragmentAlipayBindBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_alipay_bind);
  }
}
