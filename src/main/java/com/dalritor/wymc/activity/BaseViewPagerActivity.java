/*
 * Builds a tab-strip-and-pager screen whose pages a subclass supplies, and keeps the selected page
 * when the activity is recreated. onCreate sets the shared layout and then calls intView. intView
 * ties the adapter to the strip and pager, lets onSetupTabAdapter add tabs, and restores the page
 * index that onSaveInstanceState stored under "position".
 */
package com.dalritor.wymc.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

public abstract class BaseViewPagerActivity extends BaseActivity {
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;
    protected PagerSlidingTabStrip mTabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_viewpage_fragment, true, true);
        intView(savedInstanceState);
    }

    public void intView(Bundle savedInstanceState) {
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is tied to the strip and pager before onSetupTabAdapter runs, so subclasses
        // add tabs to a connected adapter; notifyDataSetChanged afterwards displays them.
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
        mTabsAdapter.notifyDataSetChanged();

        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(2);
        // Restore the page that was shown before the activity was recreated
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("position");
            mViewPager.setCurrentItem(position, true);
        }
    }

    /*
     * init TAB
     */
    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "position" key that intView reads back, so the two must stay in step.
        outState.putInt("position", mViewPager.getCurrentItem());
    }

}
