// Stand-in for OpenVPN's status holder: plain. updateStateString keeps the last state and sends it
// to the app as the broadcast "<package>.open.VPN_STATUS" (extras "status", "logmessage").
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

public class VpnStatus {
    public static String mLaststatemsg = "";
    public static ConnectionStatus mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    public enum ConnectionStatus {
        LEVEL_CONNECTED, LEVEL_VPNPAUSED, LEVEL_CONNECTING_SERVER_REPLIED, LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
        LEVEL_NONETWORK, LEVEL_NOTCONNECTED, LEVEL_START, LEVEL_AUTH_FAILED, LEVEL_WAITING_FOR_USER_INPUT, UNKNOWN_LEVEL
    }

    public static boolean isVPNActive() {
        return mLastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && mLastLevel != ConnectionStatus.LEVEL_NOTCONNECTED;
    }

    public static void updateStateString(Context context, ConnectionStatus level, String msg) {
        mLastLevel = level;
        mLaststatemsg = msg;
        Intent intent = new Intent(context.getPackageName() + ".open.VPN_STATUS");
        intent.setPackage(context.getPackageName());
        intent.putExtra("status", level.toString());
        intent.putExtra("logmessage", msg);
        context.sendBroadcast(intent);
    }
}
