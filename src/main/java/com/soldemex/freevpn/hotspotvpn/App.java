/*
 * Sets up the whole process when it starts: it loads a native library, initialises networking and
 * an ad SDK, starts several ad loaders, posts the persistent VPN status notification, registers
 * network and screen-unlock receivers and an analytics agent, and derives a user id for
 * LogReporter. instance and appContext are static and are set at the top of onCreate, so the
 * static showVpnNotification can only work after onCreate has run. The class also listens to its
 * own activity lifecycle to track the visible activity and a count of started activities.
 * onTerminate unregisters the two receivers that onCreate registered.
 */
package com.soldemex.freevpn.hotspotvpn;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.soldemex.freevpn.hotspotvpn.activity.LoadingActivity;
import com.soldemex.freevpn.hotspotvpn.ad.OpenAd;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.receiver.NetworkConnectReceiver;
import com.soldemex.freevpn.hotspotvpn.receiver.ScreenBroadcastReceiver;

import de.blinkt.openvpn.core.PRNGFixes;

import androidx.core.app.NotificationCompat;
import app.util.AppHelper;

import com.androidnetworking.AndroidNetworking;
import ads.loader.InterstitialAdLoader;
import ads.loader.NativeCardAdLoader;
import ads.loader.NativeFullAdLoader;
import app.report.LogReporter;
import h.e.b.a$b;
import h.e.b.a$c;
import h.e.b.a$e;
import h.e.b.a$f;
import h.e.b.a$g;
import h.e.b.c0;
import h.e.b.d7;
import h.e.b.i1;
import h.e.b.n2;
import h.e.b.p0;
import h.e.b.u4;
import h.f.b.b.a.q;
import h.f.b.b.a.z.b;
import h.f.b.b.e.a.a0;
import h.f.b.b.e.a.bo2;
import h.f.b.b.e.a.co2;
import h.f.b.b.e.a.do2;
import h.f.b.b.e.a.eb;
import h.f.b.b.e.a.eo2;
import h.f.b.b.e.a.f_2;
import h.f.b.b.e.a.on;
import h.f.b.b.e.a.p;
import h.f.b.b.e.a.pl2;
import h.f.b.b.e.a.sm2;
import h.f.b.b.e.a.va;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Registers itself as the activity-lifecycle listener in onCreate, so the callback methods below
 * see every activity of the process from then on.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    static {
        // Runs once when the class loads, before onCreate; if the native library cannot be found,
        // loading throws UnsatisfiedLinkError and the application cannot start.
        System.loadLibrary("androidbridge");
    }

    public static App instance;
    /**
     * Read by showVpnNotification, so that method must not be called before onCreate assigns this.
     */
    public static Context appContext;
    /**
     * Rewritten on every showVpnNotification call, so it holds the last status that was shown.
     */
    public static boolean vpnConnected = false;
    public String selectedCountry = "";
    public List<Server> servers = new ArrayList<>();
    public Map<String, ArrayList<Server>> serversByCountry = new HashMap<>();
    public static Server connectedServer;
    public NetworkConnectReceiver networkReceiver;
    public static Server currentServer;
    /**
     * Set when an activity starts or resumes, and cleared only when that same activity is
     * destroyed, so it can still point to a stopped activity.
     */
    public Activity currentActivity;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped; zero means no activity is
     * currently started.
     */
    public int startedActivityCount = 0;
    public ScreenBroadcastReceiver screenReceiver;

    /**
     * Builds and posts the status notification; for example, connected=true gives the text "Hello
     * VPN is On", and false gives "Hello VPN is Off".
     */
    public static void showVpnNotification(boolean connected) {
        vpnConnected = connected;
        NotificationManager myNotificationManager = (NotificationManager) App.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "com.soldemex.freevpn.hotspotvpn_application_notification";
        String channelName = "connection";
        int importance = NotificationManager.IMPORTANCE_MIN;
        String contentTitle = "Hello VPN";
        String contentText = "Hello VPN";
        Intent intent = new Intent(appContext, LoadingActivity.class);
        // Tapping the notification opens LoadingActivity through this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent, 0);
        String status = " is " + (connected ? "On" : "Off");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText + status);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Ongoing, so the user cannot swipe the notification away while the app runs.
        builder.setOngoing(true);
        builder.setContentIntent(pendingIntent);
        // A single zero-length vibration and a null sound keep repeated status updates silent.
        builder.setVibrate(new long[]{0L});
        builder.setSound(null);
        builder.setDefaults(8);
        Notification notification;
        // Both branches build the notification the same way; only the channel creation differs
        // between API levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            // From API 26 on, a notification needs a channel. Creating one with an existing id
            // does not reset its importance, so running this on every status change is allowed.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            myNotificationManager.createNotificationChannel(mChannel);
            notification = builder.build();
        } else {
            notification = builder.build();
        }
        // The fixed id 300 makes each call replace the earlier notification instead of adding a
        // second one.
        myNotificationManager.notify(300, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the showVpnNotification call near the end of onCreate reads
        // appContext.
        instance = this;
        appContext = getApplicationContext();
        PRNGFixes.apply();
        AndroidNetworking.initialize(getApplicationContext());

        // The listener's body is empty, so completion of the ad SDK setup below is not acted on.
        h.f.b.b.a.z.c initListener = new h.f.b.b.a.z.c() {
            @Override
            public void a(b initializationStatus) {

            }
        };
        co2 adsSettings = co2.e();
        // The block runs under the lock held in b. If d is already set, the listener is only
        // queued; if e is set, a() runs; otherwise d is set before the setup, so a repeated call
        // takes the first branch.
        synchronized (adsSettings.b) {
            if (adsSettings.d) {
                co2.e().a_5.add(initListener);
            } else if (adsSettings.e) {
                adsSettings.a();
            } else {
                adsSettings.d = true;
                co2.e().a_5.add(initListener);
                // A RemoteException from any of these calls stops the remaining steps silently,
                // and d stays true.
                try {
                    if (va.b == null) {
                        va.b = new va();
                    }
                    va.b.b(this, null);
                    adsSettings.d(this);
                    adsSettings.c.O3(adsSettings.new a(null));
                    adsSettings.c.Y0(new eb());
                    adsSettings.c.M0();
                    sm2 adsService = adsSettings.c;
                    bo2 initTask = new bo2(adsSettings, this);
                    adsService.C7(null, new h.f.b.b.c.b<>(initTask));
                    // The stored configuration is pushed only when at least one of its first two
                    // values is not -1.
                    if (adsSettings.g_3.a != -1 || adsSettings.g_3.b != -1) {
                        q currentConfig = adsSettings.g_3;
                        try {
                            adsSettings.c.D1(new f_2(currentConfig));
                        } catch (RemoteException ignored) {
                        }
                    }
                    a0.a(this);
                    p<Boolean> flag = a0.y2;
                    if (!pl2.j.f.a(flag).booleanValue() && !adsSettings.b().endsWith("0")) {
                        adsSettings.h_3 = new do2(adsSettings);
                        on.b.post(new eo2(adsSettings, initListener));
                    }
                } catch (RemoteException ignored) {
                }
            }
        }
        ArrayList testDeviceIds = new ArrayList<>();
        // A configuration of -1, -1 with an empty device list replaces the stored one; it is sent
        // on only when c exists and a or b differs from the previous value, so replacing -1, -1
        // with -1, -1 sends nothing.
        q requestConfiguration = new q(-1, -1, null, testDeviceIds, null);
        co2 requestSettings = co2.e();
        synchronized (requestSettings.b) {
            q previousConfig = requestSettings.g_3;
            requestSettings.g_3 = requestConfiguration;
            if (requestSettings.c != null
                    && (previousConfig.a != requestConfiguration.a || previousConfig.b != requestConfiguration.b)) {
                try {
                    requestSettings.c.D1(new f_2(requestConfiguration));
                } catch (RemoteException ignored) {
                }
            }
        }
        // Each loader gets its context before any load call; the full-screen native loader only
        // loads its ids here and requests no ad.
        NativeCardAdLoader nativeCardAdLoader = NativeCardAdLoader.getInstance();
        nativeCardAdLoader.context = this;
        nativeCardAdLoader.loadAdIds();
        nativeCardAdLoader.loadAd();
        nativeCardAdLoader.refreshAd();
        // The interstitial loader is created lazily here when no instance exists yet, and is then
        // reused.
        if (InterstitialAdLoader.instance == null) {
            InterstitialAdLoader.instance = new InterstitialAdLoader();
        }
        InterstitialAdLoader.instance.load(this);
        NativeFullAdLoader nativeFullAdLoader = NativeFullAdLoader.getInstance();
        nativeFullAdLoader.context = this;
        nativeFullAdLoader.loadAdIds();
        // The OpenAd object is not stored; only its constructor runs with this application.
        new OpenAd(this);
        // Posts the notification in the Off state at startup; this depends on appContext being set
        // at the top.
        App.showVpnNotification(false);
        //接受Android系统发出的网络变化广播
        this.networkReceiver = new NetworkConnectReceiver();
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is kept in a field so that onTerminate can unregister the same object.
        registerReceiver(networkReceiver, networkFilter);
        //接受Android系统发出的屏幕解锁广播
        screenReceiver = new ScreenBroadcastReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(screenReceiver, screenFilter);
        // From here on, the lifecycle callbacks below receive every activity event.
        registerActivityLifecycleCallbacks(this);
        ArrayList<h.e.a.e> crashHandlers = new ArrayList<>();
        int performanceFlags = h.e.a.f_2.d;
        // The analytics setup runs only when h.e.a.b.a() returns true.
        if (h.e.a.b.a()) {
            if (TextUtils.isEmpty("YOUR_FLURRY_API_KEY")) {
                throw new IllegalArgumentException("API key not specified");
            }

            c0.a = this.getApplicationContext();
            p0.a().b = "YOUR_FLURRY_API_KEY";
            h.e.b.a flurryAgent = h.e.b.a.l();

            // This is called when this agent is already initialized
            if (h.e.b.a.m.get()) {
                i1.b(2, "FlurryAgentImpl", "Invalid call to Init. Flurry is already initialized");
            } else {
                i1.b(2, "FlurryAgentImpl", "Initializing Flurry SDK");
                if (h.e.b.a.m.get()) {
                    i1.b(2, "FlurryAgentImpl", "Invalid call to register. Flurry is already initialized");
                } else {
                    flurryAgent.l = crashHandlers;
                }

                n2.a();
                flurryAgent.e(new a$b(flurryAgent, this, crashHandlers));
                u4 u4Var;
                // Creates the u4 singleton lazily under the class lock, so concurrent callers
                // share one instance.
                synchronized (u4.class) {
                    if (u4.q == null) {
                        u4.q = new u4();
                    }
                    u4Var = u4.q;
                }
                d7 instance = d7.a();
                // If d7.a() returns null, all sixteen copies from u4Var are skipped.
                if (instance != null) {
                    instance.a.k(u4Var.g);
                    instance.b.k(u4Var.h);
                    instance.c.k(u4Var.e);
                    instance.d.k(u4Var.f);
                    instance.e.k(u4Var.k);
                    instance.f.k(u4Var.c);
                    instance.g.k(u4Var.d);
                    instance.h.k(u4Var.j);
                    instance.i.k(u4Var.a);
                    instance.j.k(u4Var.i);
                    instance.k.k(u4Var.b);
                    instance.l.k(u4Var.l);
                    instance.n.k(u4Var.m);
                    instance.o.k(u4Var.n);
                    instance.p.k(u4Var.o);
                    instance.q.k(u4Var.p);
                }
                p0 config = p0.a();
                // Falls back to b, which was assigned at the start of this block, when a is empty.
                if (TextUtils.isEmpty(config.a)) {
                    config.a = config.b;
                }

                d7.a().f.n = true;
                // Configure the log level
                i1.a = true;
                i1.b = 6;

                // Four tasks are queued on the agent in this order; m is set only after they are
                // queued.
                flurryAgent.e(new a$c(flurryAgent, 10000L, null));
                flurryAgent.e(new a$g(flurryAgent, true, false));
                flurryAgent.e(new a$e(flurryAgent, performanceFlags, this));
                flurryAgent.e(new a$f(flurryAgent, false));
                // Once this is set, any later init attempt takes the already-initialized branch
                // and logs instead.
                h.e.b.a.m.set(true);
            }
        }
        // The user id comes from up to three device values: ANDROID_ID, Build.SERIAL and a UUID
        // built from Build fields.
        LogReporter logReporter = LogReporter.getInstance();
        StringBuilder machineId = new StringBuilder();
        String androidId = null;
        try {
            // A failed lookup gives an empty string; a null result is also skipped further down.
            androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
            androidId = "";
        }
        String serial = null;
        try {
            serial = Build.SERIAL;
        } catch (Exception ignored) {
            serial = "";
        }
        String buildUuid = null;
        try {
            // Each Build field adds length % 10, one digit, so the string is the prefix plus
            // exactly eight digits; e.g. a MODEL of length 12 adds "2". A null field throws, which
            // leaves buildUuid empty.
            String m_szDevIDShort = "3883756" +
                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.SERIAL.length() % 10;
            // The most significant 64 bits come from the digit string's hash and the least
            // significant from the serial's hash; toString gives 36 characters, and removing the
            // four dashes leaves 32 hex characters.
            UUID deviceUuid = new UUID(m_szDevIDShort.hashCode(), Build.SERIAL.hashCode());
            buildUuid = deviceUuid.toString();
            buildUuid = buildUuid.replace("-", "");
        } catch (Exception ignored) {
            buildUuid = "";
        }
        // Only parts that could be read are joined, each of the first two followed by "|". An
        // empty or null part is skipped, so with no parts machineId stays empty and the random
        // fallback below is used.
        if (androidId != null && androidId.length() > 0) {
            machineId.append(androidId).append("|");
        }
        if (serial != null && serial.length() > 0) {
            machineId.append(serial).append("|");
        }
        if (buildUuid != null && buildUuid.length() > 0) {
            machineId.append(buildUuid);
        }
        String userId = null;
        try {
            // SHA-1 gives 20 bytes, so userId is 40 uppercase hex characters. If the digest throws,
            // the byte array is empty, userId ends up empty and the 32-character random id is used
            // instead.
            if (machineId.length() > 0) {
                String str = machineId.toString();
                byte[] sha1Bytes;
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    // The digest covers the UTF-8 bytes of the joined string, so the same device
                    // values always give the same id.
                    md.reset();
                    md.update(str.getBytes("UTF-8"));
                    sha1Bytes = md.digest();
                } catch (Exception digestError) {
                    sha1Bytes = "".getBytes();
                }
                StringBuilder hexValue = new StringBuilder();
                for (int i = 0; i < sha1Bytes.length; ++i) {
                    int val = sha1Bytes[i] & 255;
                    // Pads bytes below 16 to two characters; for example, byte 0x0A gives "0a"
                    // rather than "a".
                    if (val < 16) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                // Only the hex letters a to f change case here, becoming A to F.
                userId = hexValue.toString().toUpperCase(Locale.CHINA);
            }
        } catch (Exception ignored) {
        }
        // Fall back to a random id when no device id could be derived
        if (userId == null || userId.length() == 0) {
            // A random id is different on every launch, so a user without device values gets a new
            // id each time.
            userId = UUID.randomUUID().toString().replace("-", "");
        }
        // The id and the country code are stored on the shared LogReporter instance for its later
        // reports.
        logReporter.userId = userId;
        logReporter.country = AppHelper.getCountryCode(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped; a configuration change stops and starts
        // activities in turn, so the count keeps track of that.
        ++startedActivityCount;
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Also updated on resume, so returning to an activity that was already started makes it
        // current again.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedActivityCount;

        if (startedActivityCount == 0) { // app goes into background
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onTerminate() {
        // Unregisters the receivers registered in onCreate; Android calls onTerminate only in
        // emulated processes, so on real devices the receivers live as long as the process.
        unregisterReceiver(networkReceiver);
        unregisterReceiver(screenReceiver);
        super.onTerminate();
    }
}
