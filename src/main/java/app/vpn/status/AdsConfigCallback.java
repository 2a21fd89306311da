package app.vpn.status;

import android.content.SharedPreferences;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.entity.AdsConfigData;

import g.w.u;

import app.collections.g_2;

import net.error.NetworkError;
import net.listener.StringResponseListener;

/**
 * Stores the fetched ad configuration in the "ad_config" preferences that are read when choosing
 * which ad to show.
 */
public final class AdsConfigCallback implements StringResponseListener {

    public final HomeActivity activity;

    @Override
    public void onResponse(String response) {

        g_2.e(response, "response");

        // An empty response leaves the stored configuration unchanged.
        boolean notEmpty = response.length() > 0;

        String json;
        if (notEmpty) {

            HomeActivity homeActivity = activity;

            json = u.y0(homeActivity, response);
            h.f.d.j_2 parser = new h.f.d.j_2();

            // 对json转换成对象类
            AdsConfigData config = parser.b(json, AdsConfigData.class);

            // A null parse result writes nothing, so earlier values stay in effect.
            if (config != null) {

                SharedPreferences.Editor editor = homeActivity.getSharedPreferences("ad_config", 0).edit();
                h.f.d.j_2 serializer = new h.f.d.j_2();

                // Ad unit entries are stored as JSON strings, not as objects.
                editor.putString("native_card", serializer.g(config.getNative_card()));
                editor.putString("native_full", serializer.g(config.getNative_full()));

                editor.putString("inter", serializer.g(config.getInter()));
                editor.putString("open", serializer.g(config.getOpen()));

                editor.putInt("interType", config.getInterType());
                editor.putInt("openType", config.getOpenType());

                editor.putInt("maxClick", config.getMaxClick());
                // apply() writes to disk in the background, but readers in this process see the
                // new values at once.
                editor.apply();
            }

        }

    }

    // 异常回调
    @Override
    public void onError(NetworkError anError) {

        g_2.e(anError, "anError");

        // 打印堆疊信息
        anError.printStackTrace();
    }

    public AdsConfigCallback(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

}
