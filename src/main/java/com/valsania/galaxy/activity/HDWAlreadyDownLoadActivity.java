/*
 * Shows the wallpapers already saved in the download directory as a grid, opens them in the
 * wallpaper screen on a tap and deletes them on a confirmed long press. Each time the activity
 * resumes, or refresh is pressed, initData scans the directory on a worker thread and posts the
 * result to handler. The handler then either binds a new adapter or shows the empty panel. The
 * field data is shared by the handler and both grid listeners, so the positions the listeners
 * receive index the list the handler last bound.
 */
package com.valsania.galaxy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.galaxy.R;
import com.valsania.galaxy.adapter.MyDrawableSimpleAdapter;
import com.valsania.galaxy.ads.AdsActivityDownload;
import com.valsania.galaxy.et.ExitAdActivity;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.ImageServices;
import com.valsania.galaxy.utils.InitAp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HDWAlreadyDownLoadActivity extends AdsActivityDownload {
	private GridView gvDownload = null;
	private MyDrawableSimpleAdapter mdsAdapter = null;
	private List<Map<String, Object>> data = null;
	private LinearLayout linLayoutNoDownloadFile = null;
	private ImageButton imgBtnCommonBack = null;
	private ImageButton imgBtnCommonRefresh = null;
	private TextView tvCommonTitle = null;
	private SharedPreferences preferences = null;
	private ProgressDialog proDialog = null;

	/**
	 * Builds views and listeners, then stores the screen size; the directory is not scanned here
	 * but in onResume, which runs after onCreate.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.already_download);
		findView();
		setListener();
		init();
	}

	/**
	 * find component
	 */
	private void findView() {
		gvDownload = (GridView) this.findViewById(R.id.gvDownload);
		imgBtnCommonBack = (ImageButton) this.findViewById(R.id.imgBtnCommonBack);
		imgBtnCommonRefresh = (ImageButton) findViewById(R.id.imgBtnCommonRefresh);
		tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
		imgBtnCommonBack.setVisibility(View.GONE);
		linLayoutNoDownloadFile = (LinearLayout) findViewById(R.id.linLayoutNoDownloadFile);
		tvCommonTitle.setText(R.string.title_already_download);
		tvCommonTitle.setTextSize(InitAp.iFontTitle);
		// One dialog is reused by every scan: initData shows it, and the handler or onPause
		// dismisses it.
		proDialog = new ProgressDialog(HDWAlreadyDownLoadActivity.this);
		proDialog.setMessage(getString(R.string.info_scan_already_download_file));
	}

	/**
	 * init some data and if preference does not contain screen width, remember
	 * screen width and height
	 */
	private void init() {
		// The size is written only when the key is absent from the "phone_info" preferences, so
		// later launches reuse the first measured width; a missing value falls back to 480.
		preferences = getSharedPreferences("phone_info", MODE_PRIVATE);
		if (!preferences.contains("screenWidth")) {
			SharedPreferences.Editor edit = preferences.edit();
			Display display = getWindowManager().getDefaultDisplay();
			edit.putInt("screenWidth", display.getWidth());
			edit.putInt("screenHeight", display.getHeight());
			edit.commit();
		}
		AppConstants.SCREEN_WIDTH = preferences.getInt("screenWidth", 480);
	}

	/**
	 * scan the download directory and bind data
	 */
	private void initData() {
		// Each call starts a new thread; if the scan throws, msg.obj stays null and the handler
		// shows the no-download panel instead of the grid.
		proDialog.show();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.obj = ImageServices.getImageFromCacheDir(AppConstants.DOWNLOAD_DIR);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The result is passed through the handler so the grid and dialog are changed on
				// the thread that created the handler, not on this worker.
				handler.sendMessage(msg);
				super.run();
			}
		}.start();

	}

	@Override
	protected void onResume() {
		// Scanning on every resume keeps the grid in step with files added or removed while
		// another screen was in front.
		initData();
		super.onResume();
	}

	private void setListener() {
		gvDownload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every item's name is joined to the download directory, so "a.jpg" becomes
				// DOWNLOAD_DIR + "/a.jpg"; the wallpaper screen gets the whole set and starts at
				// the tapped position.
				final int itemCount = data.size();
				ArrayList<String> arrList = new ArrayList<String>();
				for (int i = 0; i < itemCount; i++) {
					arrList.add(AppConstants.DOWNLOAD_DIR + "/" + data.get(i).get("name"));
				}
				Intent intent = new Intent(HDWAlreadyDownLoadActivity.this, HDWSetWallpaperActivity.class);
				intent.putExtra("display", true);
				intent.putExtra("data", arrList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		gvDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The position is copied to a final local so the dialog's listener, which runs
					// later, can read it.
					final int mPosition = position;
					new AlertDialog.Builder(HDWAlreadyDownLoadActivity.this).setMessage(R.string.info_confirm_delete_file)
					.setPositiveButton(R.string.txt_confirm,
							new DialogInterface.OnClickListener() {
					        	@Override
								public void onClick(DialogInterface dialog, int which) {
					        		String imageName = (String) data.get(mPosition).get("name");
									File file = new File(AppConstants.DOWNLOAD_DIR + "/" + imageName);
									if (file.exists()) {
										// The list entry and grid change only when delete returns
										// true; otherwise the item stays shown.
										if (file.delete()) {
											data.remove(mPosition);
											mdsAdapter.notifyDataSetChanged();
											if (data.isEmpty()) {
												gvDownload.setVisibility(View.GONE);
												linLayoutNoDownloadFile.setVisibility(View.VISIBLE);
											}
											Toast.makeText(HDWAlreadyDownLoadActivity.this, R.string.info_delete_file_success, Toast.LENGTH_SHORT).show();
										}
										// The thumbnail is the image name with "sm" appended in
										// the temp directory, so "a.jpg" maps to IMAGES_TEMP +
										// "/a.jpgsm"; it is removed whenever the main file
										// existed, whether or not deleting that file succeeded.
										File imageTempFile = new File(AppConstants.IMAGES_TEMP + "/" + imageName + "sm");
										if (imageTempFile.exists()) {
											imageTempFile.delete();
										}
									}
								}
							}).setNegativeButton(R.string.txt_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}
			});

		imgBtnCommonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}
	
	@Override
	protected void onPause() {
		// The dialog is dismissed so it does not stay up while the activity is paused; the handler
		// checks isShowing before dismissing again.
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
		super.onPause();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (proDialog.isShowing()) {
				proDialog.dismiss();
			}
			// A null or empty result shows the empty panel; otherwise a fresh adapter is built
			// over the new list on every scan.
			data = (List<Map<String, Object>>) msg.obj;
			if (data == null || data.isEmpty()) {
				gvDownload.setVisibility(View.GONE);
				linLayoutNoDownloadFile.setVisibility(View.VISIBLE);
			} else {
				linLayoutNoDownloadFile.setVisibility(View.GONE);
				gvDownload.setVisibility(View.VISIBLE);
				mdsAdapter = new MyDrawableSimpleAdapter(HDWAlreadyDownLoadActivity.this, data,
						R.layout.display_grid_item, new String[] { "name", "pic" }, new int[] { R.id.tvDisplayInfo,
								R.id.imgDisplayItem }, new MyOnTouchListener());
				gvDownload.setAdapter(mdsAdapter);
				super.handleMessage(msg);
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the exit screen and finishes this one; returning true stops the default
			// back handling.
			Intent intent = new Intent(this, ExitAdActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyOnTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.startAnimation(AnimationUtils.loadAnimation(HDWAlreadyDownLoadActivity.this, R.anim.grid_item_selector_anim));  
            }
			// Returning false lets the grid still receive the touch, so clicks and long presses
			// fire after the press animation starts.
			return false;
		}
	}
}
