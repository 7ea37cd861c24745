/*
 * Keeps one list of tab descriptors that drives both a ViewPager and a PagerSlidingTabStrip. The
 * constructor makes this adapter the pager's adapter and page-change listener, then binds the
 * strip to that pager, so both views must exist before the adapter is built. Callers register tabs
 * with addTab and then call notifyDataSetChanged. That call refreshes the pager and rebuilds the
 * strip's tab views from the same list. getCount, getItem and getPageTitle all read that list by
 * position, so a tab's page and title stay paired.
 */
package com.dalritor.wymc.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalritor.wymc.R;
import com.dalritor.wymc.bean.ViewPageInfo;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MainViewPageFragmentAdapter extends FragmentPagerAdapter implements
        ViewPager.OnPageChangeListener {
    private final Context mContext;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<ViewPageInfo>();
    protected PagerSlidingTabStrip mPagerStrip;
    private final ViewPager mViewPager;
    /**
     * Each fragment that getItem creates is appended here in the order the pager asks for pages,
     * so an index into this list need not match a tab position.
     */
    public ArrayList<Fragment> mFragmens=new ArrayList<Fragment>();

    public MainViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip,
                                       ViewPager viewPager) {
        super(fm);
        mContext = viewPager.getContext();
        this.mPagerStrip = tabStrip;
        mViewPager = viewPager;
        mViewPager.setAdapter(this);
        mViewPager.setOnPageChangeListener(this);
        mPagerStrip.setViewPager(mViewPager);
    }

    /**
     * Only records the tab; neither the pager nor the strip shows it until notifyDataSetChanged
     * runs.
     */
    public void addTab(String title,String tag, Class<?> clss, Bundle args) {
        ViewPageInfo info = new ViewPageInfo(tag,title, clss, args);
        mTabs.add(info);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The strip is cleared first, so each call shows one tab for every registered entry.
        mPagerStrip.removeAllTabs();
        for (ViewPageInfo viewPageInfo : mTabs) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.sliding_tab_item, null);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.selector_slide_title_blue_02));
            // Cuts the top and bottom padding to a third with integer division, so for example
            // 12px becomes 4px and 5px becomes 1px.
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() / 3, textView.getPaddingRight(), textView.getPaddingBottom() / 3);
            textView.setText(viewPageInfo.title);
            mPagerStrip.addTab(textView);
        }
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // The fragment is built by class name with the tab's Bundle as its arguments, so each
        // registered class needs a public no-argument constructor.
        Fragment fragment = Fragment.instantiate(mContext, info.clss.getName(), info.args);
        mFragmens.add(fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
