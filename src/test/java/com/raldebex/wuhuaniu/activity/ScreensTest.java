/*
 * Drives single screens under Robolectric: the article web view, the about-us page, the tabbed
 * start screen, and the order and shipment screens. Each test builds an activity through its full
 * lifecycle with setup(), acts on views by id, and checks titles, loaded URLs, visibility and
 * started or finishing state. Clicks that post fragment transactions are followed by idling the
 * main looper, because the paused looper holds posted work until it is told to run it.
 */
package com.raldebex.wuhuaniu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.framelayout.AboutUsFrame;
import com.raldebex.wuhuaniu.framelayout.SetupFrame;
import com.raldebex.wuhuaniu.utils.SharedPreferencesUtils;
import com.raldebex.wuhuaniu.view.TextImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Article, about us, StartActivity's tabs, orders and shipment.
 */
public class ScreensTest extends WithServer {

    /**
     * Reads a TextView's current text by id. It fails with a ClassCastException if the view is
     * another type, and with a NullPointerException if the id is not in the layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articleLoadsItsAddressUnderThePageTitleAndSharesToWechat() {
        // The top bar shows this stored preference, not the "title" extra. The extra becomes the
        // shared text instead, as the share log line below shows.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "page_title", "资本解析");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("address", "http://127.0.0.1/a.html").putExtra("title", "标题").putExtra("can", "1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/a.html", shadowOf((WebView) web.findViewById(R.id.web_main)).getLastLoadedUrl());
        assertEquals("资本解析", text(web, R.id.top_bar_center));
        web.findViewById(R.id.top_bar_right).performClick();
        // The share action is checked through the log entry it writes under this tag. Only the
        // newest entry is read, so earlier entries do not matter.
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareSDK");
        assertEquals("Wechat type=4 title=清风金井 text=标题 url=http://127.0.0.1/a.html", shares.get(shares.size() - 1).msg);

        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "page_title", "五花牛");
        // With no address extra the web view falls back to a fixed default page. Setting can to
        // "0" hides the share button.
        intent.removeExtra("address");
        web = Robolectric.buildActivity(WebActivity.class, intent.putExtra("can", "0")).setup().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.web_main)).getLastLoadedUrl().startsWith("http://law.chinaso.com/"));
        assertEquals(View.GONE, web.findViewById(R.id.top_bar_right).getVisibility());
        web.findViewById(R.id.top_bar_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutUsLoadsItsPage() {
        FlowActivity flow = open("关于我们", AboutUsFrame.class);
        assertEquals("关于我们", text(flow, R.id.top_bar_center));
        assertEquals("http://content.example/index.php?c=content&a=list&catid=10",
                shadowOf((WebView) flow.findViewById(R.id.web_main)).getLastLoadedUrl());
    }

    @Test
    public void startTabsShowTheirOwnFramesAndClearStackedPages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("时政要闻", text(start, R.id.top_bar_center));
        assertTrue(start.fragments[0].isVisible());
        int[] tabs = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
        String[] titles = { "时政要闻", "清风摘要", "上级动态", "政民互动" };
        int selected = start.getResources().getColor(R.color.xuanzhong);
        // Walking from the last tab down makes every click change the selection, because the first
        // tab is already selected at launch.
        for (int t = 3; t >= 0; t--) {
            start.findViewById(tabs[t]).performClick();
            // Showing and hiding fragments runs as posted transactions, so the looper must be
            // idled before visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(titles[t], text(start, R.id.top_bar_center));
            for (int i = 0; i < 4; i++) {
                assertEquals(i == t, start.fragments[i].isVisible());
                // A tab counts as selected when its background ColorDrawable has the xuanzhong
                // colour, and only the clicked tab may match.
                assertEquals(i == t, ((ColorDrawable) start.findViewById(tabs[i]).getBackground()).getColor() == selected);
            }
        }

        // Two pushed frames stack over the tab: both the tab fragment and the earlier frame end up
        // hidden behind the later one.
        Fragment about = new AboutUsFrame();
        start.startFragment(about);
        start.startFragment(new SetupFrame());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, start.subFragments.size());
        assertFalse(start.fragments[0].isVisible() || about.isVisible());
        // Tapping a tab removes every pushed frame rather than just hiding them, and then shows
        // that tab's fragment.
        start.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.subFragments.isEmpty() && !about.isAdded());
        assertTrue(start.fragments[1].isVisible());

        // Back on the start screen sends the task to the background instead of finishing the
        // activity.
        start.onBackPressed();
        assertTrue(shadowOf(start).isTaskMovedToBack());
        assertFalse(start.isFinishing());
    }

    @Test
    public void ordersAndShipmentOpenWithTheirTopBars() {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
        assertEquals("Shipment", text(order, R.id.top_bar_center));
        // Index 0 of getCompoundDrawables is the start drawable, so the right button must carry an
        // icon there.
        assertTrue(((TextImageButton) order.findViewById(R.id.top_bar_right)).getCompoundDrawables()[0] != null);
        assertTrue(order.findViewById(R.id.listview) != null);
        ShipmentActivity shipment = Robolectric.buildActivity(ShipmentActivity.class).setup().get();
        assertEquals("shipment", text(shipment, R.id.top_bar_center));
        assertTrue(shipment.findViewById(R.id.textview3) != null && shipment.findViewById(R.id.button2) != null);
    }
}
