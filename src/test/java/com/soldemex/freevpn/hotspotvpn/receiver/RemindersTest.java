/*
 * Checks, under Robolectric, the reminder notifications that broadcasts trigger: a Wi-Fi network
 * reaching CONNECTED posts notification 301, and an unlock (ACTION_USER_PRESENT) posts 302. Each
 * helper sends a broadcast and then idles the main looper, so the receivers have run before the
 * test reads the shadow NotificationManager. App.vpnConnected and the "setting" preferences are
 * the state that decides whether a reminder appears. setUp clears the flag, and the tests toggle
 * it and the preference keys to cover each case that suppresses a reminder. posted() cancels
 * whatever it finds, so each check sees only what the broadcast just before it produced.
 */
package com.soldemex.freevpn.hotspotvpn.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.soldemex.freevpn.hotspotvpn.App;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final SharedPreferences setting = app.getSharedPreferences("setting", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        App.vpnConnected = false;
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Under Robolectric the broadcast is only queued on the main looper, so idling it here
        // runs the receivers before send returns; without this, every assert would find no
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void wifi(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    private boolean posted(int id) {
        boolean shown = shadowOf(notifications).getNotification(id) != null;
        notifications.cancel(id);
        return shown;
    }

    @Test
    public void wifiConnectedRemindsWhileTheVpnIsOffAndTheSettingAllows() {
        wifi(NetworkInfo.State.CONNECTING);
        assertFalse(posted(301));
        wifi(NetworkInfo.State.CONNECTED);
        assertEquals("New WiFI Connect, Use VPN to Protect your privacy Now.",
                shadowOf(notifications).getNotification(301).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(posted(301));

        App.vpnConnected = true;
        wifi(NetworkInfo.State.CONNECTED);
        assertFalse(posted(301));
        App.vpnConnected = false;

        setting.edit().putBoolean("setting_wifi", false).commit();
        wifi(NetworkInfo.State.CONNECTED);
        assertFalse(posted(301));
    }

    @Test
    public void unlockRemindsAtMostOnceADayWhileTheVpnIsOff() {
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        App.vpnConnected = true;
        send(unlock);
        assertFalse(posted(302));
        App.vpnConnected = false;

        send(unlock);
        String text = shadowOf(notifications).getNotification(302).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, Arrays.asList(ScreenBroadcastReceiver.presentMessages).contains(text));
        assertTrue(posted(302));
        send(unlock);
        assertFalse(posted(302));

        // The date is formatted with the default DateFormat, so storing yesterday's date as
        // present_date makes the next unlock count as the first of a new day.
        String yesterday = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
        setting.edit().putString("present_date", yesterday).commit();
        send(unlock);
        assertTrue(posted(302));
    }
}
