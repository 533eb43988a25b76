/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and keeps the highlighted tab
 * in step with the pager. setViewPager rebuilds the tabs and registers the strip as the pager's
 * page-change listener; a tap calls setCurrentItem, and onPageSelected recolors the tabs. The
 * adapter must be set before setViewPager, and the tab count is fixed at that call, so later
 * adapter changes need another setViewPager.
 */
package com.raldebex.wuhuaniu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. A tap shows its page and
 * the selected tab follows the pager.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFFC62828;
    private LinearLayout tabsContainer;
    private ViewPager pager;
    private int selectedPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the inner row to the scroll view's width, so the weighted tabs share that
        // width instead of collapsing.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any page-change listener already set on the pager.
        pager.setOnPageChangeListener(this);
        // Clearing first means setViewPager can be called again without duplicating tabs.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share; with three tabs, each gets a
            // third.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Highlights the current page immediately, because no page-selected event arrives for the
        // page already showing.
        select(pager.getCurrentItem());
    }

    /**
     * The last position passed to select; it is 0 before setViewPager runs.
     */
    public int getselectedPosition() {
        return selectedPosition;
    }

    private void select(int position) {
        selectedPosition = position;
        // Every tab is recolored, so exactly one tab shows SELECTED_COLOR when position is in
        // range and none does when it is not.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : Color.DKGRAY);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
