// Stand-in for OpenVPN's service: plain, no tunnel. Binds with LocalBinder; its management's
// stopVPN reports LEVEL_NOTCONNECTED through VpnStatus; humanReadableByteCount really formats.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;

import java.util.Locale;

public class OpenVPNService extends Service {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private final IBinder binder = new LocalBinder();
    private final OpenVPNManagement management = replaceConnection -> {
        VpnStatus.updateStateString(this, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, "NOPROCESS");
        return true;
    };

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public OpenVPNManagement getManagement() {
        return management;
    }

    /** Speed: bits per second, 1000-based; else bytes, 1024-based; one decimal above the base unit. */
    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        // res is ignored in this stub, which prints fixed English units; the library takes its
        // unit strings from resources.
        String[] units = speed ? new String[]{"bit/s", "kbit/s", "Mbit/s", "Gbit/s"} : new String[]{"B", "kB", "MB", "GB"};
        int unit = speed ? 1000 : 1024;
        double value = speed ? bytes * 8.0 : bytes;
        int exp = 0;
        while (value >= unit && exp < units.length - 1) {
            value /= unit;
            exp++;
        }
        if (exp == 0) {
            return (long) value + " " + units[0];
        }
        return String.format(Locale.US, "%.1f %s", value, units[exp]);
    }
}
