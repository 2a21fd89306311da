// Stand-in for OpenVPN's management interface: plain, only stopVPN.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
