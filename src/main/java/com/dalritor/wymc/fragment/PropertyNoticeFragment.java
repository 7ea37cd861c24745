/*
 * Hosts three notice tabs in a view pager, each a PropertyNoticeListFragment told through "key1"
 * which kind of notice to load. Selecting a page records its index in type, and the "发布" title
 * button is shown only on the first tab. That button opens the notice form for users allowed to
 * operate. The arguments may choose the starting tab.
 */
package com.dalritor.wymc.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalritor.wymc.R;
import com.dalritor.wymc.adapter.ViewPageFragmentAdapter;
import com.dalritor.wymc.bean.SimpleBackPage;
import com.dalritor.wymc.bean.UserInfo;
import com.dalritor.wymc.utils.CommUtils;
import com.dalritor.wymc.utils.UIHelper;
import com.dalritor.wymc.view.PagerSlidingTabStrip;

/**
 * 物业通知
 */
public class PropertyNoticeFragment extends BaseViewPagerFragment
{
    /**
     * The index of the selected tab; it is 0 until a page change fires, which matches the pager's
     * first page.
     */
    private int type = 0;

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter)
    {
        Bundle propertyNoticeArgs = new Bundle();
        // Each tab gets its own "key1" value: "3" for property, "2" for government and "1" for
        // system notices, at tab positions 0, 1 and 2.
        propertyNoticeArgs.putString("key1", "3");
        adapter.addTab("物业通知", "vallage_notice", PropertyNoticeListFragment.class, propertyNoticeArgs);

        Bundle governmentNoticeArgs = new Bundle();
        governmentNoticeArgs.putString("key1", "2");
        adapter.addTab("政府通知", "government_notice", PropertyNoticeListFragment.class, governmentNoticeArgs);

        Bundle systemNoticeArgs = new Bundle();
        systemNoticeArgs.putString("key1", "1");
        adapter.addTab("系统通知", "system_notice", PropertyNoticeListFragment.class, systemNoticeArgs);


        CommUtils.getUserInfo(mContext);

        // This keeps type and the right button in step with the visible page. Positions 1 and 2
        // hide the button, so notices can be published only from the property tab.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                type = position;
                if (position == 0)
                {
                    rightButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    rightButton.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null)
        {
            // getInt returns 0 when the key is absent, which means the first tab. Passing false
            // jumps to the page without animation.
            int selectedPagerIndex = getArguments().getInt("selectedPageIndex");
            mViewPager.setCurrentItem(selectedPagerIndex, false);
        }
    }

    @Override
    protected void initTitle()
    {
        CommUtils.getUserInfo(mContext);
        setTitleRightString("通知公告", "发布");
    }

    protected void setSlidingBlock(PagerSlidingTabStrip tabStrip)
    {
        // Sets the blue drawable as the tab strip's sliding block.
        tabStrip.setSlidingBlockDrawable(getResources().getDrawable(R.drawable.image_sliding_block_blue));

    }

    /**
     * Acts only on the first tab, and users whose is_operation is "0", or with no stored user info,
     * get a no-permission toast instead of the add page.
     */
    @Override
    protected void handleTitleBarRightButtonEvent()
    {
        UserInfo info = CommUtils.getUserInfo(mContext);
        // A press on any tab other than the first is ignored, and the button is hidden there
        // anyway.
        if (type == 0)
        {
            if (info == null || "0".equals(info.is_operation))
            {
                CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
                return;
            }

            UIHelper.showSimpleBack(mContext, SimpleBackPage.PROPERTY_PROPERTY_NOTICE_ADD);
        }
    }

}
