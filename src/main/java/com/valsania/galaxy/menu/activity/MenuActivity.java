/*
 * Configures a four-tab main screen on top of TabHostActivity. prepare() builds the tab list, and
 * the overridden getters answer the base class per position with count, id, view styling and the
 * intent of the activity the tab hosts. The starting tab comes from the "recordWindow" intent
 * extra, which defaults to 0. mItems is filled only in prepare(), so every getter depends on
 * prepare() having run first.
 */
package com.valsania.galaxy.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsania.galaxy.R;
import com.valsania.galaxy.activity.HDWAlreadyDownLoadActivity;
import com.valsania.galaxy.activity.HDWCategoryActivity;
import com.valsania.galaxy.activity.HDWDisplayActivity;
import com.valsania.galaxy.activity.HDWMoreActivity;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends TabHostActivity
{
    /**
     * Indexed by tab position. The order of the adds fixes the tab order: display 0, category 1,
     * download 2, more 3.
     */
    List<TabItem> mItems;

    @Override
    protected void prepare()
    {
        TabItem display = new TabItem(getString(R.string.tab_display), R.drawable.home_press, R.drawable.tab_bg_selector,
                new Intent(this, HDWDisplayActivity.class));

        TabItem category = new TabItem(getString(R.string.tab_category), R.drawable.category_press, R.drawable.tab_bg_selector,
                new Intent(this, HDWCategoryActivity.class));

        TabItem download = new TabItem(getString(R.string.tab_download), R.drawable.download_press, R.drawable.tab_bg_selector,
                new Intent(this, HDWAlreadyDownLoadActivity.class));

        TabItem more = new TabItem(getString(R.string.tab_more), R.drawable.more_press, R.drawable.tab_bg_selector,
                new Intent(this, HDWMoreActivity.class));

        mItems = new ArrayList<TabItem>();
        mItems.add(display);
        mItems.add(category);
        mItems.add(download);
        mItems.add(more);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, an extra of 2 opens the download tab. The value is passed to setCurrentTab
        // unchecked.
        setCurrentTab(getIntent().getIntExtra("recordWindow", 0));
    }

    @Override
    protected String getTabItemId(int position) {
        // Tab ids are just the position as a string, so tab 0 has id "0".
        return position + "";
    }

    @Override
    protected void setTabItemView(View view, ImageView imageView, TextView textView, int position)
    {
        // Every tab uses the same background selector; only the icon and title differ per
        // position.
        view.setBackgroundResource(mItems.get(position).getBg());
        imageView.setImageResource(mItems.get(position).getIcon());
        textView.setText(mItems.get(position).getTitle());
    }

    @Override
    protected Intent getTabItemIntent(int position)
    {
        return mItems.get(position).getIntent();
    }

    @Override
    protected int getTabItemCount()
    {
        return mItems.size();
    }

}
