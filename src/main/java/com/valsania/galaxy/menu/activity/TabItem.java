/*
 * Holds one tab's settings, fixed at construction; the getters only hand back what the constructor
 * got.
 */
package com.valsania.galaxy.menu.activity;

import android.content.Intent;

/**
 * One bottom tab: its title, icon, indicator background and the activity it shows.
 */
public class TabItem {
    private String title;
    private int icon;
    private int bg;
    private Intent intent;

    public TabItem(String title, int icon, int bg, Intent intent) {
        this.title = title;
        this.icon = icon;
        this.bg = bg;
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getBg() {
        return bg;
    }

    /**
     * Returns the same Intent object on every call, so changes made to it show in later reads.
     */
    public Intent getIntent() {
        return intent;
    }
}
