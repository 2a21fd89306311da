/*
 * Reads the selected-apps set from the "apps" preferences file; an unset key yields an empty set
 * rather than null.
 */
package app.util;

import android.content.Context;

import java.util.HashSet;

public class PreferenceUtil {

    // A copy of the packages switched off in Settings ("apps"/"selected", written by AppSelectListener)
    public static HashSet<String> getSelectedApps(Context context) {
        return new HashSet<>(context.getSharedPreferences("apps", Context.MODE_PRIVATE).getStringSet("selected", new HashSet<String>()));
    }
}
