// Stand-in for OpenVPN's connection entry: plain fields.
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public int mConnectTimeout;
}
