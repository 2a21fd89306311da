// Stand-in for the AdMob SDK's RequestConfiguration (obfuscated name): plain, keeps its two tags.
package h.f.b.b.a;

import java.util.List;

public class q {

    public final int a;
    public final int b;

    /**
     * Drops the rating and test device list, which the SDK keeps.
     */
    public q(int a, int b, String maxAdContentRating, List<String> testDeviceIds, Object unused) {
        this.a = a;
        this.b = b;
    }
}
