// Stand-in for strongSwan's profile database: plain, an in-memory store shared by every instance
// (ids count from 1 in insertion order).
package org.strongswan.android.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class VpnProfileDataSource {
    private static final List<VpnProfile> profiles = new ArrayList<>();

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    /**
     * Sets no id on the profile; strongSwan's class stores it in a database and sets the id it
     * gets.
     */
    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profiles.add(profile);
        }
        return profile;
    }

    public VpnProfile getVpnProfile(String uuid) {
        synchronized (profiles) {
            for (VpnProfile profile : profiles) {
                if (profile.getUUID() != null && profile.getUUID().toString().equals(uuid)) {
                    return profile;
                }
            }
        }
        return null;
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (profiles) {
            return id > 0 && id <= profiles.size() ? profiles.get((int) id - 1) : null;
        }
    }
}
