/*
 * Checks two wallpaper tabs under Robolectric. The display grid lists the three built-in
 * wallpapers, and its banner carries the display ad unit id. The download grid starts on its empty
 * layout, lists copied wallpapers after a refresh, and removes each one through a long press and a
 * confirm dialog. Both tests use assertOpensWallpaperScreen to check the intent an item click
 * launches. TestSupport.waitFor pumps the main looper while the app's background work runs, so
 * every check after it sees settled state.
 */
package com.valsania.galaxy;

import static com.valsania.galaxy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.valsania.galaxy.activity.HDWAlreadyDownLoadActivity;
import com.valsania.galaxy.activity.HDWDisplayActivity;
import com.valsania.galaxy.activity.HDWSetWallpaperActivity;
import com.valsania.galaxy.activity.HDWStartActivity;
import com.valsania.galaxy.ads.AdsUtil;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.CreateOrFindCacheDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Clicks the item and takes the next started intent. Taking it consumes that intent, so later
     * checks for started activities see only new launches. The extras must name
     * HDWSetWallpaperActivity, carry display=true, list the same paths, and echo the clicked
     * position.
     */
    private static void assertOpensWallpaperScreen(GridView grid, int position, ArrayList<String> paths) {
        grid.performItemClick(null, position, position);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HDWSetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("display", false));
        ArrayList<String> data = intent.getStringArrayListExtra("data");
        // Sorting drops the app's own order, so callers must pass paths already sorted. Both tests
        // do, because their names are alphabetical within one folder.
        Collections.sort(data);
        assertEquals(paths, data);
        assertEquals(position, intent.getIntExtra("position", -1));
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    private static void longPress(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // Touches one pixel inside the view's top-left corner. The event is sent through the root
        // view, so the window's own hit testing routes it.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        // Idling the main looper for twice the long-press timeout lets the pending long-click
        // callback fire before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2));
        long up = SystemClock.uptimeMillis();
        // The up event reuses the down time, so both events form one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void displayTabListsTheBuiltInWallpapersUnderItsBanner() throws Exception {
        // The start screen must finish before the display screen is built. waitFor fails if
        // isFinishing is not true within about five seconds.
        HDWStartActivity start = Robolectric.buildActivity(HDWStartActivity.class).setup().get();
        waitFor(start::isFinishing);
        HDWDisplayActivity activity = Robolectric.buildActivity(HDWDisplayActivity.class).setup().get();
        GridView gvDisplay = activity.findViewById(R.id.gvDisplay);
        assertEquals(3, gvDisplay.getAdapter().getCount());
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : new String[] { "blue_galaxy.jpg", "purple_nebula.jpg", "red_star.jpg" }) {
            paths.add(new File(AppConstants.BUILD_IN_IMAGE_DIR, name).getAbsolutePath());
        }
        // Position 2 is red_star.jpg, the last of the three sorted paths.
        assertOpensWallpaperScreen(gvDisplay, 2, paths);

        // The banner is the last child of the layout root. The AdView stub never loads, so only
        // its unit id can be checked.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AdView banner = (AdView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(AdsUtil.str_Ads_ringDisplay, banner.getAdUnitId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadTabListsRefreshesAndDeletes() throws Exception {
        CreateOrFindCacheDir.init(RuntimeEnvironment.getApplication());
        HDWAlreadyDownLoadActivity activity = Robolectric.buildActivity(HDWAlreadyDownLoadActivity.class).setup().get();
        GridView gvDownload = activity.findViewById(R.id.gvDownload);
        View empty = activity.findViewById(R.id.linLayoutNoDownloadFile);
        // The download folder is still empty, so once loading settles the empty layout shows and
        // the grid is gone.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gvDownload.getVisibility());

        // Writes a two-byte file that is not a whole image. The count of 2 checked below shows the
        // refresh leaves it out.
        Files.write(new File(AppConstants.DOWNLOAD_DIR, "partial.jpg").toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8 });
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : new String[] { "blue_galaxy.jpg", "red_star.jpg" }) {
            File file = new File(AppConstants.DOWNLOAD_DIR, name);
            // The source path is relative to the working directory, here the module root.
            Files.copy(new File("src/main/assets/wallpapers", name).toPath(), file.toPath());
            paths.add(file.getPath());
        }
        activity.findViewById(R.id.imgBtnCommonRefresh).performClick();
        waitFor(() -> gvDownload.getVisibility() == View.VISIBLE && gvDownload.getAdapter() != null);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, gvDownload.getAdapter().getCount());
        // A thumbnail is named by appending "sm" to the file name, so blue_galaxy.jpg gives
        // blue_galaxy.jpgsm in IMAGES_TEMP.
        File thumbnail = new File(AppConstants.IMAGES_TEMP, "blue_galaxy.jpgsm");
        assertTrue(thumbnail.isFile());
        // Position 1 is red_star.jpg, the second of the sorted paths.
        assertOpensWallpaperScreen(gvDownload, 1, paths);

        // Deletes the first visible item twice. The left counter tracks the expected count, going
        // from 2 to 1 and then from 1 to 0.
        for (int left = 1; left >= 0; left--) {
            longPress(gvDownload.getChildAt(0));
            // A long press must only open the dialog. This null check works because the earlier
            // click's intent was already consumed.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, gvDownload.getAdapter().getCount());
        }
        // paths.get(0) is blue_galaxy.jpg, the first item deleted. Its thumbnail must go with it.
        assertFalse(new File(paths.get(0)).exists());
        assertFalse(thumbnail.exists());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, gvDownload.getVisibility());
    }
}
