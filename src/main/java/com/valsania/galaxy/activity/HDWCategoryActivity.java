/*
 * Browses a remote tree of index XML files: each level is parsed by MyXmlPullParser on a worker
 * thread and posted to handler, which binds or refreshes a single grid adapter. A level whose
 * first entry has type "Fold" holds folders, and tapping one loads that folder's index1.xml. Any
 * other level holds thumbnails, and tapping one opens the wallpaper screen with full-size image
 * URLs. Navigation uses MyXmlPullParser's static recordUrl, read through getNowUrl, getTheLastUrl
 * and hasPreviousUrl; it is saved and restored together with the current list.
 */
package com.valsania.galaxy.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valsania.galaxy.R;
import com.valsania.galaxy.adapter.MyAsyncAdapter;
import com.valsania.galaxy.ads.AdsActivityCategory;
import com.valsania.galaxy.et.ExitAdActivity;
import com.valsania.galaxy.utils.InitAp;
import com.valsania.galaxy.utils.MyXmlPullParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HDWCategoryActivity extends AdsActivityCategory {
	private static Date date = null;
	private static String TAG = "HDWCategoryActivity";
	/**
	 * Static, so it outlives this instance; the first onResume only flips it, because onCreate has
	 * already started a load.
	 */
	public static boolean bResume = false;
	private GridView gvCategory = null;
	private MyAsyncAdapter myAsyncAdapter = null;
	private List<Map<String, Object>> list = null;
	private ImageButton imgBtnCommonBack = null;
	private ImageButton imgBtnCommonRefresh = null;
	private TextView tvCommonTitle = null;
	private ProgressDialog proDialog = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_grid);
		findView();
		// printTime measures from this value, so it must be set before the first printTime call.
		date = new Date();
		printTime("onCreate ");
		Log.v(TAG, "onCreate ");
		if (savedInstanceState != null) {
			Message msg = new Message();
			MyXmlPullParser.recordUrl = savedInstanceState.getStringArrayList("recordUrl");
			msg.obj = savedInstanceState.getSerializable("list");
			// what 1 marks a restored list; when the handler first creates the adapter it uses
			// this to show the back button.
			msg.what = 1;
			// Handled at once: a posted message would come after onResume, which would then find
			// no list and reload the top level over the restored one.
			handler.handleMessage(msg);
		} else {
			initData();
		}
		setListener();
	}

	protected void onSaveInstanceState(Bundle outState) {
		// The list and recordUrl are saved together so a restored screen shows the same level with
		// a matching navigation path.
		outState.putSerializable("list", (Serializable) list);
		outState.putStringArrayList("recordUrl", MyXmlPullParser.recordUrl);
		super.onSaveInstanceState(outState);
	}

	/**
	 * find component
	 */
	private void findView() {
		gvCategory = (GridView) this.findViewById(R.id.gvCategory);

		imgBtnCommonBack = (ImageButton) this.findViewById(R.id.imgBtnCommonBack);
		imgBtnCommonRefresh = (ImageButton) findViewById(R.id.imgBtnCommonRefresh);
		tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
		imgBtnCommonBack.setVisibility(View.GONE);
		proDialog = new ProgressDialog(HDWCategoryActivity.this);
		proDialog.setMessage(getString(R.string.info_get_index_from_network));
		tvCommonTitle.setText(R.string.title_category);
		tvCommonTitle.setTextSize(InitAp.iFontTitle);
	}

	/**
	 * xml pull parse and bind data
	 */
	private void initData() {
		proDialog.show();
		Log.v(TAG, "initData started");
		printTime("initData begin");
		new Thread() {
			public void run() {
				Message msg = new Message();
				printTime("MyXmlPullParser Start");
				// Uses the same message path as MyRefreshDataRunnable, but with the fixed
				// top-level index URL.
				msg.obj = MyXmlPullParser.parser("http://galaxy-wallpapers.example/wpsz1_lib//index1.xml", "UTF-8");
				printTime("MyXmlPullParser End");
				handler.sendMessage(msg);
				super.run();
			}
		}.start();

	}

	private void setListener() {
		gvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				proDialog.show();
				String url = MyXmlPullParser.getNowUrl();
				// list is null until a load returns a result, so a tap before then only shows the
				// network message.
				if (list == null ) {
					proDialog.dismiss();
					Toast.makeText(HDWCategoryActivity.this, R.string.info_network_terrible, Toast.LENGTH_SHORT).show();
				} else {
					if (imgBtnCommonBack.getVisibility() == View.GONE) {
						imgBtnCommonBack.setVisibility(View.VISIBLE);
					}
					// The first entry decides for the whole level; for folders, current URL
					// ".../a/index1.xml" and name "b" give ".../a/b/index1.xml".
					if ("Fold".equals(list.get(0).get("type"))) {
						url = url.substring(0, url.lastIndexOf("/")) + "/" + list.get(position).get("name") + "/index1.xml";
						new Thread(new MyRefreshDataRunnable(url)).start();
					} else {
						final int itemCount = list.size();
						ArrayList<String> arrList = new ArrayList<String>();
						for (int i = 0; i < itemCount; i++) {
							String imgName = (String) list.get(i).get("name");
							// For name "x/sm_pic.jpg" the substring from the last "sm_" is
							// "sm_pic.jpg", the first "sm_" is dropped, and the result is joined
							// to the current folder as ".../a/pic.jpg"; each name must contain
							// "sm_", since lastIndexOf returns -1 otherwise and substring throws.
							arrList.add(url.substring(0, url.lastIndexOf("/"))
									+ "/"
									+ imgName.substring(imgName.lastIndexOf("sm_"),
											imgName.length()).replaceFirst("sm_", ""));
						}
						Intent intent = new Intent(HDWCategoryActivity.this, HDWSetWallpaperActivity.class);
						intent.putExtra("data", arrList);
						intent.putExtra("position", position);
						startActivity(intent);
					}
				}
			}
		});

		imgBtnCommonRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proDialog.show();
				// Refresh parses the current URL again; the navigation record is read but not
				// changed here.
				new Thread(new MyRefreshDataRunnable(MyXmlPullParser.getNowUrl())).start();
			}
		});
		
		imgBtnCommonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button is hidden once no earlier URL remains; a null URL starts no load
				// and leaves the grid as it is.
				String url = MyXmlPullParser.getTheLastUrl();
				if (!MyXmlPullParser.hasPreviousUrl()) {
					imgBtnCommonBack.setVisibility(View.GONE);
				}
				if ( url != null) {
					proDialog.show();
					new Thread(new MyRefreshDataRunnable(url)).start();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		if (proDialog != null && proDialog.isShowing()) {
			proDialog.dismiss();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Later resumes reload the top level only when there is no list to show, such as after a
		// load that returned nothing.
		if (bResume) {
			if (list == null || list.isEmpty()) {
				Log.v(TAG, "onResume = true");
				initData();
			}
		} else {
			bResume = !bResume;
		}
		super.onResume();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (proDialog.isShowing()) {
				proDialog.dismiss();
			}
			list = (List<Map<String, Object>>) msg.obj;
			Log.v(TAG, "handleMessage ");
			printTime("handleMessage begin or end of get list ");
			// On a null or empty result the grid keeps its old items and only a toast is shown.
			if (list == null || list.isEmpty()) {
				Toast.makeText(HDWCategoryActivity.this, R.string.info_network_terrible, Toast.LENGTH_SHORT).show();
			} else {
				Log.v(TAG, "list.size() = " + list.size());
				// The adapter is created once; later levels refresh it with a new LinkedList copy,
				// so the adapter never holds the same list object as the field.
				if (myAsyncAdapter == null ) {
					myAsyncAdapter = new MyAsyncAdapter(HDWCategoryActivity.this, new LinkedList<Map<String, Object>>(list),
							R.layout.category_grid_item, new String[] { "name", "picUrl" }, new int[] {
									R.id.tvCatsGridItemName, R.id.imgCatsGridItemPic }, gvCategory);
					gvCategory.setAdapter(myAsyncAdapter);
					if (msg.what == 1) {
						imgBtnCommonBack.setVisibility(View.VISIBLE);
					}
				} else {
					myAsyncAdapter.refresh(new LinkedList<Map<String, Object>>(list));
				}
				super.handleMessage(msg);
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, ExitAdActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * parse the index xml at the given url as UTF-8 and post the result to the handler
	 * 
	 */
	class MyRefreshDataRunnable implements Runnable {
		/**
		 * The URL is fixed at construction; each run parses it once and posts the result, even
		 * null, to the handler.
		 */
		String url;

		public MyRefreshDataRunnable(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.obj = MyXmlPullParser.parser(url, "UTF-8");
			handler.sendMessage(msg);

		}
	}
	/**
	 * Logs whole seconds since onCreate set date; integer division truncates, so 2500 ms logs 2.
	 */
	public static  void printTime(String strMsg){
		Date mydate = new Date();
		long lDiff = mydate.getTime() - date.getTime();
		 Log.v(TAG,strMsg + " time diff = " + lDiff/1000);
	}
}
