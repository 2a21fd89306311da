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

    public AppIconListener(AppGridAdapter appGridAdapter, AppUseData appUseDatah) {
        this.adapter = appGridAdapter;
        this.appUseData = appUseDatah;
    }

    /**
     * Unlike the list listener, this does not check whether the app is enabled. A missing manager,
     * a missing intent or any failure shows "Cannot Open". On success AppHelper.logAppOpened gets the package's
     * code, or "o".
     */
    @Override
    public final void onClick(View view) {
        String str;
        try {
            String package_name = this.appUseData.getPackageName();
            PackageManager packageManager = this.adapter.packageManager;
            Intent launchIntentForPackage = packageManager != null ? packageManager.getLaunchIntentForPackage(package_name) : null;
            this.adapter.getContext().startActivity(launchIntentForPackage);
            if (AssetLoader.packageCodes.containsKey(package_name)) {
                str = String.valueOf(AssetLoader.packageCodes.get(package_name));
            } else {
                str = "o";
            }
            AppHelper.logAppOpened(this.adapter.context, str);
        } catch (Exception e) {
            Toast.makeText(this.adapter.getContext(), "Cannot Open", Toast.LENGTH_SHORT).show();
        }
    }
}
