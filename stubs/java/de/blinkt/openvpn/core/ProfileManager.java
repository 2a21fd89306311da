// Stand-in for OpenVPN's profile manager: plain, profiles kept in memory by UUID; saving is a no-op.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.HashMap;

public class ProfileManager {
    private static ProfileManager instance;
    private final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static VpnProfile get(Context context, String profileUUID) {
        return getInstance(context).profiles.get(profileUUID);
    }

    /**
     * Empty here; the library clears its record of the last connected profile.
     */
    public static void setConntectedVpnProfileDisconnected(Context context) {
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public void saveProfile(Context context, VpnProfile profile) {
    }

    public void saveProfileList(Context context) {
    }
}
