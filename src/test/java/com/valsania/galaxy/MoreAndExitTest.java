/*
 * Robolectric tests for the more tab and for ExitAdActivity. ExitAdActivity counts visits and
 * decides on a rating dialog using the PREFS file under the keys AppNumKey, AppRunTimeKey and
 * AppraiseKey. The tests seed or read those keys through PreferenceUtil.
 */
package com.valsania.galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.valsania.galaxy.activity.HDWMoreActivity;
import com.valsania.galaxy.et.ExitAdActivity;
import com.valsania.galaxy.et.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAndExitTest {
    static final String PREFS = "ExitPrefName";

    @Test
    public void moreButtonOpensTheStorePageAndBackOpensTheExit() {
        HDWMoreActivity activity = Robolectric.buildActivity(HDWMoreActivity.class).setup().get();
        activity.findViewById(R.id.btnMoreRate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The application id in the test build is com.valsania.galaxy.
        assertEquals("market://details?id=com.valsania.galaxy", store.getDataString());

        activity.onBackPressed();
        assertEquals(ExitAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLaterVisitADayAfterTheFirstAsksOnceForARating() {
        // Seeds one earlier visit 25 hours ago (25*60*60*1000 ms), which is more than a day back.
        PreferenceUtil.putInt(RuntimeEnvironment.getApplication(), PREFS, "AppNumKey", 1);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PREFS, "AppRunTimeKey",
                String.valueOf(System.currentTimeMillis() - 25 * 60 * 60 * 1000L));
        ExitAdActivity activity = Robolectric.buildActivity(ExitAdActivity.class).create().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // AppraiseKey being true records that the rating was asked for.
        assertTrue(PreferenceUtil.getBoolean(activity, PREFS, "AppraiseKey"));

        // A second create brings no new dialog, yet the count still rises: 1 seeded plus 2 creates
        // gives 3.
        Robolectric.buildActivity(ExitAdActivity.class).create();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, PreferenceUtil.getInt(activity, PREFS, "AppNumKey"));
    }

    @Test
    public void theFirstVisitLoadsTheInterstitial() {
        // create() alone: the stand-in's no-fill answer is posted, and running it would end the JVM.
        ExitAdActivity activity = Robolectric.buildActivity(ExitAdActivity.class).create().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A fresh preference store reaches a count of 1 after one create.
        assertEquals(1, PreferenceUtil.getInt(activity, PREFS, "AppNumKey"));
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
