/*
 * Robolectric tests of the helpers against the stub server from WithServer. They cover the URL
 * reply cache and its expiry per cache model, with and without a network. They also cover the
 * image loader's server, relative, null and local loads and the clearing of its disk cache, the
 * read-news database, the kept user, the dialogs, and the lead-image adapter with the pager item
 * fragment. Cache entries are aged by moving their file's modification time back, so expiry is
 * checked without waiting.
 */
package com.raldebex.wuhuaniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldebex.wuhuaniu.Dialog.DialogUtil;
import com.raldebex.wuhuaniu.Dialog.LoadingDialog;
import com.raldebex.wuhuaniu.Dialog.MessageDialog;
import com.raldebex.wuhuaniu.adapter.LeadImageAdapter;
import com.raldebex.wuhuaniu.base.BaseApplication;
import com.raldebex.wuhuaniu.base.XImageLoader;
import com.raldebex.wuhuaniu.common.ApiManager;
import com.raldebex.wuhuaniu.common.DirManager;
import com.raldebex.wuhuaniu.common.UrlConfig;
import com.raldebex.wuhuaniu.db.DBManager;
import com.raldebex.wuhuaniu.framelayout.PagerItemFragment;
import com.raldebex.wuhuaniu.modle.UserModel;
import com.raldebex.wuhuaniu.utils.ConfigCacheUtil;
import com.raldebex.wuhuaniu.utils.ConfigCacheUtil.ConfigCacheModel;
import com.raldebex.wuhuaniu.utils.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The helpers the jobs rest on.
 */
public class HelpersTest extends WithServer {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Cache files are named by the md5 of the URL, so moving the mtime back by millis makes that
     * entry that much older.
     */
    private static void age(String folder, String url, long millis) {
        new File(folder, StringUtils.md5(url)).setLastModified(System.currentTimeMillis() - millis);
    }

