/*
 * Keeps a fixed table of five app package names, each paired with a one-letter code, and reads
 * text files bundled in the app's assets, passing their contents through AppHelper.decrypt. Both
 * static fields are public and mutable, so a change made by any caller is seen by every other
 * caller.
 */
package app.network;

import android.content.Context;

import app.util.AppHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class AssetLoader {

    /**
     * Holds the same five names, in the same order, as the keys of packageCodes, so changing one
     * list means changing the other.
     */
    public static String[] packageNames = new String[]{
            "com.netflix.mediaclient",
            "org.telegram.messenger",
            "com.android.chrome",
            "com.google.android.youtube",
            "com.whatsapp"
    };
    /**
     * Double-brace initialisation creates an anonymous HashMap subclass whose instance block fills
     * in the five entries.
     */
    public static Map<String, String> packageCodes = new HashMap<String, String>() {{
        put("com.netflix.mediaclient", "n");
        put("org.telegram.messenger", "t");
        put("com.android.chrome", "c");
        put("com.google.android.youtube", "y");
        put("com.whatsapp", "w");
    }};

    /**
     * Line endings become '\n', with one added after the last line, and the text goes through
     * AppHelper.decrypt. Returns "" if the asset can't be opened or decrypting throws, and null if
     * reading fails midway.
     */
    public static String readAsset(Context context, String file) {
        BufferedReader reader;
        StringBuilder out;
        try {
            InputStream is = context.getResources().getAssets().open(file);
            reader = new BufferedReader(new InputStreamReader(is));
            out = new StringBuilder();
        } catch (IOException io) {
            io.printStackTrace();
            return "";
        }
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append('\n');
            }
        } catch (IOException io) {
            return null;
        } finally {
            try {
                // This runs on every path once the asset has opened, so the stream is closed even
                // when readLine fails; a failure to close is ignored.
                reader.close();
            } catch (IOException io) {
            }
        }
        try {
            return AppHelper.decrypt(context, out.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
