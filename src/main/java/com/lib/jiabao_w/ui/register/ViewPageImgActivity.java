/*
 * Shows the pictures passed in the launching intent as pages the user swipes through, with a
 * "current/total" counter in a text view. initView reads the extras and builds one Glide-loaded
 * ImageView per path. It hands that list to MyImageAdapter and opens the requested page, and a
 * page-change listener keeps the counter in step afterwards.
 */
package com.lib.jiabao_w.ui.register;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.ui.adapter.MyImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the pictures in "imgPathList" (paths or URLs), opened at "position";
 * tapping a picture closes it.
 */
public class ViewPageImgActivity extends MutualBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_view_page_img);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set; the returned Unbinder is kept in the base class's field.
        unbinder = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        ArrayList<String> pathList = bundle == null ? null : bundle.getStringArrayList("imgPathList");
        // Missing extras or a missing list become an empty list, so the loop builds no pages and
        // the counter is left blank.
        final List<String> paths = pathList == null ? new ArrayList<>() : pathList;
        List<ImageView> imageList = new ArrayList<>();
        for (String path : paths) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Every page gets this listener, so a tap anywhere on a picture closes the screen.
            imageView.setOnClickListener(v -> finish());
            Glide.with(this).load(path).into(imageView);
            imageList.add(imageView);
        }
        viewPager.setAdapter(new MyImageAdapter(imageList));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so the first of 4 pages shows "1/4".
                tvIndex.setText((position + 1) + "/" + paths.size());
            }
        });
        int position = bundle == null ? 0 : bundle.getInt("position", 0);
        viewPager.setCurrentItem(position);
        // Set directly because opening at the page already shown (position 0) fires no page
        // change; e.g. position 2 of 5 paths shows "3/5".
        tvIndex.setText(paths.isEmpty() ? "" : (position + 1) + "/" + paths.size());
    }
}
