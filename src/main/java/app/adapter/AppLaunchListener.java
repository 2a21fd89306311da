/*
 * Launches the installed app behind one AppListAdapter row when the row is clicked. After the
 * launch it logs the open through AppHelper.logAppOpened, with a code looked up in
 * AssetLoader.packageCodes. A disabled app, or any exception while resolving or starting the
 * launch intent, ends in a short "Cannot Open" toast instead.
 */
package app.adapter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import app.network.AssetLoader;

import app.util.AppHelper;

public final class AppLaunchListener implements View.OnClickListener {
    public final ApplicationInfo appInfo;
    public final AppListAdapter adapter;

    public AppLaunchListener(AppListAdapter appListAdapter, ApplicationInfo appInfo) {
        this.adapter = appListAdapter;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        String appCode;
        try {
            String packageName = this.appInfo.packageName;
            // A disabled app skips the launch and falls through to the toast below.
            if (this.appInfo.enabled) {
                Intent launchIntentForPackage;
                PackageManager packageManager = this.adapter.getPackageManager();
                if (packageManager != null) {
                    launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                } else {
                    launchIntentForPackage = null;
                }

                // With no PackageManager or no launcher activity the intent is null. Anything
                // startActivity throws is caught below, so logging runs only after a start that
                // did not throw.
                this.adapter.getContext().startActivity(launchIntentForPackage);
                // The value passed to AppHelper.logAppOpened is the package's entry in
                // AssetLoader.packageCodes, or "o" when the package has no entry.
                if (AssetLoader.packageCodes.containsKey(packageName)) {
                    appCode = String.valueOf(AssetLoader.packageCodes.get(packageName));
                } else {
                    appCode = "o";
                }
                AppHelper.logAppOpened(this.adapter.getMContext(), appCode);
                // Returning here keeps a launch that did not throw from reaching the toast.
                return;
            }
            Toast.makeText(this.adapter.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this.adapter.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        }
    }
}
