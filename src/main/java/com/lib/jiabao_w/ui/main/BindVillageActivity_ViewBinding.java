/*
 * Finds each view of the block-search screen by id inside a root view, stores it in the activity's
 * matching field, and nulls those fields on unbind so the activity stops holding them.
 */
package com.lib.jiabao_w.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class BindVillageActivity_ViewBinding implements Unbinder {
  private BindVillageActivity target;

  public BindVillageActivity_ViewBinding(BindVillageActivity target) {
    // When no root is given the window's decor view is searched, so this must run after
    // setContentView, as the activity's initView does.
    this(target, target.getWindow().getDecorView());
  }

  public BindVillageActivity_ViewBinding(BindVillageActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, with the field description in the message,
    // instead of leaving the field null.
    target.etVillageName = Utils.findRequiredViewAsType(source, R.id.et_village_name, "field 'etVillageName'", EditText.class);
    target.rvSearchVillage = Utils.findRequiredViewAsType(source, R.id.rv_search_village, "field 'rvSearchVillage'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvAllVillage = Utils.findRequiredViewAsType(source, R.id.tv_all_village, "field 'tvAllVillage'", TextView.class);
    target.emptyViewIv = Utils.findRequiredViewAsType(source, R.id.empty_view_iv, "field 'emptyViewIv'", ImageView.class);
    target.emptyViewMsg = Utils.findRequiredViewAsType(source, R.id.empty_view_msg, "field 'emptyViewMsg'", TextView.class);
    target.emptyViewNormal = Utils.findRequiredViewAsType(source, R.id.empty_view_normal, "field 'emptyViewNormal'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindVillageActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields, so a repeated unbind reaches the exception above
    // rather than running again.
    this.target = null;

    // All eight fields set in the constructor are reset here, one for one.
    target.etVillageName = null;
    target.rvSearchVillage = null;
    target.refreshLayout = null;
    target.tvAllVillage = null;
    target.emptyViewIv = null;
    target.emptyViewMsg = null;
    target.emptyViewNormal = null;
    target.search = null;
  }
}
