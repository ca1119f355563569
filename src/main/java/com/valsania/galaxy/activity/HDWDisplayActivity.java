/*
 * Shows a grid of wallpapers from a list read back from the serialized file data.data in the app
 * cache directory. getData loads the list, and initData binds it to an adapter and only then
 * attaches the click listener. A tap opens the wallpaper screen with the "path" of every entry.
 * The static AppConstants width and directory values are saved with the instance state and copied
 * back on recreation.
 */
package com.valsania.galaxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valsania.galaxy.R;
import com.valsania.galaxy.adapter.MyDrawableSimpleAdapter;
import com.valsania.galaxy.ads.AdsActivityDisplay;
import com.valsania.galaxy.et.ExitAdActivity;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.InitAp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HDWDisplayActivity extends AdsActivityDisplay {
	private GridView gvDisplay = null;
	private MyDrawableSimpleAdapter mdsAdapter = null;
	private List<Map<String, Object>> data = null;
	private ImageButton imgBtnCommonBack = null;
	private ImageButton imgBtnCommonRefresh = null;
	private TextView tvCommonTitle = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_grid);
		findView();
		getData();
		// The saved values go back into the static AppConstants fields before initData binds the
		// grid, so later readers see the values from before recreation.
		if (savedInstanceState != null) {
			AppConstants.SCREEN_WIDTH = savedInstanceState.getInt(
					"screenWidth", 480);
			AppConstants.IMAGES_TEMP = savedInstanceState
					.getString("imageTemp");
			AppConstants.BUILD_IN_IMAGE_DIR = savedInstanceState
					.getString("buildInDir");
			AppConstants.DOWNLOAD_DIR = savedInstanceState
					.getString("downloadDir");
			AppConstants.TEMP_DIR = savedInstanceState.getString("tempDir");
		}
		initData();
	}

	@SuppressWarnings("unchecked")
	private void getData() {
		FileInputStream fis;
		// Any failure to open, read or cast leaves data null; the exception is only printed, and
		// initData then returns without binding.
		try {
			fis = new FileInputStream(getCacheDir().getAbsolutePath()
					+ "/data.data");
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				data = (List<Map<String, Object>>) ois.readObject();
			} finally {
				// Closing in finally releases the file even when readObject throws.
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// A null list means the last read failed, so each resume retries the read and bind; once a
		// list is loaded, resumes do nothing here.
		if (data == null) {
			getData();
			initData();
		}
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("screenWidth", AppConstants.SCREEN_WIDTH);
		outState.putString("imageTemp", AppConstants.IMAGES_TEMP);
		outState.putString("buildInDir", AppConstants.BUILD_IN_IMAGE_DIR);
		outState.putString("downloadDir", AppConstants.DOWNLOAD_DIR);
		outState.putString("tempDir", AppConstants.TEMP_DIR);
		super.onSaveInstanceState(outState);
	}

	/**
	 * find component
	 */
	private void findView() {
		gvDisplay = (GridView) this.findViewById(R.id.gvDisplay);

		imgBtnCommonBack = (ImageButton) this
				.findViewById(R.id.imgBtnCommonBack);
		imgBtnCommonRefresh = (ImageButton) findViewById(R.id.imgBtnCommonRefresh);
		tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
		imgBtnCommonBack.setVisibility(View.GONE);
		imgBtnCommonRefresh.setVisibility(View.GONE);
		tvCommonTitle.setText(R.string.title_display);
		tvCommonTitle.setTextSize(InitAp.iFontTitle);
		Log.v("HDWDisplayActivity", "InitAp.iFontTitle =" + InitAp.iFontTitle);
	}

	/**
	 * bind the cached data to the grid
	 */
	private void initData() {
		// With null or empty data no adapter is set and no click listener is attached.
		if (data == null || data.isEmpty()) {
			return;
		}
		mdsAdapter = new MyDrawableSimpleAdapter(HDWDisplayActivity.this, data,
				R.layout.display_grid_item,
				new String[] { "name", "pic" },
				new int[] { R.id.tvDisplayInfo, R.id.imgDisplayItem },
				new MyOnTouchListener());
		gvDisplay.setAdapter(mdsAdapter);
		// The listener is attached only after the adapter is set, so taps reach it only when a
		// list is bound.
		setListener();
	}

	private void setListener() {
		gvDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final int itemCount = data.size();
				ArrayList<String> arrList = new ArrayList<String>();
				for (int i = 0; i < itemCount; i++) {
					// Each entry's "path" value is passed as stored, and the tapped position
					// becomes the start index in the wallpaper screen.
					arrList.add((String) data.get(i).get("path"));
				}
				Intent intent = new Intent(HDWDisplayActivity.this,
						HDWSetWallpaperActivity.class);
				intent.putExtra("display", true);
				intent.putExtra("data", arrList);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit screen and finishes this one; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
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
				v.startAnimation(AnimationUtils.loadAnimation(
						HDWDisplayActivity.this,
						R.anim.grid_item_selector_anim));
			}
			// Returning false lets the touch reach the grid, so the item click still fires.
			return false;
		}
	}
}
