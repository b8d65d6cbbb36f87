package com.lib.jiabao_w.ui.mine;

import android.view.View;

import butterknife.Unbinder;

/**
 * PersonalDataActivity declares no bound views or click handlers, so there is nothing to bind.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Binds against the decor view even though nothing is looked up in it.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // The single-unbind rule still holds, even with nothing to release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
