// Stand-in for OpenVPN's launch activity: plain, no tunnel. Started with ACTION_MAIN and a profile
// UUID it reports LEVEL_START, then LEVEL_CONNECTED (or LEVEL_NOTCONNECTED after failNextStart())
// through VpnStatus, and finishes with RESULT_CANCELED.
package de.blinkt.openvpn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;

public class LaunchVPN extends Activity {
    public static final String EXTRA_KEY = "de.blinkt.openvpn.shortcutProfileUUID";
    private static boolean failNext;

    /** Makes the next start end in LEVEL_NOTCONNECTED (for runs and tests). */
    public static void failNextStart() {
        failNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        VpnProfile profile = ProfileManager.get(this, intent.getStringExtra(EXTRA_KEY));
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && profile != null) {
            VpnStatus.updateStateString(this, ConnectionStatus.LEVEL_START, "START " + profile.getName());
            if (failNext) {
                failNext = false;
                VpnStatus.updateStateString(this, ConnectionStatus.LEVEL_NOTCONNECTED, "NOPROCESS");
            } else {
                VpnStatus.updateStateString(this, ConnectionStatus.LEVEL_CONNECTED, "SUCCESS");
            }
        }
        finish();
    }
}
