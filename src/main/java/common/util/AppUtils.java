package common.util;

import android.content.Context;

import g.w.u;

public class AppUtils {

    // The server country the user chose, sent to analytics
    public static void saveCountry(Context context, String country) {
        u.v0(context, country);
    }
}
