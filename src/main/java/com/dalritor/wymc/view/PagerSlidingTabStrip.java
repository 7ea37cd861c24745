/*
 * Horizontally scrolling tab row bound to a ViewPager. Tabs go in page order into one inner
 * LinearLayout, so a tab's child index is its page index, and tapping a tab sets that page on the
 * pager. The inner PageListener keeps currentPosition and currentPositionOffset in step with the
 * pager. onDraw reads them to place the underline between the current and next tab, and selectTab
 * marks and centres the chosen tab. Each page event is then passed on to the delegate listener
 * when one is set.
 */
package com.dalritor.wymc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row of tab views above a ViewPager. Tapping a tab shows its page; the tab of the shown page is
 * selected and underlined by the sliding block. The strip keeps its own page listener on the
 * pager and passes the page events on to the listener given with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Only child of the scroll view; child i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();
    /**
     * Page whose tab the underline starts at, and with the next field how far (0 to 1) the pager
     * has moved toward the next page; PageListener writes both and onDraw reads them.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private Drawable slidingBlockDrawable;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets the weighted tabs share the whole width when together they are
        // narrower than the strip.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(0xFF2A9FF6);
        // Underline height of 2 dp in pixels, e.g. 6 px at density 3.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Binds the strip to a pager. Tabs of an earlier binding are dropped; new ones come through
     * addTab.
     */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detach from the old pager so its page changes no longer move this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // pager must not be null, as it is dereferenced here.
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        removeAllTabs();
    }

    public void addTab(View tab) {
        // The tab's page is fixed as the number of tabs before it, so tabs must be added in page
        // order after setViewPager.
        final int position = tabsContainer.getChildCount();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        tab.setSelected(position == currentPosition);
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.0f));
    }

    public void removeAllTabs() {
        tabsContainer.removeAllViews();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setSlidingBlockDrawable(Drawable drawable) {
        this.slidingBlockDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0
                || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Both edges slide toward the next tab: current tab 100 to 200, next tab 200 to 320 and
        // offset 0.5 give left 150 and right 260.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        int height = getHeight();
        if (slidingBlockDrawable != null) {
            // A drawable with no intrinsic height falls back to the 2 dp underline height.
            int blockHeight = slidingBlockDrawable.getIntrinsicHeight() > 0
                    ? slidingBlockDrawable.getIntrinsicHeight() : indicatorHeight;
            slidingBlockDrawable.setBounds((int) left, height - blockHeight, (int) right, height);
            slidingBlockDrawable.draw(canvas);
        } else {
            canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        if (position < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab: strip width 400, tab left 500 and tab width 100 give scroll x 500 -
            // 150 = 350; smoothScrollTo keeps the value within the content.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The position is only taken here when the offset is 0; during a swipe onPageScrolled
            // keeps driving the underline.
            if (currentPositionOffset == 0f) {
                currentPosition = position;
                invalidate();
            }
            selectTab(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // When scrolling stops, resync to the pager's page with a zero offset so the
                // underline rests exactly under one tab.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
