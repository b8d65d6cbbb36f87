/*
 * Fills the four annotated view fields of SelectTime from the inflated popup layout and clears
 * them again in unbind(). The call ButterKnife.bind(this, contentView) in SelectTime reaches this
 * class.
 */
package com.lib.jiabao_w.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class SelectTime_ViewBinding implements Unbinder {
	private SelectTime target;

	public SelectTime_ViewBinding(SelectTime target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if an id is missing from source or has another type, so
		// the layout must hold all four ids.
		target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", ImageView.class);
		target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
		target.mRecyclerviewYear = Utils.findRequiredViewAsType(source, R.id.recyclerview_year, "field 'mRecyclerviewYear'", YiRecyclerView.class);
		target.mRecyclerviewMonth = Utils.findRequiredViewAsType(source, R.id.recyclerview_month, "field 'mRecyclerviewMonth'", YiRecyclerView.class);
	}

	@Override
	public void unbind() {
		SelectTime target = this.target;
		// Only one unbind() is allowed, because target is nulled on the first call and a second
		// call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvCancel = null;
		target.mTvFinish = null;
		target.mRecyclerviewYear = null;
		target.mRecyclerviewMonth = null;
	}
}
