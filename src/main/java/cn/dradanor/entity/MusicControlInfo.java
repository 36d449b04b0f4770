package cn.dradanor.entity;

import android.graphics.drawable.Drawable;

/**
 * One music app the watch's music keys can drive: its icon, its name and whether it is the chosen one.
 */
public class MusicControlInfo {
    private Drawable icon;
    private String name;
    private boolean choice;

    public MusicControlInfo(Drawable icon, String name, boolean choice) {
        this.icon = icon;
        this.name = name;
        this.choice = choice;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isChoice() {
        return choice;
    }
}
