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
    public final AppListAdapter fragment;

    public AppLaunchListener(AppListAdapter appListAdapter, ApplicationInfo appinfo) {
        this.fragment = appListAdapter;
        this.appInfo = appinfo;
    }

    @Override
    public final void onClick(View view) {
        String str;
        try {
            String packageName = this.appInfo.packageName;
            if (this.appInfo.enabled) {
                Intent launchIntentForPackage;
                PackageManager packageManager = this.fragment.getPackageManager();
                if (packageManager != null) {
                    launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                } else {
                    launchIntentForPackage = null;
                }

                this.fragment.getContext().startActivity(launchIntentForPackage);
                // The value passed to AppHelper.logAppOpened is the package's entry in AssetLoader.packageCodes, or
                // "o" when the package has no entry.
                if (AssetLoader.packageCodes.containsKey(packageName)) {
                    str = String.valueOf(AssetLoader.packageCodes.get(packageName));
                } else {
                    str = "o";
                }
                AppHelper.logAppOpened(this.fragment.getMContext(), str);
                return;
            }
            Toast.makeText(this.fragment.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this.fragment.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        }
    }
}
