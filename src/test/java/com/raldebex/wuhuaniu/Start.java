/*
 * Drives a launch under Robolectric and prints the home screen. It sets up WelcomeActivity and
 * advances the main looper a second at a time until the activity starts another one. It then
 * builds HomeActivity from that intent and prints the top-bar buttons, the tab titles, the banner
 * title and every news row.
 */
package com.raldebex.wuhuaniu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.activity.HomeActivity;
import com.raldebex.wuhuaniu.activity.WelcomeActivity;
import com.raldebex.wuhuaniu.view.TextImageButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as the host: launches WelcomeActivity as the launcher does on
 * a first launch against the server replacement, follows the welcome flow to HomeActivity and
 * prints what the screen shows. Not part of the test run; `mvn -q test -Dtest=Start` runs it.
 */
public class Start extends WithServer {

    @Test
    public void start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = null;
        // Idles at most twenty simulated seconds; if nothing starts, next stays null and the print
        // below throws.
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            next = shadowOf(welcome).getNextStartedActivity();
        }
        System.out.println("welcome flow opened " + next.getComponent().getShortClassName());
        // Built from the intent the welcome flow sent, so its extras reach HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        System.out.println("top bar: " + describe(home, R.id.top_bar_left) + " | " + describe(home, R.id.top_bar_center)
                + " | " + describe(home, R.id.top_bar_right));
        // The strip's first child holds one TextView per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.activity_weixin_mass_indicator)).getChildAt(0);
        StringBuilder titles = new StringBuilder("tabs:");
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.append(" [").append(((TextView) tabs.getChildAt(i)).getText()).append(']');
        }
        System.out.println(titles);
        final ListView news = (ListView) home.findViewById(R.id.lv);
        // Two header rows and more than three adapter rows mean the news reply has arrived.
        waitFor(() -> news.getHeaderViewsCount() == 2 && news.getAdapter() != null && news.getAdapter().getCount() > 3);
        System.out.println("banner: " + ((TextView) home.findViewById(R.id.polictics_title)).getText());
        // Starts after the headers and stops before the footers, so only news rows are printed.
        for (int i = news.getHeaderViewsCount(); i < news.getAdapter().getCount() - news.getFooterViewsCount(); i++) {
            View row = news.getAdapter().getView(i, null, news);
            System.out.println("news: " + ((TextView) row.findViewById(R.id.tv_title)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.tv_desc)).getText());
        }
    }

    /**
     * Gives the button text in quotes, prefixed by "image" and the resource entry name of its left
     * drawable when one is set.
     */
    private static String describe(HomeActivity home, int id) {
        TextImageButton button = (TextImageButton) home.findViewById(id);
        Drawable image = button.getCompoundDrawables()[0];
        String text = "\"" + button.getText() + "\"";
        return image == null ? text : "image " + home.getResources().getResourceEntryName(shadowOf(image).getCreatedFromResId()) + " " + text;
    }
}