    @Test
    public void cachesKeepRepliesAndExpireOfflineByModel() {
        // A null URL gives null, while a URL with no entry gives an empty string.
        assertNull(ConfigCacheUtil.getUrlCache(null, ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT));
        assertEquals("", ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT));
        ConfigCacheUtil.setUrlCache("reply", "u");
        ConfigCacheUtil.setReadUrlCache("read", "u");
        // Both entries are now three hours old.
        age(DirManager.getDataCache(), "u", 3 * 3600 * 1000L);
        age(DirManager.getReadCache(), "u", 3 * 3600 * 1000L);
        // Online, the short model still returns a three-hour entry.
        assertEquals("reply", ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_SHORT));

        // With no active network, a three-hour entry is too old for the medium model but still
        // served under ML and LONG.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_MEDIUM));
        assertEquals("reply", ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_ML));
        assertEquals("reply", ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_LONG));
        assertEquals("read", ConfigCacheUtil.getReadCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_LONG));
        // Eight days old is past the long model too, for both the reply and the read cache.
        age(DirManager.getDataCache(), "u", 8 * 24 * 3600 * 1000L);
        age(DirManager.getReadCache(), "u", 8 * 24 * 3600 * 1000L);
        assertNull(ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_LONG));
        assertNull(ConfigCacheUtil.getReadCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_LONG));

        // clearCache(null) removes the data entry, which now reads as empty, and keeps the
        // read-cache directory.
        ConfigCacheUtil.clearCache(null);
        assertEquals("", ConfigCacheUtil.getUrlCache("u", ConfigCacheModel.CONFIG_CACHE_MODEL_LONG));
        assertTrue(new File(DirManager.getReadCache()).isDirectory());
    }

    @Test
    public void imageLoaderShowsServerAndLocalImagesAndClearsItsCache() throws Exception {
        ImageView server = new ImageView(app);
        XImageLoader.loadImage(UrlConfig.root + "/uploadfile/1.jpg", server);
        waitFor(() -> server.getDrawable() instanceof BitmapDrawable);
        // A relative path is fetched under UrlConfig.root, shown by the disk-cache file keyed by
        // the full URL.
        XImageLoader.loadImage("/uploadfile/relative.jpg", new ImageView(app));
        File relative = BaseApplication.universalImageLoader.getDiskCache().get(UrlConfig.root + "/uploadfile/relative.jpg");
        waitFor(relative::exists);
        ImageView none = new ImageView(app);
        // A null URL sets no bitmap.
        XImageLoader.loadImage(null, none);
        assertFalse(none.getDrawable() instanceof BitmapDrawable);
        File discCache = BaseApplication.universalImageLoader.getDiskCache().getDirectory();
        // Waits until the disk cache holds files, so the clear below has something to delete.
        waitFor(() -> discCache.list().length > 0);
        XImageLoader.clearCache();
        assertEquals(0, discCache.list().length);

        File png = new File(app.getCacheDir(), "local.png");
        // Copies a project resource to a real path; the relative source path depends on running
        // from the project root.
        Files.copy(new File("res/drawable/dot_focused.png").toPath(), png.toPath());
        ImageView local = new ImageView(app);
        XImageLoader.loadSdCardImage(png.getPath(), local);
        waitFor(() -> local.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void readNewsAreKeptAndTheLastRowOfAnIdWins() {
        DBManager db = new DBManager(app);
        // An id never stored reads as the string "false".
        assertEquals("false", db.queryByNewsID("7"));
        db.insertDB("7", "true");
        // A second insert for the same id adds a row; the query returns the latest one, even from
        // a new DBManager, so the value is in the database.
        db.insertDB("7", "later");
        assertEquals("later", new DBManager(app).queryByNewsID("7"));
    }

    @Test
    public void currentUserIsKeptUntilCleared() {
        UserModel user = new UserModel();
        user.setData(new UserModel.Data());
        user.getData().setToken("abc");
        ApiManager.setUser(user);
        assertEquals("abc", ApiManager.getUser().getData().getToken());
        // clearUser reports success, after which no user is kept.
        assertTrue(ApiManager.clearUser());
        assertNull(ApiManager.getUser());
    }

    @Test
    public void dialogsShowTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = DialogUtil.getLoading(activity);
        // Each call builds a new dialog and shares none.
        assertNotSame(loading, DialogUtil.getLoading(activity));
        loading.show();
        assertTrue(loading.isShowing());
        loading.dismiss();

        MessageDialog message = new MessageDialog(activity);
        message.setTitle("提交建议");
        assertEquals("提交建议", message.title.getText().toString());
        // gone hides the title.
        message.gone();
        assertEquals(View.GONE, message.title.getVisibility());
        message.editText2.setText("  路灯不亮 ");
        // getMessage returns the second edit text with its surrounding spaces trimmed.
        assertEquals("路灯不亮", message.getMessage());
    }

    @Test
    public void pagerPiecesShowTheirViews() {
        View first = new TextView(app);
        LeadImageAdapter adapter = new LeadImageAdapter(app, Arrays.asList(first, new TextView(app)), null);
        FrameLayout container = new FrameLayout(app);
        assertEquals(2, adapter.getCount());
        Object page = adapter.instantiateItem(container, 0);
        // Instantiating page 0 adds that view to the container and returns it as the page key.
        assertTrue(adapter.isViewFromObject(first, page) && container.getChildAt(0) == first);
        adapter.destroyItem(container, 0, page);
        assertEquals(0, container.getChildCount());

        PagerItemFragment item = new PagerItemFragment();
        item.setImageUrl(UrlConfig.root + "/uploadfile/2.jpg");
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(app);
        View view = item.onCreateView(inflater, container, null);
        // A second onCreateView returns the same view, so the fragment keeps its view across
        // calls.
        assertSame(view, item.onCreateView(inflater, container, null));
        ImageView image = (ImageView) view.findViewById(R.id.item_img_pageritem);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertFalse(image.getDrawable() == null);
    }
}
