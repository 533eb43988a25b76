/*
 * Tests a news tab of HomeActivity, and one StartActivity tab, against the stub server. They cover
 * the banner and its dots, paging through the footer up to the last page, and opening an article
 * that is then marked read. They also cover the flat refresh header, banner clicks and wrapping
 * auto-advance, a tab with no banner, pull-to-refresh, offline replies from the cache, and a full
 * last page. The helpers wait for the headers and the ten-row first page, and count news rows as
 * the adapter count minus header and footer rows.
 */
package com.raldebex.wuhuaniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.db.DBManager;
import com.raldebex.wuhuaniu.framelayout.PoliticsFramelayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * A news tab of Home (InteractionFrame, category 2 of the replacement's seed: twelve news and
 * three banner positions).
 */
public class NewsListTest extends WithServer {
    /**
     * The refresh header and the banner header.
     */
    private static final int HEADERS = 2;

    private ListView openFirstTab() {
        return firstTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    private ListView firstTab(HomeActivity home) {
        final ListView list = (ListView) home.homepageItemFragments.get(0).getView().findViewById(R.id.lv);
        // Ten news rows make a full first page.
        waitFor(() -> list.getHeaderViewsCount() == HEADERS && list.getAdapter() != null && newsCount(list) == 10);
        return list;
    }

    private static int newsCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static TextView title(ListView list, int position) {
        // Positions include the headers, so position HEADERS is the first news row.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title);
    }

    @Test
    public void showsBannerAndNewsLoadsMoreAndOpensAnArticleAsRead() {
        final ListView list = openFirstTab();
        assertEquals("社区议事会听取居民意见", ((TextView) list.findViewById(R.id.polictics_title)).getText());
        // Three banner positions show dot3 and hide dot4.
        assertEquals(View.GONE, list.findViewById(R.id.dot4).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.dot3).getVisibility());
        assertEquals("政务服务中心延长办理时间", title(list, HEADERS + 1).getText());

        // The last adapter row is the list's footer, and tapping it loads the next page.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        // The second page brings the last two of twelve.
        waitFor(() -> newsCount(list) == 12);
        assertEquals("垃圾分类示范小区评选结果公布", title(list, HEADERS + 11).getText());
        // With all twelve shown, another tap only shows a toast and adds no rows.
        footer.performClick();
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(12, newsCount(list));

        View row = list.getAdapter().getView(HEADERS, null, list);
        // The first news row is the article with id 1.
        list.performItemClick(row, HEADERS, 0);
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(UrlConfig.root + "/index.php?c=show&id=1", article.getStringExtra("address"));
        assertEquals("1", article.getStringExtra("can"));
        assertEquals("社区议事会听取居民意见", article.getStringExtra("title"));
        int read = list.getResources().getColor(R.color.color_read);
        // The tapped row turns to the read colour and id 1 is stored as "true"; a new view for it
        // is read-coloured, while the next row stays black.
        assertEquals(read, ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals("true", new DBManager(RuntimeEnvironment.getApplication()).queryByNewsID("1"));
        assertEquals(read, title(list, HEADERS).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.black), title(list, HEADERS + 1).getCurrentTextColor());
    }

    @Test
    public void atRestTheRefreshHeaderIsFlatAndTheBannerOpensItsArticleAndWrapsAround() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = firstTab(home);
        ShadowLooper.idleMainLooper();
        // At rest the header row's parent has zero height, while the banner pager is laid out.
        assertEquals(0, ((View) list.findViewById(R.id.xlistview_header_content).getParent()).getHeight());
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewpager);
        assertTrue(pager.getHeight() > 0);
        // Position 1 is the banner header row, and clicking it starts nothing.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertNull(nextStarted());
        // The banner image opens the same article as the first news row.
        pager.findViewById(R.id.image).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(UrlConfig.root + "/index.php?c=show&id=1", article.getStringExtra("address"));

        // Reads the private auto-advance runnable and runs it three times: with three banner pages
        // it steps 0→1→2→0, so it wraps around.
        Field task = PoliticsFramelayout.class.getDeclaredField("mPagerTask");
        task.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            ((Runnable) task.get(home.homepageItemFragments.get(0))).run();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void withoutBannerTheFirstRowOpensItsOwnArticle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.activity_weixin_mass_viewPage)).setCurrentItem(3);
        final ListView list = (ListView) home.homepageItemFragments.get(3).getView().findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && newsCount(list) == 2);
        // Only the refresh header sits above the rows, so position 1 is the first news row, id 18.
        assertEquals(1, list.getHeaderViewsCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(UrlConfig.root + "/index.php?c=show&id=18", nextStarted().getStringExtra("address"));
        assertEquals("true", new DBManager(RuntimeEnvironment.getApplication()).queryByNewsID("18"));
    }

    @Test
    public void pullingDownAtTheTopRefreshesTheFirstPage() {
        final ListView list = openFirstTab();
        // Loads a second page first, so the refresh shows by the list dropping back to ten rows.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(() -> newsCount(list) == 12);

        long now = SystemClock.uptimeMillis();
        // Down at y 10 and a move to y 400: the 390-pixel drag grows the header by 216 (390/1.8),
        // past its natural height, so the hint turns to ready.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        assertEquals("松开刷新数据", hint.getText());
        // Release starts the refresh, and the hint shows loading until the first page replaces the
        // list and the normal hint returns.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals("正在加载…", hint.getText());
        waitFor(() -> newsCount(list) == 10 && "下拉刷新".contentEquals(hint.getText()));
    }

    @Test
    public void offlineShowsTheCachedReplies() {
        // Loads online first, so the replies are in the cache.
        openFirstTab();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network for the second HomeActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ListView list = firstTab(home.get());
        // A toast reports the missing network, while the banner and rows still fill from the
        // cache.
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("社区议事会听取居民意见", ((TextView) list.findViewById(R.id.polictics_title)).getText());
        assertTrue(title(list, HEADERS).getText().length() > 0);
        // Pausing and resuming keeps the ten rows and three banner pages.
        home.pause().resume();
        assertEquals(10, newsCount(list));
        assertEquals(3, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aFullLastPageEndsTheListWithoutAnotherRequest() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The third button shows the third fragment, whose first page is exactly ten rows.
        start.findViewById(R.id.button3).performClick();
        ShadowLooper.idleMainLooper();
        final ListView list = (ListView) start.fragments[2].getView().findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null && newsCount(list) == 10);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Asserted right after the tap, without waiting for any reply.
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
    }
}
