/*
 * Binds grid rows through SimpleAdapter, where each image value is a URL. A cached file is drawn
 * at once; otherwise the view is blanked and a thread fetches the file and posts back through the
 * grid. The URL is stored as the view's tag, and the post looks the view up again by that tag, so
 * a recycled view that now shows another URL is left alone.
 */
package com.valsania.galaxy.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.valsania.galaxy.utils.ImageUrlMethod;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image values are URLs. Each image is fetched once off the main thread into
 * ImageUrlMethod.getImageCachePath(url), then set on the ImageView of the grid that still shows
 * that URL.
 */
public class MyAsyncAdapter extends SimpleAdapter {
    private List<Map<String, Object>> data;
    private GridView gridView;

    public MyAsyncAdapter(Context context, List<Map<String, Object>> data, int resource, String[] from, int[] to,
            GridView gridView) {
        super(context, data, resource, from, to);
        // Keeps the same list object that SimpleAdapter reads, so refresh() can edit it in place.
        this.data = data;
        this.gridView = gridView;
    }

    /**
     * Replaces the entries and redraws the grid.
     */
    public void refresh(List<Map<String, Object>> list) {
        // Uses clear and addAll instead of swapping the reference, because the superclass still
        // holds this list.
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void setViewImage(ImageView v, final String picUrl) {
        final String path = ImageUrlMethod.getImageCachePath(picUrl);
        // The tag is set before the early return, so every bound view carries its current URL.
        v.setTag(picUrl);
        if (new File(path).exists()) {
            v.setImageDrawable(Drawable.createFromPath(path));
            return;
        }
        // Cleared so a recycled view doesn't keep its old image while the fetch runs.
        v.setImageDrawable(null);
        new Thread() {
            public void run() {
                try {
                    ImageUrlMethod.saveStream(new URL(picUrl).openStream(), path);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure nothing is posted and the view stays empty.
                    return;
                }
                gridView.post(new Runnable() {
                    public void run() {
                        // findViewWithTag compares tags with equals and returns null once the view
                        // has scrolled off or been rebound.
                        ImageView view = (ImageView) gridView.findViewWithTag(picUrl);
                        if (view != null) {
                            view.setImageDrawable(Drawable.createFromPath(path));
                        }
                    }
                });
            }
        }.start();
    }
}
