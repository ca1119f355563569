/*
 * Fetches an XML index and turns each item element into a map. It also keeps a static stack of
 * visited index URLs that screens use to go back. The stack grows only through a successful
 * parser() call and shrinks only through getTheLastUrl(), which never removes the bottom entry.
 * Being static, the history is shared by every caller.
 */
package com.valsania.galaxy.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a wallpaper index such as
 * {@code <index><item type="Fold" name="nebula" picUrl="http://.../sm_orion.jpg"/></index>}, one
 * item per folder ("Fold") or image ("Image", named "sm_<file>"), and keeps the history of the
 * index URLs the user went down through.
 */
public class MyXmlPullParser {
    /**
     * The last entry is the current index. Tests replace the whole list to start clean.
     */
    public static ArrayList<String> recordUrl = new ArrayList<String>();

    /**
     * Returns one map per item, with "type", "name" and "picUrl"; null when the fetch or the parse
     * fails. A successful parse of a URL other than the current one goes on the history.
     */
    public static ArrayList<Map<String, Object>> parser(String url, String encoding) {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            InputStream in = new URL(url).openStream();
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, encoding);
                // Walks every event to the end of the document. Only item start tags count, at any
                // depth.
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // A missing attribute is stored as null in the map.
                        map.put("type", parser.getAttributeValue(null, "type"));
                        map.put("name", parser.getAttributeValue(null, "name"));
                        map.put("picUrl", parser.getAttributeValue(null, "picUrl"));
                        list.add(map);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Skips a repeat, so reloading the current index adds no level; for example, parsing the
        // root twice leaves one entry.
        if (!url.equals(getNowUrl())) {
            recordUrl.add(url);
        }
        return list;
    }

    public static String getNowUrl() {
        return recordUrl.isEmpty() ? null : recordUrl.get(recordUrl.size() - 1);
    }

    /**
     * Steps back one level and returns the URL to load then, or null at the top.
     */
    public static String getTheLastUrl() {
        // At least one entry is always kept: with only the root left, this returns null and
        // changes nothing.
        if (!hasPreviousUrl()) {
            return null;
        }
        recordUrl.remove(recordUrl.size() - 1);
        return getNowUrl();
    }

    public static boolean hasPreviousUrl() {
        return recordUrl.size() > 1;
    }
}
