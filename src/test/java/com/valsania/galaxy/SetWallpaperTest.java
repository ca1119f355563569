/*
 * Robolectric tests with native graphics for HDWSetWallpaperActivity. They page a local list and
 * set the wallpaper, fetch a URL once into the cache and then download it with the host stopped,
 * and check the toast and the empty download after a failed fetch. Each test opens the screen
 * through open() and checks the shown image by the colour of one pixel.
 */
package com.valsania.galaxy;

import static com.valsania.galaxy.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.valsania.galaxy.activity.HDWSetWallpaperActivity;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.CreateOrFindCacheDir;

import galaxyhost.WallpaperHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SetWallpaperTest.WallpaperDevice.class)
public class SetWallpaperTest {
    /**
     * The device's wallpaper service. Robolectric's own shadow of WallpaperManager names a class
     * that SDK 35 lacks, so this one stands in for it.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperDevice {
        /**
         * Static, so the test can read the last decoded bitmap after the click.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decoding the stream keeps the image's pixels for the assertions.
            wallpaper = BitmapFactory.decodeStream(bitmapData);
            return 1;
        }
    }

    /**
     * The same folder URL that CategoryTest produces, doubled slash included.
     */
    static final String NEBULA = "http://galaxy-wallpapers.example/wpsz1_lib//nebula/";

    @Before
    public void setUp() {
        CreateOrFindCacheDir.init(RuntimeEnvironment.getApplication());
    }

    /**
     * position is always 0, and display chooses between local files and URLs.
     */
    private static HDWSetWallpaperActivity open(boolean display, String... data) {
        Intent intent = new Intent().putExtra("display", display).putExtra("position", 0)
                .putStringArrayListExtra("data", new ArrayList<String>(Arrays.asList(data)));
        return Robolectric.buildActivity(HDWSetWallpaperActivity.class, intent).setup().get();
    }

    private static int shownColour(HDWSetWallpaperActivity activity) {
        ImageView image = activity.findViewById(R.id.imgSetWallpaper);
        // & 0xFFFFFF drops the alpha byte, so only RGB is compared.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10) & 0xFFFFFF;
    }

    /**
     * Compares each 8-bit channel with a tolerance of 6, since JPEG decoding can shift values
     * slightly; for example, 0x1E against 0x22 passes.
     */
    private static void assertColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 6);
        }
    }

    @Test
    public void pagesALocalListAndSetsTheWallpaper() {
        // A path relative to the project directory, where the tests run.
        String dir = "src/main/assets/wallpapers/";
        HDWSetWallpaperActivity activity = open(true, dir + "blue_galaxy.jpg", dir + "purple_nebula.jpg");
        assertEquals(View.GONE, activity.findViewById(R.id.btnDownload).getVisibility());
        assertColour(0x1E3A8A, shownColour(activity));
        // With two entries, the second next click is ignored at the end, so index 1 shows.
        activity.findViewById(R.id.btnNext).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        assertColour(0x6B21A8, shownColour(activity));
        // Previous goes to index 0 and next comes back to 1.
        activity.findViewById(R.id.btnPrevious).performClick();
        activity.findViewById(R.id.btnNext).performClick();

        activity.findViewById(R.id.btnSetWallpaper).performClick();
        // The wallpaper gets the same image that is shown.
        assertColour(0x6B21A8, WallpaperDevice.wallpaper.getPixel(10, 10) & 0xFFFFFF);
        assertEquals(activity.getString(R.string.info_set_wallpaper_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fetchesAUrlOnceAndDownloadsIt() throws Exception {
        HttpServer host = WallpaperHost.start();
        try {
            HDWSetWallpaperActivity activity = open(false, NEBULA + "orion.jpg", NEBULA + "crab.jpg");
            waitFor(() -> ((ImageView) activity.findViewById(R.id.imgSetWallpaper)).getDrawable() != null);
            assertColour(0x9333EA, shownColour(activity));
            // The cache name joins folder and file, giving nebula_orion.jpg in TEMP_DIR.
            assertTrue(new File(AppConstants.TEMP_DIR, "nebula_orion.jpg").isFile());
        } finally {
            host.stop(0);
        }
        // The host is already stopped, so this image can only come from the cache file.
        HDWSetWallpaperActivity again = open(false, NEBULA + "orion.jpg");
        assertColour(0x9333EA, shownColour(again));
        again.findViewById(R.id.btnDownload).performClick();
        // The download copies the cache file into DOWNLOAD_DIR under the same name.
        assertTrue(new File(AppConstants.DOWNLOAD_DIR, "nebula_orion.jpg").isFile());
        assertEquals(again.getString(R.string.info_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchShowsTheNetworkToast() throws Exception {
        // Starting and then stopping the host leaves nothing listening, so the fetch fails.
        WallpaperHost.start().stop(0);
        HDWSetWallpaperActivity activity = open(false, NEBULA + "crab.jpg");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.info_network_terrible), ShadowToast.getTextOfLatestToast());
        // With no cache file, the download finds nothing to copy and writes nothing.
        activity.findViewById(R.id.btnDownload).performClick();
        assertFalse(new File(AppConstants.DOWNLOAD_DIR, "nebula_crab.jpg").exists());
    }
}
