/*
 * Static helpers shared across the app, each using its own SharedPreferences file: "ad_config" for
 * ad unit ids and the daily click counter, "setting" for string settings and "servers" for the
 * cached server list. Every event method goes through log, which builds one Bundle and one map
 * from name/value pairs and sends the event to FirebaseAnalytics and to h.e.a.b.b.
 * isAdClickLimitReached and countAdClick work as a pair, both keyed on today's formatted date.
 * decrypt undoes Base64 and then AES with the key and iv taken from AESUtils.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldemex.freevpn.hotspotvpn.utils.AESUtils;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's static helpers: preferences, the ad-click limit, analytics events, request cancelling
 * and decoding.
 */
public class AppHelper {

    // Ad unit id list (JSON) stored by AdsConfigCallback under "inter", "native_card", "native_full" or "open"
    public static String getAdUnitIds(Context context, String key) {
        return context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getString(key, "");
    }

    // Lower-case country code: SIM, then network, then the default locale
    public static String getCountryCode(Context context) {
        // Each later source is tried only while the previous one gave null or an empty string. A
        // missing TelephonyManager skips both telephony sources.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm != null ? tm.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country) && tm != null) {
            country = tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // For example, an empty SIM value and a network value of "US" give "us". Locale.ROOT keeps
        // the lowercasing independent of the device language. When every source is empty, the
        // result is empty.
        return country.toLowerCase(Locale.ROOT);
    }

    public static String getSetting(Context context, String key) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * The value comes before the key. apply() writes to disk in the background, but getSetting
     * sees the new value at once.
     */
    public static void putSetting(Context context, String value, String key) {
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static HashSet<String> getSelectedApps(Context context) {
        // This returns a fresh copy, so changing it leaves the stored set untouched.
        return PreferenceUtil.getSelectedApps(context);
    }

    // The cached server list JSON, "" when none is stored
    public static String getCachedServers(Context context) {
        return context.getSharedPreferences("servers", Context.MODE_PRIVATE).getString("all", "");
    }

    // True when today's ad clicks reached "maxClick"; an unset or 0 limit never blocks
    public static boolean isAdClickLimitReached(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        int maxClick = sp.getInt("maxClick", 0);
        // The date is a locale-formatted string compared for equality. Example: with maxClick 3
        // and a click_count of 3 stored for today, the result is true. The same count stored under
        // yesterday's date gives clicks 0, so the result is false.
        String today = DateFormat.getDateInstance().format(new Date());
        int clicks = today.equals(sp.getString("click_date", "")) ? sp.getInt("click_count", 0) : 0;
        return maxClick > 0 && clicks >= maxClick;
    }

    // Counts one ad click for today
    public static void countAdClick(Context context) {
        SharedPreferences sp = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        String today = DateFormat.getDateInstance().format(new Date());
        int clicks = today.equals(sp.getString("click_date", "")) ? sp.getInt("click_count", 0) : 0;
        // The date is rewritten every time. On a new day the count restarts, so 5 stored yesterday
        // becomes 1 today.
        sp.edit().putString("click_date", today).putInt("click_count", clicks + 1).apply();
    }

    // Every server in the list failed
    public static void logAllServersFailed(Context context) {
        log(context, "Con_AllFail");
    }

    public static void logConnectFailed(Context context, String name, String proto) {
        // Parameters are passed as alternating name and value, so each name comes directly before
        // its value.
        log(context, "Con_Fail", "server", name, "proto", proto);
    }

    public static void logConnectSucceeded(Context context, String name, String proto) {
        log(context, "Con_Succ", "server", name, "proto", proto);
    }

    // Server list download failed
    public static void logServerListFailed(Context context) {
        log(context, "SL_ReqFail");
    }

    public static void logServerListTime(Context context, long seconds) {
        // The number of seconds is sent as a string parameter.
        log(context, "SL_ReqTime", "seconds", String.valueOf(seconds));
    }

    public static void logServerListSucceeded(Context context) {
        log(context, "SL_ReqSucc");
    }

    public static void logEvent(Context context, String event) {
        log(context, event);
    }

    // The server country the user chose
    public static void logCountry(Context context, String country) {
        log(context, "SL_Country", "country", country);
    }

    // An app opened from the grid, by its code
    public static void logAppOpened(Context context, String code) {
        log(context, "App_Open", "code", code);
    }

    public static void cancelRequests(Object tag) {
        // Cancels every AndroidNetworking request that was tagged with this tag.
        AndroidNetworking.cancel(tag);
    }

    // Base64, then AES/CBC/PKCS5Padding with the native key and iv; "" when it cannot be decoded
    public static String decrypt(Context context, String data) {
        try {
            AESUtils aes = new AESUtils();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key and iv are fetched from AESUtils on each call. Any failure along the way
            // lands in the catch block, including bad Base64, bad padding or an unavailable
            // cipher.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aes.key(context), "AES"), new IvParameterSpec(aes.iv(context)));
            // The decrypted bytes are read as UTF-8 text.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure and a plaintext that is genuinely empty both return "".
            return "";
        }
    }

    // Logs one event to both analytics, with name/value pairs as parameters
    private static void log(Context context, String event, String... params) {
        Bundle bundle = new Bundle();
        HashMap<String, String> map = new HashMap<>();
        // Pairs are read two at a time, and a trailing name without a value is dropped. For
        // example, ("server", "A", "proto") stores only server=A.
        for (int i = 0; i + 1 < params.length; i += 2) {
            bundle.putString(params[i], params[i + 1]);
            map.put(params[i], params[i + 1]);
        }
        // The same pairs go to both calls: as a Bundle here and as a map to h.e.a.b.b on the next
        // line.
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
        h.e.a.b.b(event, map);
    }
}
