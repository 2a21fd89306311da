// Stand-in for strongSwan's VPN types: plain, the one type the app uses and its feature.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP(VpnTypeFeature.USER_PASS);

    public enum VpnTypeFeature {
        USER_PASS
    }

    private final VpnTypeFeature[] features;

    VpnType(VpnTypeFeature... features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        for (VpnTypeFeature f : features) {
            if (f == feature) {
                return true;
            }
        }
        return false;
    }
}
