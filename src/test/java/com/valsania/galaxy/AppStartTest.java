/*
 * Robolectric tests that launch the start screen with a local wallpaper host running and wait for
 * its worker to finish. They then check the whole launch: the four cache directories, the
 * serialized list of built-in images, the menu's four tabs and their activities, and the category
 * tab's first grid. A second test checks that the recordWindow extra picks the tab shown first.
 */
package com.valsania.galaxy;

import static com.valsania.galaxy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valsania.galaxy.activity.HDWAlreadyDownLoadActivity;
import com.valsania.galaxy.activity.HDWCategoryActivity;
import com.valsania.galaxy.activity.HDWDisplayActivity;
import com.valsania.galaxy.activity.HDWMoreActivity;
import com.valsania.galaxy.activity.HDWStartActivity;
import com.valsania.galaxy.menu.activity.MenuActivity;
import com.valsania.galaxy.utils.AppConstants;

import galaxyhost.WallpaperHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

/**
 * Starts the app from its launcher activity, with the wallpaper host stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void startFillsTheCacheAndOpensTheFourTabs() throws Exception {
        // The host is started before the activities because the category screen fetches its index
        // from it. It is stopped in finally so a failed assertion doesn't leave it running.
        HttpServer host = WallpaperHost.start();
        try {
            HDWStartActivity start = Robolectric.buildActivity(HDWStartActivity.class).setup().get();
            // Finishing shows that handler has run, since it calls finish() right after starting
            // the menu.
            waitFor(start::isFinishing);
            for (String dir : new String[] { AppConstants.BUILD_IN_IMAGE_DIR, AppConstants.DOWNLOAD_DIR,
                    AppConstants.TEMP_DIR, AppConstants.IMAGES_TEMP }) {
                assertTrue(dir, new File(dir).isDirectory());
            }
            // data.data is the file HDWStartActivity writes into getCacheDir().
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(new File(start.getCacheDir(), "data.data")));
            List<Map<String, Object>> data = (List<Map<String, Object>>) ois.readObject();
            // The asset folder holds three wallpapers.
            assertEquals(3, data.size());
            // Each map carries path, name and pic. name equals the file name of path, and pic must
            // also be an existing file.
            for (Map<String, Object> item : data) {
                File file = new File((String) item.get("path"));
                assertTrue(file.isFile());
                assertEquals(file.getName(), item.get("name"));
                assertTrue(new File((String) item.get("pic")).isFile());
            }

            // Robolectric only records the started intent, so the test builds the menu from it by
            // hand.
            Intent menuIntent = shadowOf(start).getNextStartedActivity();
            assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
            TabHost tabHost = menu.getTabHost();
            Class<?>[] activities = { HDWDisplayActivity.class, HDWCategoryActivity.class,
                    HDWAlreadyDownLoadActivity.class, HDWMoreActivity.class };
            int[] titles = { R.string.tab_display, R.string.tab_category, R.string.tab_download, R.string.tab_more };
            int[] icons = { R.drawable.home_press, R.drawable.category_press, R.drawable.download_press, R.drawable.more_press };
            // With no tag "4", there are exactly four tabs, tagged "0" to "3".
            assertNull(shadowOf(tabHost).getSpecByTag("4"));
            for (int i = 0; i < 4; i++) {
                TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(String.valueOf(i));
                android.view.View indicator = shadowOf(spec).getIndicatorAsView();
                assertEquals(menu.getString(titles[i]), ((TextView) indicator.findViewById(R.id.tvTabItemTitle)).getText().toString());
                ImageView icon = indicator.findViewById(R.id.imgTabItemIcon);
                // getCreatedFromResId shows which drawable each tab's icon was built from.
                assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(activities[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            }
            // With no recordWindow extra, the menu opens on tab 0.
            assertEquals(0, tabHost.getCurrentTab());

            Intent categoryIntent = shadowOf(shadowOf(tabHost).getSpecByTag("1")).getContentAsIntent();
            HDWCategoryActivity category = Robolectric.buildActivity(HDWCategoryActivity.class, categoryIntent).setup().get();
            GridView gvCategory = category.findViewById(R.id.gvCategory);
            waitFor(() -> gvCategory.getAdapter() != null);
            // The root index lists two items.
            assertEquals(2, gvCategory.getAdapter().getCount());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void recordWindowSelectsTheStartingTab() {
        // Asks for tab index 2, which the assertion expects to be current.
        Intent intent = new Intent().putExtra("recordWindow", 2);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        assertEquals(2, menu.getTabHost().getCurrentTab());
    }
}
