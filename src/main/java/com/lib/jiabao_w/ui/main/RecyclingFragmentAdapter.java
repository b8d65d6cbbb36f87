/*
 * Supplies a two-page pager: page 0 is a new appointment-order list fragment and page 1 a new
 * scrap-order list fragment.
 */
package com.lib.jiabao_w.ui.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lib.jiabao_w.ui.main.recycling.AppointmentOrderListFragment;

public class RecyclingFragmentAdapter extends FragmentPagerAdapter {
    public final int TAB_COUNT = 2;
    public final int TAB_APPOINT = 0;
    public final int TAB_SCARP = 1;


    public RecyclingFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // The tab fields are final ints with constant initializers, which makes them constant
            // variables and lets them serve as case labels.
            case TAB_APPOINT:
                return new AppointmentOrderListFragment();

            case TAB_SCARP:
                return new ScrapOrderListFragment();

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
