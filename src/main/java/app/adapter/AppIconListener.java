package app.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import app.network.AssetLoader;
import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;

import app.util.AppHelper;

public final class AppIconListener implements View.OnClickListener {
    public final AppUseData appUseData;
    public final AppGridAdapter adapter;

    public AppIconListener(AppGridAdapter appGridAdapter, AppUseData appUseData) {
        this.adapter = appGridAdapter;
        this.appUseData = appUseData;
    }

    /**
     * Unlike the list listener, this does not check whether the app is enabled. A missing manager,
     * a missing intent or any failure shows "Cannot Open". On success AppHelper.logAppOpened gets
     * the package's code, or "o".
     */
    @Override
    public final void onClick(View view) {
        String appCode;
        try {
            String packageName = this.appUseData.getPackageName();
            PackageManager packageManager = this.adapter.packageManager;
            Intent launchIntentForPackage = packageManager != null ? packageManager.getLaunchIntentForPackage(packageName) : null;
            this.adapter.getContext().startActivity(launchIntentForPackage);
            if (AssetLoader.packageCodes.containsKey(packageName)) {
                appCode = String.valueOf(AssetLoader.packageCodes.get(packageName));
            } else {
                appCode = "o";
            }
            AppHelper.logAppOpened(this.adapter.context, appCode);
        } catch (Exception e) {
            Toast.makeText(this.adapter.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        }
    }
}
