package ads.loader;

import java.util.List;

/**
 * Type token for the list of interstitial ad unit ids.
 */
public class InterIdListToken extends com.google.gson.reflect.TypeToken<List<String>> {

    /**
     * The loader argument is ignored. Only the captured list type is used.
     */
    public InterIdListToken(InterstitialAdLoader loader) {
    }
}
