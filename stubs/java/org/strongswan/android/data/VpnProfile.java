// Stand-in for strongSwan's VPN profile: plain, a holder of the values the app sets; equal by UUID.
package org.strongswan.android.data;

import java.util.SortedSet;
import java.util.UUID;

/**
 * Has no numeric id, unlike strongSwan's class, so VpnProfileDataSource uses list positions as
 * ids.
 */
public class VpnProfile {
    private UUID uuid;
    private String gateway;
    private String name;
    private String username;
    private String password;
    private String remoteId;
    private VpnType vpnType;
    private SelectedAppsHandling selectedAppsHandling = SelectedAppsHandling.SELECTED_APPS_DISABLE;
    private SortedSet<String> selectedApps;

    /**
     * Lacks SELECTED_APPS_ONLY, which strongSwan's enum has for sending only the chosen apps
     * through the tunnel.
     */
    public enum SelectedAppsHandling {
        SELECTED_APPS_DISABLE, SELECTED_APPS_EXCLUDE
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public void setSelectedAppsHandling(SelectedAppsHandling selectedAppsHandling) {
        this.selectedAppsHandling = selectedAppsHandling;
    }

    public void setSelectedApps(SortedSet<String> selectedApps) {
        this.selectedApps = selectedApps;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && uuid != null && uuid.equals(((VpnProfile) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }
}
