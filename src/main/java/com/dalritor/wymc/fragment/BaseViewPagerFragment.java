package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

/**
 * Base for pages made of swipeable fragment tabs under a title bar, the fragment twin of
 * BaseViewPagerActivity; subclasses supply the tabs through onSetupTabAdapter.
 */
public abstract class BaseViewPagerFragment extends BaseFragment {
    protected ViewPageFragmentAdapter mTabsAdapter;
    protected ViewPager mViewPager;
    protected PagerSlidingTabStrip mTabStrip;

    /**
     * Order matters: the title bar is bound before initTitle, the strip exists before the subclass
     * adds tabs, and the adapter is notified only after all tabs are in.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getViews(inflater, R.layout.activity_base_viewpage_fragment, container, true);
        initTitle();
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        setSlidingBlock(mTabStrip);
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
        mTabsAdapter.notifyDataSetChanged();
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        return view;
    }

    protected void initTitle() {
    }

    /**
     * Subclasses set the strip's sliding block here.
     */
    protected void setSlidingBlock(PagerSlidingTabStrip tabStrip) {
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
