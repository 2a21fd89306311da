/*
 * Scans the installed packages and keeps the apps that pass four checks. It then posts the
 * resulting list to the UI thread through AppListDelivery, which feeds it to the fragment's
 * adapter. The fragment's activity is read twice: once to get the package manager and once to post
 * the result.
 */
package app.connected;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class AppListLoader implements Runnable {
    public final AppsFragment fragment;

    public AppListLoader(AppsFragment appsFragment) {
        this.fragment = appsFragment;
    }

    @Override
    public final void run() {
        PackageManager packageManager;
        AppsFragment appsFragment = this.fragment;
        Activity activity = appsFragment.getActivity();
        // Stays null when the fragment has no activity at the start. The loop is then skipped, and
        // an empty list is still delivered if an activity exists by the time of the post.
        List<ApplicationInfo> installedApplications = null;
        if (activity != null) {
            packageManager = activity.getPackageManager();
        } else {
            packageManager = null;
        }
        if (packageManager != null) {
            installedApplications = packageManager.getInstalledApplications(0);
        }
        // The list keeps the order that getInstalledApplications returns; it is not sorted here.
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        if (installedApplications != null) {
            for (ApplicationInfo applicationInfo : installedApplications) {
                // enabled, non-system, launchable apps that may use the network
                if (applicationInfo.enabled && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null && packageManager.checkPermission("android.permission.INTERNET", applicationInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
                    apps.add(applicationInfo);
                }
            }
        }
        // getActivity() is checked again after the scan, which can take a while; if it yields null by then,
        // the result is dropped.
        Activity uiActivity = appsFragment.getActivity();
        if (uiActivity != null) {
            uiActivity.runOnUiThread(new AppListDelivery(appsFragment, apps));
        }
    }
}
