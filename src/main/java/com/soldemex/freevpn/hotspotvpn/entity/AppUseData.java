/*
 * A plain holder for one installed app's label, icon and package name, with public fields and
 * matching getters and setters. Nothing is validated, so any field may be null.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import android.graphics.drawable.Drawable;

/**
 * One installed app shown in the app grid.
 */
public class AppUseData {
    public String appName;
    public Drawable appIcon;
    public String packageName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
