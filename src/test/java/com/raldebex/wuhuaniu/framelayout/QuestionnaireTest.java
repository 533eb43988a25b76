/*
 * Tests questionnaire lists and answering them against the test server's seed data. A tap in a
 * list opens QuestionnaireFrame with the questionnaire id and its type, survey or exam, as intent
 * extras. An exam requires login, rejects a submission with unanswered questions, and reports the
 * score in an alert whose buttons either keep the screen or close it. A survey needs no login and
 * toasts the server's reply. Its answers are sent as JSON mapping question id to chosen option
 * index, which the test reads back from cms.answers. Each question row holds a RadioGroup with id
 * sex, and the last adapter position is the footer with the submit button.
 */
package com.raldebex.wuhuaniu.framelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.activity.FlowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Survey and exam lists, and answering a questionnaire (seed: 1 and 3 surveys, 2 an exam).
 */
public class QuestionnaireTest extends WithServer {

    /**
     * Builds the intent by hand because the questionnaire needs two extras beyond the title and
     * frame. The list tests pass null for both.
     */
    private static FlowActivity open(String title, Class<?> frame, String id, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowActivity.class)
                .putExtra("title", title).putExtra("fragmentClassName", frame.getName())
                .putExtra("questionnaireId", id).putExtra("type", type);
        return open(intent);
    }

    /** The rows of a questionnaire once its questions arrived (the footer not counted). */
    private static ListView questions(FlowActivity flow, int count) {
        final ListView list = (ListView) flow.findViewById(R.id.listview);
        // The count plus one allows for the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        return list;
    }

    private static RadioGroup group(ListView list, int position) {
        return (RadioGroup) list.getAdapter().getView(position, null, list).findViewById(R.id.sex);
    }

    private static void submit(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.button1).performClick();
    }

    @Test
    public void listsShowRowsAndATapOpensTheQuestionnaire() throws Exception {
        // ExamFrame lists the surveys, two rows whose last is questionnaire 3, while the other two
        // frames list the single exam. For each frame, expected holds the title, id, type, row
        // title and row time.
        Class<?>[] frames = {ExamFrame.class, ExamEFrame.class, QuestListFrame.class};
        String[][] expected = {{"问卷调查", "3", "survey", "社区环境改善意见征集", "2026-12-01"},
                {"考试平台", "2", "exam", "廉洁知识测试", "2026-11-20"}, {"考试平台", "2", "exam", "廉洁知识测试", "2026-11-20"}};
        for (int i = 0; i < frames.length; i++) {
            final ListView list = (ListView) open("", frames[i], null, null).findViewById(R.id.listview);
            waitFor(() -> list.getAdapter() != null);
            int last = list.getAdapter().getCount() - 1;
            // A last index of 1 means two rows for the first frame, and 0 means one row for each
            // of the others.
            assertEquals(i == 0 ? 1 : 0, last);
            View row = list.getAdapter().getView(last, null, list);
            assertEquals(expected[i][3], ((TextView) row.findViewById(R.id.textview)).getText().toString());
            assertEquals(expected[i][4], ((TextView) row.findViewById(R.id.textview_time)).getText().toString());
            list.performItemClick(row, last, last);
            Intent next = nextStarted();
            assertEquals(expected[i][0], next.getStringExtra("title"));
            assertEquals(QuestionnaireFrame.class.getName(), next.getStringExtra("fragmentClassName"));
            assertEquals(expected[i][1], next.getStringExtra("questionnaireId"));
            assertEquals(expected[i][2], next.getStringExtra("type"));
        }

        // Destroying the activity must cancel the frame's timer. A cancelled java.util.Timer
        // throws IllegalStateException on schedule, and the reflection below checks exactly that.
        ActivityController<FlowActivity> left = Robolectric.buildActivity(FlowActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlowActivity.class)
                        .putExtra("fragmentClassName", ExamFrame.class.getName())).setup();
        // The frame is taken before destroy so that its timer field can still be reached
        // afterwards.
        ExamFrame frame = (ExamFrame) left.get().subFragments.get(0);
        left.pause().stop().destroy();
        Field timer = ExamFrame.class.getDeclaredField("timer");
        timer.setAccessible(true);
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(frame)).schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void examAsksForLoginThenScoresTheAnswersGiven() {
        FlowActivity exam = open("考试平台", QuestionnaireFrame.class, "2", "exam");
        // When logged out, opening the exam toasts, finishes at once and forwards to LoginFrame.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(exam.isFinishing());
        assertEquals(LoginFrame.class.getName(), nextStarted().getStringExtra("fragmentClassName"));
        logIn("zhangsan", "123456");

        exam = open("考试平台", QuestionnaireFrame.class, "2", "exam");
        ListView list = questions(exam, 4);
        // Question i offers i + 2 options, so index 4 is the last option of question 4. Two right
        // answers out of four give 50 points, at 25 each.
        int[] chosen = {1, 0, 1, 4}; // right, wrong, right, wrong: 25 + 25
        for (int i = 0; i < 4; i++) {
            RadioGroup group = group(list, i);
            assertEquals(i + 2, group.getChildCount());
            // Question 4 is left unanswered so the first submit fails.
            if (i < 3) {
                group.getChildAt(chosen[i]).performClick();
            }
        }
        assertEquals("3 , 村务公开的周期一般为", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.txt)).getText().toString());
        assertEquals("依法行政", ((TextView) group(list, 3).getChildAt(4)).getText().toString());
        submit(list);
        assertEquals("您还有题未作答", ShadowToast.getTextOfLatestToast());

        group(list, 3).getChildAt(chosen[3]).performClick();
        submit(list);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("您本次的考试成绩为 50 分", shadowOf(dialog).getMessage().toString());
        // The positive button dismisses the score dialog and keeps the exam open, so it can be
        // submitted again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(exam.isFinishing());

        // Clearing the shadow makes the wait below see the next dialog rather than the one just
        // dismissed.
        ShadowAlertDialog.reset();
        submit(list);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button closes the exam.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void surveyNeedsNoLoginAndToastsTheServersMessage() {
        // cms.answers may already hold entries, so this test's answers are read from its current
        // size onward.
        int sent = cms.answers.size();
        FlowActivity survey = open("问卷调查", QuestionnaireFrame.class, "1", "survey");
        ListView list = questions(survey, 2);
        group(list, 0).getChildAt(0).performClick();
        group(list, 1).getChildAt(2).performClick();
        submit(list);
        waitFor(() -> "感谢您的参与".equals(ShadowToast.getTextOfLatestToast()));
        // The keys are question ids 11 and 12, and the values are the chosen option indexes 0 and
        // 2.
        assertEquals("{\"11\":0,\"12\":2}", cms.answers.get(sent).getString("answer"));
        // A survey shows no score dialog and stays open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(survey.isFinishing());

        // Questionnaire 3's second question is a single confirmation: its first option is shown
        // and its second is hidden.
        ListView single = questions(open("问卷调查", QuestionnaireFrame.class, "3", "survey"), 2);
        RadioGroup confirm = group(single, 1);
        assertEquals("已阅读", ((TextView) confirm.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, confirm.getChildAt(1).getVisibility());
        group(single, 0).getChildAt(3).performClick();
        confirm.getChildAt(0).performClick();
        // The reply text is not checked here. Any new toast shows that the submission came back.
        int toasts = ShadowToast.shownToastCount();
        submit(single);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The second survey's answers are the entry right after the first, at sent + 1.
        assertEquals("{\"31\":3,\"32\":0}", cms.answers.get(sent + 1).getString("answer"));
    }
}
