package com.dalritor.wymc.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that keeps its parents from taking over its touch events, so a horizontal swipe
 * inside a scrolling parent moves the pages.
 */
public class ViewPagerNotInteceptEvent extends ViewPager {

    public ViewPagerNotInteceptEvent(Context context) {
        super(context);
    }

    public ViewPagerNotInteceptEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
