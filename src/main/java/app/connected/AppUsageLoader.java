/*
 * Fills the connected fragment's gridItems with launchable, enabled, non-system apps that hold the
 * INTERNET permission, sorts them by name, and sends a message with what = 1 to the fragment's
 * handler. The shared gridItems list is changed in place, so readers should wait for that message
 * before using it.
 */
package app.connected;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;

import java.util.List;

public final class AppUsageLoader implements Runnable {
    public final ConnectedFragment fragment;

    public AppUsageLoader(ConnectedFragment connectedFragment) {
        this.fragment = connectedFragment;
    }

    @Override
    public final void run() {
        PackageManager packageManager;
        ConnectedFragment connectedFragment = this.fragment;
        // The list is cleared before the activity check. With no activity the grid ends up empty
        // and no message is sent.
        connectedFragment.gridItems.clear();
        Activity activity = connectedFragment.getActivity();
        if (activity != null) {
            packageManager = activity.getPackageManager();
        } else {
            packageManager = null;
        }
        if (packageManager != null) {
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            if (installedApplications != null) {
                for (ApplicationInfo applicationInfo : installedApplications) {
                    // enabled, non-system apps only
                    if (applicationInfo.enabled && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        String packageName = applicationInfo.packageName;
                        // Uses the same launch-intent and INTERNET-permission test as
                        // AppListLoader. Here each match becomes an AppUseData holding its label,
                        // icon and package name.
                        if (packageManager.getLaunchIntentForPackage(packageName) != null && packageManager.checkPermission("android.permission.INTERNET", packageName) == PackageManager.PERMISSION_GRANTED) {
                            AppUseData appUseData = new AppUseData();
                            appUseData.setAppName(packageManager.getApplicationLabel(applicationInfo).toString());
                            appUseData.setAppIcon(packageManager.getApplicationIcon(applicationInfo));
                            appUseData.setPackageName(packageName);
                            connectedFragment.gridItems.add(appUseData);
                        }
                    }
                }
            }
            List<AppUseData> list = connectedFragment.gridItems;
            // Sorting is skipped for zero or one item.
            if (list.size() > 1) {
                kotlin.collections.CollectionsKt.sortWith(list, new AppNameComparator<>());
            }
            Message message = Message.obtain();
            message.what = 1;
            // The message is dropped if the fragment has no handler, but gridItems is filled
            // either way.
            Handler handler = connectedFragment.handler;
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }
}
