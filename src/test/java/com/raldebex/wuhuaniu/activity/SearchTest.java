/*
 * Runs the search box in Home's menu against the test server. A keyword with hits opens a results
 * list whose rows open articles, and a keyword with no hits only toasts the server's message. A
 * separate row hands web search to an external browser.
 */
package com.raldebex.wuhuaniu.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.common.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Search from Home's menu.
 */
public class SearchTest extends WithServer {

    /**
     * Taps the left top bar button and then idles the main looper, so the menu's posted work has
     * run before its views are used.
     */
    private HomeActivity openMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.top_bar_left).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void hitsOpenInSearchFrameAndAHitOpensTheArticle() {
        HomeActivity home = openMenu();
        ((EditText) home.findViewById(R.id.home_edittext)).setText("扶贫");
        home.findViewById(R.id.button1).performClick();
        // The search request is asynchronous, so the test waits until a started activity is
        // queued. Peeking leaves that intent in place for nextStarted to take.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent results = nextStarted();
        assertEquals("搜索结果", results.getStringExtra("title"));
        // The search field is emptied once the search has been sent.
        assertEquals("", ((EditText) home.findViewById(R.id.home_edittext)).getText().toString());

        FlowActivity flow = Robolectric.buildActivity(FlowActivity.class, results).setup().get();
        ListView list = (ListView) flow.findViewById(R.id.listview);
        // The adapter holds two positions, and the hit is read from position 1.
        assertEquals(2, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_title);
        assertEquals("扶贫资金使用情况公示", title.getText());
        // Position and id are both 1, matching the row read just above.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent article = nextStarted();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(UrlConfig.root + "/index.php?c=show&id=15", article.getStringExtra("address"));
        assertEquals("扶贫资金使用情况公示", article.getStringExtra("title"));
    }

    @Test
    public void noHitToastsTheServersMessage() {
        HomeActivity home = openMenu();
        ((EditText) home.findViewById(R.id.home_edittext)).setText("火星");
        home.findViewById(R.id.button1).performClick();
        waitFor(() -> "没有找到与“火星”相关的内容".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no hits starts nothing, so no intent is queued.
        assertEquals(null, nextStarted());
    }

    @Test
    public void internetSearchRowOpensTheBrowser() {
        HomeActivity home = openMenu();
        // This row starts a VIEW intent on a fixed site instead of searching inside the app.
        home.findViewById(R.id.home_edittext2).performClick();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.chinaso.com", browser.getDataString());
    }
}
