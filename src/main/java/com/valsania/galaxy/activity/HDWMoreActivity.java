/*
 * Builds the more tab. It hides the shared header's back and refresh buttons, sets the title, and
 * makes one button ask the system to view a store link. Back always leaves through ExitAdActivity.
 */
package com.valsania.galaxy.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsania.galaxy.R;
import com.valsania.galaxy.et.ExitAdActivity;
import com.valsania.galaxy.utils.InitAp;

/**
 * The more tab: one button that opens this app's store page.
 */
public class HDWMoreActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		findViewById(R.id.imgBtnCommonBack).setVisibility(View.GONE);
		findViewById(R.id.imgBtnCommonRefresh).setVisibility(View.GONE);
		TextView tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
		tvCommonTitle.setText(R.string.tab_more);
		tvCommonTitle.setTextSize(InitAp.iFontTitle);
		findViewById(R.id.btnMoreRate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// getPackageName() makes the link follow the application id, so the tests see
					// com.valsania.galaxy at the end of it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				} catch (ActivityNotFoundException e) {
					// No app store on this device: the button does nothing.
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen on its own: it starts ExitAdActivity first and then
		// finishes this activity.
		startActivity(new Intent(this, ExitAdActivity.class));
		finish();
	}
}
