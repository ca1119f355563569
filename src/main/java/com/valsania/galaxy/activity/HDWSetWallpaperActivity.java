/*
 * Pages through a list of images passed in as intent extras and shows the current one. The user
 * can set that image as the wallpaper or, for URLs, copy it to the download folder. showImage() is
 * the only drawing path: onCreate and the previous and next buttons call it after changing
 * position. A URL with no cache file is fetched on a worker thread, which reports back through
 * handler and leaves msg.obj null on failure. Both the set and download buttons read the file
 * through getImagePath(), so they work only once that file exists.
 */
package com.valsania.galaxy.activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valsania.galaxy.R;
import com.valsania.galaxy.ads.AdsActivity;
import com.valsania.galaxy.ads.AdsUtil;
import com.valsania.galaxy.utils.AppConstants;
import com.valsania.galaxy.utils.ImageUrlMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Shows one image of the "data" list large, starting at "position". The entries are local paths
 * when "display" is true and http URLs otherwise; a URL's image is fetched once into
 * ImageUrlMethod.getImageCachePath(url) and can be downloaded into AppConstants.DOWNLOAD_DIR.
 */
public class HDWSetWallpaperActivity extends AdsActivity {
	/**
	 * The caller must pass "data" with "position" inside it, because data.get(position) is called
	 * with no check.
	 */
	private ArrayList<String> data = null;
	private int position = 0;
	/**
	 * When true, entries are read straight from disk and the download button is hidden.
	 */
	private boolean display = false;
	private ImageView imgSetWallpaper = null;
	private ProgressDialog proDialog = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_wallpaper);
		data = getIntent().getStringArrayListExtra("data");
		position = getIntent().getIntExtra("position", 0);
		display = getIntent().getBooleanExtra("display", false);
		imgSetWallpaper = (ImageView) findViewById(R.id.imgSetWallpaper);
		proDialog = new ProgressDialog(this);
		proDialog.setMessage(getString(R.string.info_load_image));
		setListener();
		showImage();
	}

	@Override
	protected String getAdUnitId() {
		return AdsUtil.str_Ads_ringSetWP;
	}

	/**
	 * The file that holds the shown image: the entry itself, or a URL's cache file.
	 */
	private String getImagePath() {
		// For example, a URL ending in nebula/orion.jpg maps to nebula_orion.jpg under
		// AppConstants.TEMP_DIR, as SetWallpaperTest checks.
		return display ? data.get(position) : ImageUrlMethod.getImageCachePath(data.get(position));
	}

	private void showImage() {
		final String path = getImagePath();
		// Local entries are drawn without an existence check. A cached URL is drawn with no
		// network use, which is what limits the fetch to once per image.
		if (display || new File(path).exists()) {
			imgSetWallpaper.setImageDrawable(Drawable.createFromPath(path));
			return;
		}
		// The URL is captured in a final local because position can change before the thread runs.
		final String url = data.get(position);
		// The dialog stays up until handleMessage dismisses it.
		proDialog.show();
		new Thread() {
			public void run() {
				// obj stays null if the fetch throws, and handleMessage reads null as failure.
				Message msg = new Message();
				try {
					ImageUrlMethod.saveStream(new URL(url).openStream(), path);
					msg.obj = path;
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent on both outcomes, so the progress dialog is always dismissed.
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can touch the dialog and the
	 * image view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (proDialog.isShowing()) {
				proDialog.dismiss();
			}
			if (msg.obj == null) {
				Toast.makeText(HDWSetWallpaperActivity.this, R.string.info_network_terrible, Toast.LENGTH_SHORT).show();
			} else {
				// Draws the path carried by the message, which is the one captured when this fetch
				// started.
				imgSetWallpaper.setImageDrawable(Drawable.createFromPath((String) msg.obj));
			}
		}
	};

	private void setListener() {
		findViewById(R.id.btnPrevious).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At the first entry the click does nothing; the same holds for next at the last
				// entry.
				if (position > 0) {
					position--;
					showImage();
				}
			}
		});
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position < data.size() - 1) {
					position++;
					showImage();
				}
			}
		});
		findViewById(R.id.btnSetWallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// For a URL that has not been cached yet, this throws FileNotFoundException,
					// which is caught below, so no toast appears.
					FileInputStream in = new FileInputStream(getImagePath());
					try {
						WallpaperManager.getInstance(HDWSetWallpaperActivity.this).setStream(in);
					} finally {
						in.close();
					}
					Toast.makeText(HDWSetWallpaperActivity.this, R.string.info_set_wallpaper_success, Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		View btnDownload = findViewById(R.id.btnDownload);
		// Only URL images can be downloaded, so the button is hidden for local lists.
		btnDownload.setVisibility(display ? View.GONE : View.VISIBLE);
		btnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Copies the cache file, not the network copy, and takes the target name from
					// the URL through getImageName. With no cache file, FileNotFoundException
					// leads to the network toast.
					ImageUrlMethod.saveStream(new FileInputStream(getImagePath()), AppConstants.DOWNLOAD_DIR + "/"
							+ ImageUrlMethod.getImageName(data.get(position)));
					Toast.makeText(HDWSetWallpaperActivity.this, R.string.info_download_success, Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(HDWSetWallpaperActivity.this, R.string.info_network_terrible, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
