/*
 * Binds rows with SimpleAdapter's usual rules, except that image values are read from local files.
 * One shared touch listener is attached to every row view.
 */
package com.valsania.galaxy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image values are file paths, and whose item views all get the given touch
 * listener.
 */
public class MyDrawableSimpleAdapter extends SimpleAdapter {
    private View.OnTouchListener onTouchListener;

    public MyDrawableSimpleAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from,
            int[] to, View.OnTouchListener onTouchListener) {
        super(context, data, resource, from, to);
        this.onTouchListener = onTouchListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Set on every call, since a recycled convertView comes back through here too.
        view.setOnTouchListener(onTouchListener);
        return view;
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        // createFromPath returns null for an unreadable file, which leaves the image empty.
        v.setImageDrawable(Drawable.createFromPath(value));
    }
}
