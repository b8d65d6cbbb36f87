/*
 * Connects ConfirmAddressActivity to its layout. The constructor looks up five views by id and
 * stores each in the activity's matching field. It then puts debounced click listeners on the
 * region row and the confirm button, and both forward to onViewClicked. unbind undoes all of it:
 * it nulls the activity's view fields and removes both listeners, so the views no longer hold a
 * path back to the activity.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * Binds the views of ConfirmAddressActivity and routes its clicks to onViewClicked.
 * unbind() may run only once.
 */
public class ConfirmAddressActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null during unbind, and that null is how a second unbind
   * is detected.
   */
  private ConfirmAddressActivity target;

  /**
   * The region row has no field on the activity; it is kept here only so unbind can remove its
   * listener.
   */
  private View llSelectRegionView;

  private View btnConfirmView;

  public ConfirmAddressActivity_ViewBinding(ConfirmAddressActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run when this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmAddressActivity_ViewBinding(final ConfirmAddressActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, and the
    // message names the field, so a layout mismatch fails here and not later as a null field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.et_latitude, "field 'etLatitude'", EditText.class);
    target.etLongitude = Utils.findRequiredViewAsType(source, R.id.et_longitude, "field 'etLongitude'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_select_region, "method 'onViewClicked'");
    llSelectRegionView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // finished handling the first, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the check above rejects any later call.
    this.target = null;

    target.titleBar = null;
    target.tvRegion = null;
    target.etAddress = null;
    target.etLatitude = null;
    target.etLongitude = null;

    // Removing the listeners also releases the anonymous listeners, which capture the activity.
    llSelectRegionView.setOnClickListener(null);
    llSelectRegionView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
