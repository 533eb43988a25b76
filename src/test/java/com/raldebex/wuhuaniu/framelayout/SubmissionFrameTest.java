/*
 * Runs the submission screen through one scenario. A click while logged out opens login, and an
 * empty title is refused. A titled post uploads with no file, a picked image that cannot be
 * resolved is rejected, and a 1700×1000 PNG served through Images is accepted and uploaded
 * downscaled, along with the title and content, after which the form clears. submit reads the
 * newest server upload only after the success toast appears, so the fields must be set before it
 * is called.
 */
package com.raldebex.wuhuaniu.framelayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldebex.wuhuaniu.R;
import com.raldebex.wuhuaniu.WithServer;
import com.raldebex.wuhuaniu.activity.FlowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Submission (SubmissionFrame).
 */
public class SubmissionFrameTest extends WithServer {

    /** A gallery: content://images/some/file resolves to the file /some/file, in column 1. */
    public static class Images extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so Robolectric can serve queries from it.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Projection, selection, arguments and order are all ignored: every query gets exactly one
         * row with _id 1 and the URI's path, whatever the URI.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            cursor.addRow(new Object[] {1, uri.getPath()});
            return cursor;
        }

        /**
         * Type and write operations return null or 0; the test only ever queries this provider.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static JSONObject submit(FlowActivity flow) {
        // Clearing old toasts keeps the wait below from being met at once by a previous
        // submission's success toast, which would read the server's list before this upload
        // arrives.
        ShadowToast.reset();
        flow.findViewById(R.id.button1).performClick();
        // The server adds the upload to its list before it replies, so once the success toast
        // shows, the last entry is this submission.
        waitFor(() -> "已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        return cms.uploads.get(cms.uploads.size() - 1);
    }

    @Test
    public void submitNeedsLoginAndTitleAndUploadsTheDownscaledImage() throws Exception {
        FlowActivity flow = open("我要投稿", SubmissionFrame.class);
        EditText title = (EditText) flow.findViewById(R.id.edit_titlt);
        EditText content = (EditText) flow.findViewById(R.id.edit_message);
        // This click comes before logIn, so instead of posting, the frame starts an activity
        // hosting LoginFrame.
        flow.findViewById(R.id.button1).performClick();
        assertEquals(LoginFrame.class.getName(), nextStarted().getStringExtra("fragmentClassName"));
        logIn("zhangsan", "123456");
        flow.findViewById(R.id.button1).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        title.setText("路灯不亮");
        JSONObject upload = submit(flow);
        assertEquals("路灯不亮", upload.getString("title"));
        // With no picture chosen the post has no file part, and the server stores null under file.
        assertEquals(null, upload.get("file"));

        flow.findViewById(R.id.uploadimage).performClick();
        // The pick intent is kept so that results can be delivered back to the same request.
        Intent pick = shadowOf(flow).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No provider is registered for the authority nothing, so the URI cannot be resolved to a
        // file and the frame reports the image as invalid.
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nothing/1")));
        assertEquals("图片无效，请重新选择", ShadowToast.getTextOfLatestToast());

        // The source image is 1700×1000 and is written as a real file, because Images only hands
        // back its path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(1700, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Robolectric.setupContentProvider(Images.class, "images");
        shadowOf(flow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images" + photo)));
        assertEquals("已选择", ((TextView) flow.findViewById(R.id.uploadimage)).getText());

        title.setText("路灯修好了");
        content.setText("东街路灯已恢复照明");
        upload = submit(flow);
        // A successful submission empties both fields.
        assertEquals("", title.getText().toString());
        assertEquals("", content.getText().toString());
        assertEquals("zhangsan", upload.getString("username"));
        assertEquals("路灯修好了", upload.getString("title"));
        assertEquals("东街路灯已恢复照明", upload.getString("content"));
        byte[] file = (byte[]) upload.get("file");
        // The uploaded bytes match the file the frame left at /sdcard/qingfeng/upload.jpg, so it
        // uploads exactly what it saved there.
        assertArrayEquals(Files.readAllBytes(new File("/sdcard/qingfeng/upload.jpg").toPath()), file);
        // 425 is a quarter of the source width of 1700.
        assertEquals(425, BitmapFactory.decodeByteArray(file, 0, file.length).getWidth());
    }
}
