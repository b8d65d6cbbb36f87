package androidx.databinding;

import android.view.View;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.databinding.BR;
import com.lib.jiabao_w.databinding.FragmentAlipayBindBinding;
import com.lib.jiabao_w.databinding.FragmentPayWithdrawalBinding;

/**
 * The mapper DataBindingUtil loads by this name: from a layout id to the binding of that layout.
 * The layouts are plain ones without binding tags, so the layout id alone picks the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns null for every layout id not listed here, including activity_pay_withdrawal.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.fragment_alipay_bind:
        return new FragmentAlipayBindBinding(component, view);
      case R.layout.fragment_pay_withdrawal:
        return new FragmentPayWithdrawalBinding(component, view);
      case R.layout.activity_pay_withdrawal:
        // PayWithdrawalActivity only needs the content view set and drops the binding it gets
        // back, and the layout binds nothing: no binding class, setContentView returns null.
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only layouts with a <merge> root bind several views; none is mapped.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Plain layouts carry no "layout/..." tags to look up.
    return 0;
  }

  /**
   * Maps a BR id back to its name; returns null for any id this module does not declare.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case BR._all:
        return "_all";
      case BR.clickListener:
        return "clickListener";
      default:
        return null;
    }
  }
}
