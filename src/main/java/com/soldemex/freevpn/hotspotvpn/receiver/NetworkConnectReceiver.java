/*
 * Posts a reminder notification when a Wi-Fi network finishes connecting while the app's VPN flag
 * is off. onReceive handles only the Wi-Fi network-state broadcast and reads the connection state
 * from its NetworkInfo extra. It then checks the "setting_wifi" preference and the static
 * App.vpnConnected flag. Only when both allow it does it build a notification that opens
 * LoadingActivity when tapped.
 */
package com.soldemex.freevpn.hotspotvpn.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.activity.LoadingActivity;

import androidx.core.app.NotificationCompat;

public class NetworkConnectReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only the CONNECTED state triggers a reminder; other states from the same broadcast,
            // such as connecting or disconnected, end here with no effect.
            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                // A missing key reads as true, so Wi-Fi reminders are on until the user turns the
                // setting off.
                boolean isWifiReminder = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                        .getBoolean("setting_wifi", true);
                if (isWifiReminder && !App.vpnConnected) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent resultIntent = new Intent(context, LoadingActivity.class);
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
                    String channelId = "com.soldemex.freevpn.hotspotvpn_application_notification_wifi";
                    NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context, channelId);
                    notBuilder.setContentText("New WiFI Connect, Use VPN to Protect your privacy Now.");
                    notBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    notBuilder.setContentIntent(resultPendingIntent);
                    notBuilder.setVibrate(new long[]{0});
                    notBuilder.setSound(null);
                    notBuilder.setDefaults(8);
                    notBuilder.setAutoCancel(true);
                    // Notification channels exist only from Android O on, and creating a channel
                    // whose id already exists does not add a second one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(channelId, "connection", NotificationManager.IMPORTANCE_MIN);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    // The fixed id 301 means each new connection replaces the earlier Wi-Fi
                    // reminder instead of stacking another one.
                    notificationManager.notify(301, notBuilder.build());
                }
            }
        }
    }
}
