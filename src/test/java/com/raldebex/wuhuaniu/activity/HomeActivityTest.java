/*
 * Builds HomeActivity against the stub server and checks the tab strip, the side menu and the back
 * key. The first test opens the menu from the left top-bar button and picks the third page through
 * it. It waits out the slide animations by idling the main looper, then switches tabs and returns
 * to page 0, checking that this page's fragment view is shown again. The second test checks that
 * one back press only shows a toast.
 */
package com.raldebex.wuhuaniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * The four news tabs, the left menu and the first back press.
 */
public class HomeActivityTest extends WithServer {

    @Test
    public void showsFourTabsAndTheMenuSwitchesPages() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.activity_weixin_mass_indicator);
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        // The strip's first child holds one TextView per tab, in this order.
        String[] titles = { "政策解析", "资本解析", "公司解析", "场内要讯" };
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // The first tab's title is saved under page_title at start.
        assertEquals("政策解析", SharedPreferencesUtils.getParam(activity, "page_title", ""));

        View overlay = activity.findViewById(R.id.home_sild);
        activity.findViewById(R.id.top_bar_left).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Lets the menu slide in before its rows are used.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        ListView menu = (ListView) activity.findViewById(R.id.listview);
        // Menu row 3 selects pager page 2, and the strip follows it.
        assertEquals("公司解析", ((TextView) menu.getAdapter().getView(3, null, menu).findViewById(R.id.textview)).getText());
        menu.performItemClick(null, 3, 3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_weixin_mass_viewPage);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, strip.getselectedPosition());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // After the slide-out the overlay is hidden again.
        assertEquals(View.GONE, overlay.getVisibility());
        // Two drawn frames end the page scroll, and the pager then drops page 0.
        pager.computeScroll();
        pager.computeScroll();
        ShadowLooper.idleMainLooper();

        // A tab tap switches the page directly.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, pager.getCurrentItem());
        // Page 0, dropped earlier, has been rebuilt with a visible view.
        assertTrue(activity.homepageItemFragments.get(0).getView().isShown());
    }

    @Test
    public void firstBackPressToastsAndStays() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press is consumed and shows a toast instead of finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
