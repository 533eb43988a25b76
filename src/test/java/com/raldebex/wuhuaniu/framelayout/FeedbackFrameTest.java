/*
 * Tests the two feedback lists: the user's own feedback, which needs a login, and a featured list
 * shown to everyone. Rows are read through the list's adapter, with header and footer positions
 * left out by rows() and row(). Tapping the footer asks for more rows, and on the last page it
 * toasts instead. The user's own list also takes new feedback through a MessageDialog and reloads
 * on a pull-down gesture.
 */
package com.raldebex.wuhuaniu.framelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.Dialog.MessageDialog;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.activity.FlowActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My feedback (FeedbackFrame) and featured feedback (FeedbackFrame2).
 */
public class FeedbackFrameTest extends WithServer {

    /**
     * Counts data rows only. For example, an adapter with 1 header, 3 items and 1 footer holds 5
     * positions, and this returns 3.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * position counts from the first data row, so it is offset past the header views.
     */
    private static String row(ListView list, int position, int id) {
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The footer is the adapter's last position.
     */
    private static void tapFooter(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    @Test
    public void loggedOutShowsThePlaceholderAndTheDialogAsksForLogin() {
        FlowActivity flow = open("意见反馈", FeedbackFrame.class);
        ListView list = (ListView) flow.findViewById(R.id.feedback_listview);
        // When logged out, the adapter holds two positions, and position 1 is a single placeholder
        // TextView instead of data rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("登录后查看我的意见反馈", ((TextView) list.getAdapter().getView(1, null, list)).getText());

        flow.findViewById(R.id.feedback_button_submit).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).confirmBtn.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginFrame.class.getName(), nextStarted().getStringExtra("fragmentClassName"));

        flow.findViewById(R.id.feedback_button_feedback).performClick();
        Intent featured = nextStarted();
        assertEquals("意见反馈精选", featured.getStringExtra("title"));
        assertEquals(FeedbackFrame2.class.getName(), featured.getStringExtra("fragmentClassName"));
    }

    @Test
    public void loggedInListsOwnItemsSubmitsAndRefreshes() {
        logIn("zhangsan", "123456");
        FlowActivity flow = open("意见反馈", FeedbackFrame.class);
        final ListView list = (ListView) flow.findViewById(R.id.feedback_listview);
        // Rows arrive asynchronously, so the test waits for the count before reading them.
        waitFor(() -> rows(list) == 2);
        // Rows are numbered from 1, and a row with no reply shows a placeholder text.
        assertEquals("1、  建议增加社区公交线路", row(list, 0, R.id.textview));
        assertEquals("已转交交通部门研究", row(list, 0, R.id.textview2));
        assertEquals("2、  小区路灯不亮", row(list, 1, R.id.textview));
        assertEquals("暂无回复", row(list, 1, R.id.textview2));
        tapFooter(list);
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());

        flow.findViewById(R.id.feedback_button_submit).performClick();
        final MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        dialog.confirmBtn.performClick();
        // Empty text keeps the dialog open and toasts; only non-empty text is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.editText2.setText("公园厕所太少");
        dialog.confirmBtn.performClick();
        // After a successful send the dialog closes, and the list reloads with the new item last,
        // numbered 3.
        waitFor(() -> !dialog.isShowing() && rows(list) == 3);
        assertEquals("3、  公园厕所太少", row(list, 2, R.id.textview));

        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 400 is the pull-down refresh: the list empties at once and is then
        // refilled from the server.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(0, rows(list));
        waitFor(() -> rows(list) == 3);
    }

    @Test
    public void featuredListShowsAnsweredItemsOfAllUsersWithoutButtons() {
        FlowActivity flow = open("意见反馈精选", FeedbackFrame2.class);
        final ListView list = (ListView) flow.findViewById(R.id.feedback_listview);
        // The featured list has no bottom buttons.
        assertEquals(View.GONE, flow.findViewById(R.id.feedback_bottom_button).getVisibility());
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, rows(list));
        assertEquals("2、  希望延长图书馆开放时间", row(list, 1, R.id.textview));
        tapFooter(list);
        assertEquals("已到最后一页", ShadowToast.getTextOfLatestToast());
    }
}
