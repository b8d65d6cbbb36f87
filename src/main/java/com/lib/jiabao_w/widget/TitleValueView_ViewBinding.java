/*
 * Fills the two TextView fields of TitleValueView and clears them in unbind(). The one-argument
 * constructor looks the views up inside the target itself.
 */
package com.lib.jiabao_w.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao_w.R;

public class TitleValueView_ViewBinding implements Unbinder {
	private TitleValueView target;

	public TitleValueView_ViewBinding(TitleValueView target) {
		this(target, target);
	}

	public TitleValueView_ViewBinding(TitleValueView target, View source) {
		this.target = target;

		// Throws if either id is missing or is not a TextView.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
		target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
	}

	@Override
	public void unbind() {
		TitleValueView target = this.target;
		// The cleared target makes a second unbind() throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mTvValue = null;
	}
}
