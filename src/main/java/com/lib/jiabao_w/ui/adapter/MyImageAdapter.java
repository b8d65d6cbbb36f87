/*
 * Feeds a ViewPager from a fixed list of ready-made ImageViews, one page per view. Pages are
 * attached to the pager when shown and detached when dropped, and each view serves as its own page
 * key.
 */
package com.lib.jiabao_w.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 充值页面   图片轮播  adapter
 */

public class MyImageAdapter extends PagerAdapter {

    private List<ImageView> imageList;

    public static final String TAG = "MyImageAdapter";

    public MyImageAdapter(List<ImageView> imageList){
        this.imageList = imageList;
    }
    @Override
    public int getCount() {
        return imageList != null ? imageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject( View view,  Object o) {
        return view == o;
    }

    /**
     * 　　创建item，item为ViewPager中的页卡
     * @param container 为ViewPager容器
     * @param position 当前页卡位置
     */
    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed the same
        // view before it is instantiated again.
        container.addView(imageList.get(position));

        return imageList.get(position);
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the
        // pager rebuilds all pages from the current list.
        return POSITION_NONE;
    }

}
