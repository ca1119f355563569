/*
 * Runs when the app is quitting. It counts launches in shared preferences and records the time of
 * the first one, then picks between a one-time rating dialog and an interstitial ad. The dialog
 * appears only when it has never been shown, this is not the first run, and more than a day has
 * passed since the first recorded run. Otherwise an ad is requested and shown once loaded. Whether
 * the ad closes or fails to load, the activity finishes and the process exits.
 */
package com.valsania.galaxy.et;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.valsania.galaxy.R;
import com.valsania.galaxy.ads.AdsUtil;

import java.util.Calendar;
import java.util.Date;

public class ExitAdActivity extends Activity {

    private static final String LOG_TAG = "InterstitialSample";

    private Dialog infoDialog = null;

    private InterstitialAd interstitialAd;

    private static final String ExitPrefName="ExitPrefName";
    private static final String AppNumKey="AppNumKey";
    private static final String AppRunTimeKey="AppRunTimeKey";
    private static final String AppraiseKey="AppraiseKey";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);

        // A missing count reads as 0, so the very first run stores 1.
        int num=PreferenceUtil.getInt(ExitAdActivity.this,ExitPrefName,AppNumKey);
        num++;
        PreferenceUtil.putInt(ExitAdActivity.this,ExitPrefName,AppNumKey,num);
        long mTimer=getMillis(new Date());
        // Only the first run stores a start time; every later run compares against that same value
        // rather than the previous run.
        if(num==1){
            //把现在的时间传进去
            PreferenceUtil.putString(ExitAdActivity.this,ExitPrefName,AppRunTimeKey,mTimer+"");
        }
        long validTimer=24*60*60*1000;			//一天
        boolean isShow=PreferenceUtil.getBoolean(this,ExitPrefName,AppraiseKey);
        long lastTimer=Long.valueOf(PreferenceUtil.getString(this,ExitPrefName,AppRunTimeKey));
        Log.e("ExitAdActivity", "@@num " + num + " isShow " + isShow + " lastTimer " + lastTimer);
        // Example: the first run at time T stores num 1 and T. A run at T plus 25 hours has num 2
        // and a gap above validTimer's 86,400,000 ms, so the dialog shows if AppraiseKey is still
        // false.
        if(!isShow&&num>1&& mTimer -lastTimer>validTimer){
            quitSystem();
        }else{
            Log.e(LOG_TAG, "onAdLoaded ming");

            // Create an InterstitialAd object each time this activity starts.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdsUtil.str_Ads_Exit);
            interstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    Log.e(LOG_TAG, "onAdLoaded");
                    // The ad is shown as soon as it loads, so each start of this activity shows at
                    // most one ad.
                    interstitialAd.show();
                }

                public void onAdFailedToLoad(int errorCode) {
                    Log.e(LOG_TAG, "onAdFailedToLoad");
                    // Calling finish() and then System.exit(0) ends the whole process, not just
                    // this screen.
                    exit();
                    System.exit(0);
                }

                public void onAdClosed() {
                    Log.e(LOG_TAG, "onAdClosed");
                    exit();
                    System.exit(0);
                }
            });
            loadInterstitial();
        }
    }

    public void loadInterstitial() {
        // Load an interstitial using an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private void exit() {
        finish();
    }

    /**
     * Back only finishes the activity; unlike the ad callbacks, it does not call System.exit.
     */
    @Override
    public void onBackPressed() {
        // Implement hardware back button press behaviour.
        exit();
    }

    public void quitSystem() {
        final String packageName = getPackageName();
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.txt_quit_title)).setMessage(getResources().getString(R.string.txt_rate)).setIcon(R.drawable.icon)
                .setPositiveButton(getResources().getString(R.string.btn_rate_quit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                    }
                }).setNegativeButton(getResources().getString(R.string.btn_rate), new DialogInterface.OnClickListener() {
                    // Opens the store page for this package. If there is no store app, the
                    // exception is swallowed and the screen still closes.
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app store on this device: the app still exits.
                        }
                        exit();
                    }
                }).show();

        // The flag is set as soon as the dialog is built and shown, whichever button is pressed
        // later, so the dialog appears at most once.
        PreferenceUtil.putBoolean(this,ExitPrefName,AppraiseKey,true);
    }

    /**
     * Returns the same epoch milliseconds as date.getTime(), taken through a Calendar.
     */
    public static long getMillis(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.getTimeInMillis();
    }
}
