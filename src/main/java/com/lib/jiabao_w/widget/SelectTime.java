/*
 * Shows a full-screen popup with two YiRecyclerView wheels for picking a year and a month, and
 * passes the choice to an OnFinishListener. The constructor binds the views, wires the buttons and
 * fills the lists. Changing the year rebuilds monthList in place and refreshes mAdapter, so the
 * current year offers only the months up to now. The popup appears only after show() is called.
 */
package com.lib.jiabao_w.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.lib.jiabao_w.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTime {

	@BindView(R.id.tv_cancel)
	ImageView             mTvCancel;
	@BindView(R.id.tv_finish)
	TextView              mTvFinish;
	@BindView(R.id.recyclerview_year)
	YiRecyclerView        mRecyclerviewYear;
	@BindView(R.id.recyclerview_month)
	YiRecyclerView        mRecyclerviewMonth;

	private       OnFinishListener mOnFinishListener;
	private       PopupWindow      mPopWnd;
	private final View             mParent;
	/**
	 * Holds the previous year and then the current one, e.g. [Y-1, Y] for current year Y.
	 */
	private       List<Integer>    yearList         = new ArrayList<>();
	/**
	 * Holds 0-based months as Calendar.MONTH gives them. mAdapter wraps this same list, so it must
	 * be cleared and refilled rather than replaced.
	 */
	private       List<Integer>    monthList        = new ArrayList<>();
	private final YiRecyclerView.MyAdapter mAdapter;

	public SelectTime(Activity activity) {
		View contentView = (LayoutInflater.from(activity))
				.inflate(R.layout.popwindow_select_time, null);
		ButterKnife.bind(this, contentView);

		contentView.findViewById(R.id.tv_cancel)
				   .setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
						   dismiss();
					   }
				   });

		// The window fills the screen and outside touches are off, so taps on the area above the
		// wheels close it here.
		contentView.findViewById(R.id.topContent)
				   .setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
						   dismiss();
					   }
				   });

		contentView.findViewById(R.id.tv_finish)
				   .setOnClickListener(new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
						   // Wheel positions index straight into the lists, so the month given to
						   // onComplete is 0-based; e.g. the entry 3月 reports month 2.
						   dismiss();
						   if (mOnFinishListener != null) {
							   int year  = yearList.get(mRecyclerviewYear.getSelection());
							   int month = monthList.get(mRecyclerviewMonth.getSelection());
							   mOnFinishListener.onComplete(year, month);
						   }
					   }
				   });

		mPopWnd = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
								  ViewGroup.LayoutParams.MATCH_PARENT);
		mPopWnd.setContentView(contentView);

		//使其聚集
		mPopWnd.setFocusable(true);
		//不允许在外点击消失
		mPopWnd.setOutsideTouchable(false);
		//设置背景
		mPopWnd.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity,
				R.color.bg_colorPrimaryTransparent)));
		mPopWnd.setTouchable(true);
		mParent = activity.getWindow()
						  .getDecorView()
						  .findViewById(android.R.id.content);
		Calendar currentCalendar = Calendar.getInstance();
		int      year            = currentCalendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based. In the sixth month it is 5, and the loop adds 0 to 5, shown
		// as 1月 to 6月.
		int      month           = currentCalendar.get(Calendar.MONTH);

		LogUtil.i("month:" + month);
		yearList.add(year - 1);
		yearList.add(year);
		for (int i = 0; i < month + 1; i++) {
			monthList.add(i);
		}
		mRecyclerviewYear.setAdapterForThis(new YiRecyclerView.MyAdapter(activity, yearList) {
			@Override
			public void setData(TextView myHolderView, int position) {
				myHolderView.setText(yearList.get(position) + "年");
			}
		}, yearList.size());

		mRecyclerviewYear.setOnCenterItemChangeListener(new YiRecyclerView.OnCenterItemChangeListener() {
			@Override
			public void onCenterItemChange(int centerItem) {
				LogUtil.e("setOnCenterItem:%s", centerItem);
				Calendar currentCalendar = Calendar.getInstance();
				int      currentYear     = currentCalendar.get(Calendar.YEAR);
				int      selectYear      = yearList.get(centerItem);
				// A past year gets all 12 months (0 to 11); the current year gets only 0 up to the
				// current month.
				monthList.clear();
				if (currentYear != selectYear) {
					for (int i = 0; i < 12; i++) {
						monthList.add(i);
					}
				} else {
					int currentMonth = currentCalendar.get(Calendar.MONTH);
					for (int i = 0; i <= currentMonth; i++) {
						monthList.add(i);
					}
				}
				mAdapter.notifyDataSetChanged();
				mRecyclerviewMonth.scrollToPosition(monthList.size());
			}
		});

		mAdapter = new YiRecyclerView.MyAdapter(activity, monthList) {
			@Override
			public void setData(TextView myHolderView, int position) {
				// Adds 1 to turn the stored 0-based month into the number shown.
				myHolderView.setText(monthList.get(position) + 1 + "月");
			}
		};
		mRecyclerviewMonth.setAdapterForThis(mAdapter, monthList.size());
	}


	public void setOnFinishListener(OnFinishListener onFinishListener) {
		mOnFinishListener = onFinishListener;
	}

	public void show() {
		mPopWnd.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
	}

	public void show(View view) {
		mPopWnd.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	public void dismiss() {
		mPopWnd.dismiss();
	}

	public interface OnFinishListener {
		public void onComplete(int year, int month);
	}
}
