/*
 * Builds the tab bar in onCreate. After the tab_host layout is set and prepare() has run, it asks
 * the subclass for the tab count. For each index it then gets a tag, an indicator inflated from
 * tab_item for the subclass to fill, and an Intent whose activity becomes that tab's content.
 */
package com.valsania.galaxy.menu.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valsania.galaxy.R;

/**
 * A TabHost with the content above and the tabs at the bottom. Subclasses describe the tabs by
 * position; prepare() runs before any of those calls.
 */
public abstract class TabHostActivity extends TabActivity {
    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_host);
        mTabHost = getTabHost();
        prepare();
        // getTabItemCount() is read again on every pass, so it must not change during the loop.
        for (int i = 0; i < getTabItemCount(); i++) {
            // The parent is passed only for layout params; false leaves attaching to setIndicator.
            View view = getLayoutInflater().inflate(R.layout.tab_item, getTabWidget(), false);
            setTabItemView(view, (ImageView) view.findViewById(R.id.imgTabItemIcon),
                    (TextView) view.findViewById(R.id.tvTabItemTitle), i);
            mTabHost.addTab(mTabHost.newTabSpec(getTabItemId(i)).setIndicator(view).setContent(getTabItemIntent(i)));
        }
    }

    /**
     * Works only after onCreate, because mTabHost is null before then.
     */
    protected void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    protected abstract void prepare();

    protected abstract String getTabItemId(int position);

    protected abstract void setTabItemView(View view, ImageView imageView, TextView textView, int position);

    protected abstract Intent getTabItemIntent(int position);

    protected abstract int getTabItemCount();
}
