/*
 * Network string callback that turns an encrypted ad configuration response into entries in the
 * "ad_config" preferences. A non-empty response is decrypted through AppHelper and parsed with
 * Gson into AdsConfigData. Each field is then stored: the four nested objects as JSON strings, and
 * interType, openType and maxClick as ints. InterstitialAdActivity later reads interType from the
 * same file. Errors only print a stack trace, so earlier stored values stay as they were.
 */
package app.vpn.status;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.entity.AdsConfigData;

import app.util.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

public final class AdsConfigCallback implements StringRequestListener {

    public final HomeActivity activity;

    @Override
    public void onResponse(String response) {

        Intrinsics.checkNotNullParameter(response, "response");

        boolean notEmpty = response.length() > 0;

        String json;
        if (notEmpty) {

            HomeActivity homeActivity = activity;

            json = AppHelper.decrypt(homeActivity, response);
            com.google.gson.Gson parser = new com.google.gson.Gson();

            // 对json转换成对象类
            AdsConfigData config = parser.fromJson(json, AdsConfigData.class);

            if (config != null) {

                SharedPreferences.Editor editor = homeActivity.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit();
                com.google.gson.Gson serializer = new com.google.gson.Gson();

                editor.putString("native_card", serializer.toJson(config.getNative_card()));
                editor.putString("native_full", serializer.toJson(config.getNative_full()));

                editor.putString("inter", serializer.toJson(config.getInter()));
                editor.putString("open", serializer.toJson(config.getOpen()));

                editor.putInt("interType", config.getInterType());
                editor.putInt("openType", config.getOpenType());

                editor.putInt("maxClick", config.getMaxClick());
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, and all seven keys go in as one commit.
                editor.apply();
            }

        }

    }

    // 异常回调
    @Override
    public void onError(ANError anError) {

        Intrinsics.checkNotNullParameter(anError, "anError");

        // 打印堆疊信息
        anError.printStackTrace();
    }

    public AdsConfigCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
