/*
 * Two-tab pager of consultations. onSetupTabAdapter adds the 投票中 and 已结束 tabs, both
 * SuggestConsultationListFragment, with key1 "1" and "2". It also hides the 发布 title button on
 * every tab except the first. That button, labelled in initTitle, opens the add page only for
 * users with stored info whose is_operation is not "0".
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
 * 意见征集
 */
public class SuggestConsultationlFragment extends BaseViewPagerFragment{
    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter pageFragmentAdapter) {

        Bundle votingArgs = new Bundle();
        // The key1 value becomes the list's query_type, and only "1" makes that list listen for
        // new submissions.
        votingArgs.putString("key1","1");
        pageFragmentAdapter.addTab("投票中", "", SuggestConsultationListFragment.class,
                votingArgs);
        Bundle endedArgs = new Bundle();
        endedArgs.putString("key1","2");
        pageFragmentAdapter.addTab("已结束", "goodscomments", SuggestConsultationListFragment.class,
                endedArgs);

        CommUtils.getUserInfo(mContext);
        // 发布按钮只在第一页显示
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 shows the publish button; selecting the second page hides it with
                // GONE, so publishing is reached from the 投票中 tab.
                if(position==0){
                    rightButton.setVisibility(View.VISIBLE);
                }else{
                    rightButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initTitle() {
        setTitleRightString("意见征集","发布");
    }

    protected void setSlidingBlock(PagerSlidingTabStrip tabStrip) {
        // Replaces the tab strip's sliding block with the blue drawable.
        tabStrip.setSlidingBlockDrawable(getResources().getDrawable(
                R.drawable.image_sliding_block_blue));
    }

    /**
     * 标题栏右侧按钮
     */
    @Override
    protected void handleTitleBarRightButtonEvent() {
        UserInfo userInfo = CommUtils.getUserInfo(mContext);
        // Users with is_operation "0", or with no stored user info, get a message and never reach
        // the add page.
        if (userInfo == null || "0".equals(userInfo.is_operation)) {
            CommUtils.showToast(mContext, "您没有操作权限，请联系您的管理员");
            return;
        }
        UIHelper.showSimpleBack(mContext, SimpleBackPage.SUGGEST_CONSULTATION_ADD);
    }



}
