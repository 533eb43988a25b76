/*
 * Checks the launch screen's two paths, chosen by the "isFirst" preference, which defaults to
 * true. On a first launch a four-page guide pager advances by itself every three seconds, the back
 * key is swallowed, and Home follows the last page; the preference is then stored as false. On
 * later launches the pager has no adapter and only shows the welcome image as its background for
 * three seconds before Home opens. Time is advanced on the paused main looper, so every delay is
 * exact.
 */
package com.raldebex.wuhuaniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Guide pages on the first launch, the welcome image on later ones, both reaching Home.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchShowsGuidePagesEveryThreeSecondsThenHome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_viewpager);
        LinearLayout indicator = (LinearLayout) activity.findViewById(R.id.welcome_indicator);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, indicator.getChildCount());
        // Each 3-second idle moves the pager one page: page 1 after 3 s, up to page 3, the last of
        // four, after 9 s.
        for (int page = 1; page <= 3; page++) {
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(page, pager.getCurrentItem());
        }
        // onKeyDown returning true means the back key was consumed, and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // Home has not started one period after the last page; it starts one period later.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertHomeStarted(activity);
        assertFalse((Boolean) SharedPreferencesUtils.getParam(activity, "isFirst", true));
    }

    @Test
    public void laterLaunchShowsWelcomeImageThenHome() {
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isFirst", false);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.welcome_viewpager);
        assertNull(pager.getAdapter());
        assertEquals(R.drawable.img_welcome, shadowOf(pager.getBackground()).getCreatedFromResId());
        // After 2900 ms Home has not started, and 100 ms more starts it, which pins the delay at
        // 3000 ms.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertHomeStarted(activity);
    }

    /**
     * Takes the queued intent off the queue and checks that the welcome screen finished after
     * starting Home.
     */
    private void assertHomeStarted(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
