// Stand-in for OpenVPN's profile: plain, a name, a UUID, the connections and the allowed apps.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public String mName;
    public Connection[] mConnections = new Connection[0];
    public boolean mUseUdp = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public UUID getUUID() {
        return mUuid;
    }
}
