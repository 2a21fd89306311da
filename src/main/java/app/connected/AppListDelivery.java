/*
 * Hands an app list built by AppListLoader to the fragment's adapter when run on the UI thread.
 * Nothing happens if the adapter is still null.
 */
package app.connected;

import app.adapter.AppListAdapter;

import java.util.ArrayList;

public final class AppListDelivery implements Runnable {
    public final AppsFragment fragment;
    public final ArrayList apps;

    public AppListDelivery(AppsFragment appsFragment, ArrayList apps) {
        this.fragment = appsFragment;
        this.apps = apps;
    }

    @Override
    public final void run() {
        AppListAdapter appListAdapter = this.fragment.appAdapter;
        if (appListAdapter != null) {
            appListAdapter.setList(this.apps);
        }
    }
}
