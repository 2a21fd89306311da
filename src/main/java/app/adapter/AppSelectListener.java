/*
 * Keeps one app's checkbox in step with two stores: the "selected" string set in the private
 * "apps" SharedPreferences and the adapter's in-memory blockedApps. Each change reads the stored
 * set, copies it, edits the copy and writes it back, so the preference file and blockedApps change
 * on the same event.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.widget.CompoundButton;

import java.util.HashSet;
import java.util.Set;

public final class AppSelectListener implements CompoundButton.OnCheckedChangeListener {
    public final ApplicationInfo appInfo;
    public final AppListAdapter adapter;

    public AppSelectListener(AppListAdapter appListAdapter, ApplicationInfo applicationInfo) {
        this.adapter = appListAdapter;
        this.appInfo = applicationInfo;
    }

    /**
     * Checking the box removes the package from the "selected" set in the "apps" preferences, and
     * unchecking adds it. The adapter's blockedApps follows, so a row bound again shows the same.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            Context context = this.adapter.getContext();
            String packageName = this.appInfo.packageName;
            SharedPreferences sharedPreferences = context.getSharedPreferences("apps", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Set<String> storedSet = sharedPreferences.getStringSet("selected", new HashSet<>());
            // The copy is needed because the set returned by getStringSet must not be modified in
            // place. Putting the edited copy back is what makes the change persist.
            HashSet<String> selected = new HashSet<>(storedSet);
            selected.remove(packageName);
            this.adapter.getBlockedApps().remove(packageName);
            editor.putStringSet("selected", selected);
            editor.apply();
            return;
        }
        Context context = this.adapter.getContext();
        String packageName = this.appInfo.packageName;
        SharedPreferences sharedPreferences = context.getSharedPreferences("apps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> storedSet = sharedPreferences.getStringSet("selected", new HashSet<>());
        HashSet<String> selected = new HashSet<>(storedSet);
        selected.add(packageName);
        // The contains check keeps the package from being added twice to blockedApps.
        if (!this.adapter.getBlockedApps().contains(packageName)) {
            this.adapter.getBlockedApps().add(packageName);
        }
        editor.putStringSet("selected", selected);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a failed write is not reported here.
        editor.apply();
    }
}
