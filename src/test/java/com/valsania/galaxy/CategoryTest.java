/*
 * Robolectric tests for the category screen and the shared index history. They cover browsing into
 * a folder and back, refreshing, restoring from saved state, opening an image, and the toast when
 * the host is down. setUp resets MyXmlPullParser.recordUrl because it is static and would
 * otherwise carry over from earlier tests.
 */
package com.valsania.galaxy;

import static com.valsania.galaxy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.valsania.galaxy.activity.HDWCategoryActivity;
import com.valsania.galaxy.activity.HDWSetWallpaperActivity;
import com.valsania.galaxy.utils.CreateOrFindCacheDir;
import com.valsania.galaxy.utils.ImageUrlMethod;
import com.valsania.galaxy.utils.MyXmlPullParser;

import galaxyhost.WallpaperHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    static final String LIB = "http://galaxy-wallpapers.example/wpsz1_lib/";
    /**
     * LIB already ends in a slash, so ROOT and NEBULA contain a doubled slash, and the history
     * compares them as exact strings.
     */
    static final String ROOT = LIB + "/index1.xml";
    static final String NEBULA = LIB + "/nebula/index1.xml";

    private HttpServer host;

    @Before
    public void setUp() throws Exception {
        CreateOrFindCacheDir.init(RuntimeEnvironment.getApplication());
        MyXmlPullParser.recordUrl = new ArrayList<String>();
        host = WallpaperHost.start();
    }

    @After
    public void tearDown() {
        host.stop(0);
    }

    /**
     * Waits until the adapter exists and has count rows, because loading runs off the main thread.
     */
    private static GridView grid(HDWCategoryActivity activity, int count) throws InterruptedException {
        GridView gvCategory = activity.findViewById(R.id.gvCategory);
        waitFor(() -> gvCategory.getAdapter() != null && gvCategory.getAdapter().getCount() == count);
        return gvCategory;
    }

    @Test
    public void browsesFoldersAndOpensAWallpaper() throws Exception {
        ActivityController<HDWCategoryActivity> controller = Robolectric.buildActivity(HDWCategoryActivity.class).setup();
        HDWCategoryActivity activity = controller.get();
        View back = activity.findViewById(R.id.imgBtnCommonBack);
        GridView gvCategory = grid(activity, 2);
        String thumbnail = ImageUrlMethod.getImageCachePath(LIB + "nebula/sm_orion.jpg");
        // Waits for a thumbnail's cache file, showing that MyAsyncAdapter fetched it.
        waitFor(() -> new File(thumbnail).isFile());

        // Clicking position 1 of the root enters the nebula index, which has three items.
        gvCategory.performItemClick(null, 1, 1);
        grid(activity, 3);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Refresh reloads the current index, and the history stays at two entries because parser()
        // skips a repeat.
        activity.findViewById(R.id.imgBtnCommonRefresh).performClick();
        waitFor(() -> !activity.isFinishing() && MyXmlPullParser.recordUrl.size() == 2);
        grid(activity, 3);

        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The history is emptied before restoring, so the restored screen must rebuild ROOT and
        // NEBULA from the saved bundle alone.
        MyXmlPullParser.recordUrl = new ArrayList<String>();
        HDWCategoryActivity restored = Robolectric.buildActivity(HDWCategoryActivity.class).setup(state).get();
        grid(restored, 3);
        assertEquals(Arrays.asList(ROOT, NEBULA), MyXmlPullParser.recordUrl);
        assertEquals(View.VISIBLE, restored.findViewById(R.id.imgBtnCommonBack).getVisibility());

        // Clicks the first activity again, which still shows the nebula grid. An image item opens
        // HDWSetWallpaperActivity.
        gvCategory.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HDWSetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // The full-size URLs drop the sm_ prefix from the item names, and position is the clicked
        // index.
        assertEquals(Arrays.asList(LIB + "/nebula/orion.jpg", LIB + "/nebula/crab.jpg", LIB + "/nebula/ring.jpg"),
                intent.getStringArrayListExtra("data"));
        assertEquals(1, intent.getIntExtra("position", -1));

        // Back pops one level: two rows again, the back button hidden, and only ROOT left.
        back.performClick();
        grid(activity, 2);
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(Arrays.asList(ROOT), MyXmlPullParser.recordUrl);
    }

    @Test
    public void hostDownShowsTheNetworkToast() throws Exception {
        // The host is stopped before the screen loads, so the index fetch fails.
        host.stop(0);
        HDWCategoryActivity activity = Robolectric.buildActivity(HDWCategoryActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.info_network_terrible), ShadowToast.getTextOfLatestToast());
        // A failed load never sets an adapter.
        assertNull(((GridView) activity.findViewById(R.id.gvCategory)).getAdapter());
    }

    @Test
    public void historyRules() {
        // An empty history has no current URL and nothing to step back to.
        assertNull(MyXmlPullParser.getNowUrl());
        assertNull(MyXmlPullParser.getTheLastUrl());
        assertEquals(2, MyXmlPullParser.parser(ROOT, "UTF-8").size());
        // Parsing ROOT twice still leaves one entry.
        assertEquals("Fold", MyXmlPullParser.parser(ROOT, "UTF-8").get(0).get("type"));
        assertEquals(Arrays.asList(ROOT), MyXmlPullParser.recordUrl);
        assertFalse(MyXmlPullParser.hasPreviousUrl());

        assertEquals("sm_orion.jpg", MyXmlPullParser.parser(NEBULA, "UTF-8").get(0).get("name"));
        // A failed fetch returns null and leaves NEBULA as the current URL.
        assertNull(MyXmlPullParser.parser(LIB + "/missing/index1.xml", "UTF-8"));
        assertEquals(NEBULA, MyXmlPullParser.getNowUrl());
        assertTrue(MyXmlPullParser.hasPreviousUrl());

        // Stepping back removes NEBULA and returns ROOT. After that the bottom entry stays, so the
        // next call returns null.
        assertEquals(ROOT, MyXmlPullParser.getTheLastUrl());
        assertFalse(MyXmlPullParser.hasPreviousUrl());
        assertNull(MyXmlPullParser.getTheLastUrl());
        assertEquals(ROOT, MyXmlPullParser.getNowUrl());
    }
}
