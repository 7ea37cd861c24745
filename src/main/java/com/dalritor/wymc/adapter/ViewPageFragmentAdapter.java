package com.dalritor.wymc.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dalritor.wymc.view.PagerSlidingTabStrip;

/**
 * The tab pager adapter under the name its callers use; MainViewPageFragmentAdapter does the work.
 */
public class ViewPageFragmentAdapter extends MainViewPageFragmentAdapter {

    public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
        super(fm, tabStrip, viewPager);
    }
}
