package ads.loader;

import com.soldemex.freevpn.hotspotvpn.ad.OpenAd;

import java.util.List;

/**
 * Type token for the list of app open ad unit ids.
 */
public class OpenIdListToken extends com.google.gson.reflect.TypeToken<List<String>> {

    /**
     * The ad argument is ignored. Only the captured list type is used.
     */
    public OpenIdListToken(OpenAd ad) {
    }
}
