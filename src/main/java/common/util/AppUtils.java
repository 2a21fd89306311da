/*
 * Forwards a chosen country to AppHelper.logCountry, which records it as the SL_Country analytics
 * event.
 */
package common.util;

import android.content.Context;

import app.util.AppHelper;

public class AppUtils {

    // The server country the user chose, sent to analytics
    public static void logCountry(Context context, String country) {
        AppHelper.logCountry(context, country);
    }
}
