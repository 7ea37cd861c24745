package com.dalritor.wymc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip used by MainViewPageFragmentAdapter; it behaves as PagerSlidingTabStrip.
 */
public class PagerSlidingTabStrip_01 extends PagerSlidingTabStrip {

    public PagerSlidingTabStrip_01(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip_01(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
