/*
 * Runs once at launch. The cache directories and screen size are set on the main thread. A worker
 * thread then copies every asset under ASSET_DIR into BUILD_IN_IMAGE_DIR and serializes the image
 * list built from that folder. The worker's message to handler opens MenuActivity and finishes
 * this screen. The copy must end before the list is built, or the list would miss images.
 */
package com.valsania.galaxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import com.valsania.galaxy.R;
import com.valsania.galaxy.menu.activity.MenuActivity;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.CreateOrFindCacheDir;
import com.valsania.galaxy.utils.ImageServices;
import com.valsania.galaxy.utils.ImageUrlMethod;
import com.valsania.galaxy.utils.InitAp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * The start screen. It sets the cache paths and the screen size, copies the built-in wallpapers
 * out of the assets, writes their list to data.data for HDWDisplayActivity, then opens the menu.
 */
public class HDWStartActivity extends Activity {
	private static final String ASSET_DIR = "wallpapers";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Called first, so that the directories used below exist before the worker writes to them.
		CreateOrFindCacheDir.init(getApplication());
		Display display = getWindowManager().getDefaultDisplay();
		InitAp.setScreen(display.getWidth(), display.getHeight());
		new Thread() {
			public void run() {
				try {
					// list() yields bare names, and each file keeps its name in the target folder.
					for (String name : getAssets().list(ASSET_DIR)) {
						ImageUrlMethod.saveStream(getAssets().open(ASSET_DIR + "/" + name),
								AppConstants.BUILD_IN_IMAGE_DIR + "/" + name);
					}
					// Written only after the copy loop. An IOException in the loop skips this
					// write, and data.data is then not produced.
					ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(
							getCacheDir().getAbsolutePath() + "/data.data"));
					try {
						oos.writeObject(ImageServices.getImageFromCacheDir(AppConstants.BUILD_IN_IMAGE_DIR));
					} finally {
						oos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent even after a failure, so the menu always opens.
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Created on the main thread, so the menu is started from there whatever the worker's outcome.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			startActivity(new Intent(HDWStartActivity.this, MenuActivity.class));
			finish();
		}
	};
}
