/*
 * Shows at most one "connect your VPN" reminder per day, when the user unlocks the device.
 * Screen-on and screen-off broadcasts are matched but ignored, so only ACTION_USER_PRESENT does
 * work. That work runs only if the "setting_screen_present" preference is true and
 * App.vpnConnected is false. Days are tracked by storing the formatted date under "present_date"
 * in the "setting" preferences after posting, and later unlocks compare today's string with it.
 * The notification text is picked at random from presentMessages.
 */
package com.soldemex.freevpn.hotspotvpn.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.activity.LoadingActivity;

import androidx.core.app.NotificationCompat;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

    /**
     * Pool of reminder texts; each unlock notification uses one entry, chosen uniformly at random.
     */
    public final static String[] presentMessages = new String[] {
            "VPN is OFF, Connect to Secure your device and your mobile data",
            "VPN is OFF, Connect to Stay anonymous and protect privacy",
            "Connect the fastest VPN server to Surf web faster than ever"
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // screen turned on: nothing to do
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // screen turned off: nothing to do
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                //用户解锁 (screen_unlock)
                boolean isScreenUnlockReminder = context.getSharedPreferences("setting", Context.MODE_PRIVATE)
                        .getBoolean("setting_screen_present", true);
                if (isScreenUnlockReminder && !App.vpnConnected) {
                    SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    String presentDate = sp.getString("present_date", "");
                    // The date is a locale-formatted string, so if the device locale changes
                    // within one day, the strings differ and a second reminder can appear that
                    // day.
                    String nowDate = DateFormat.getDateInstance().format(new Date());
                    // An empty value means no reminder was ever recorded, and a different string
                    // means a new day. For example, a stored date from yesterday does not equal
                    // today's, so a notification is posted.
                    if (TextUtils.isEmpty(presentDate) || !presentDate.equals(nowDate)) {
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        Intent resultIntent = new Intent(context, LoadingActivity.class);
                        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
                        String msg = "";
                        try {
                            // nextInt(3) yields 0 to 2, which are always valid indexes, so msg
                            // stays empty only if an exception occurs.
                            int index = new Random().nextInt(presentMessages.length);
                            msg = presentMessages[index];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String channelId = "com.soldemex.freevpn.hotspotvpn_application_notification_present";
                        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context, channelId);
                        // BigTextStyle lets the whole sentence show when the notification is
                        // expanded, instead of being cut to one line.
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(msg);
                        notBuilder.setStyle(bigTextStyle);
                        notBuilder.setContentText(msg);
                        notBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        notBuilder.setContentIntent(resultPendingIntent);
                        notBuilder.setVibrate(new long[]{0});
                        notBuilder.setSound(null);
                        notBuilder.setDefaults(8);
                        notBuilder.setAutoCancel(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel(channelId, "connection", NotificationManager.IMPORTANCE_MIN);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                        // Id 302 differs from the Wi-Fi reminder's 301, so both notifications can
                        // be shown at the same time.
                        notificationManager.notify(302, notBuilder.build());

                        // The date is saved only after the notification is posted, so a day counts
                        // as used only once a reminder has actually been shown. apply() writes
                        // asynchronously.
                        SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("present_date", nowDate);
                        editor.apply();
                    }
                }
            }
        }
    }
}
