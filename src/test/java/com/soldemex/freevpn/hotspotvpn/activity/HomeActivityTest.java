/*
 * Drives HomeActivity through its connect flows under Robolectric, against the config server and
 * bound strongSwan services that Host provides. The flows are the server list and ad config
 * downloads, connecting to an automatic or chosen server, retrying after failures, the region
 * block, disconnecting, OpenVPN status changes and back. Each connect goes through a helper that
 * runs the VpnProfileControlActivity Home starts and feeds its result back, so the tests see what
 * Home does once the VPN side answers. Static state in App, VpnStatus, VpnStateService and h.e.a.b
 * is reset before every test. Most tests first wait until the server list is stored, so that Home
 * works from the downloaded list.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.Host;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.entity.Server;

import configserver.ConfigServer;

import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.VpnStatus.ConnectionStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * This is the action Home puts on the control activity intent to start a profile. Stopping
     * uses the DISCONNECT action instead.
     */
    private static final String START = "org.strongswan.android.action.START_PROFILE";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VpnStateService vpn;
    private Context ctx;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        Host.configServer();
        // Host points Home at the config server and returns the bound VpnStateService, which the
        // disconnect test reads.
        vpn = Host.bindServices();
        ctx = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // These are static, so they are reset here: the current server, the OpenVPN level, any
        // queued connect failure and the recorded events. Otherwise values from an earlier test
        // could carry over.
        App.currentServer = null;
        VpnStatus.mLastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
        VpnStateService.failNextConnect(null);
        h.e.a.b.events.clear();
        h.e.a.b.params.clear();
    }

    private HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The list is downloaded in the background. A stored last_server_time shows it has been
        // saved, and the tests rely on that for App's server lists.
        Host.waitFor(() -> servers().getLong("last_server_time", 0) > 0);
        return home;
    }

    private SharedPreferences servers() {
        return ctx.getSharedPreferences("servers", Context.MODE_PRIVATE);
    }

    /** Runs the VpnProfileControlActivity home started as the host would (consent given) and returns its result to home. */
    private VpnProfile runControl(HomeActivity home, boolean start) throws Exception {
        ShadowActivity shadow = shadowOf(home);
        // The start can follow background work, so the helper waits until an activity has been
        // queued for result.
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(VpnProfileControlActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(start ? START : "org.strongswan.android.action.DISCONNECT", started.intent.getAction());
        // The request code depends on the direction: 1002 to start, 1003 to disconnect.
        assertEquals(start ? 1002 : 1003, started.requestCode);
        // The profile is looked up by its id extra before the control activity runs, so the test
        // gets what Home saved for this attempt.
        VpnProfile profile = new VpnProfileDataSource(ctx).getVpnProfile(started.intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID"));
        VpnProfileControlActivity control = Robolectric.buildActivity(VpnProfileControlActivity.class, started.intent).setup().get();
        // Idling lets the control activity finish its start-up. When starting, it then asks for
        // VPN consent, and the test grants it with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        if (start) {
            ShadowActivity.IntentForResult consent = shadowOf(control).getNextStartedActivityForResult();
            shadowOf(control).receiveResult(consent.intent, Activity.RESULT_OK, null);
        }
        assertTrue(control.isFinishing());
        // The finished control activity's own result code is handed back to Home for the original
        // request. Idling then lets Home react to it.
        shadow.receiveResult(started.intent, shadowOf(control).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private HomeActivity connected() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_start).performClick();
        runControl(home, true);
        return home;
    }

    private String text(int id, HomeActivity home) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private String vpnNotice() {
        // String.valueOf turns a missing text into "null", so a failed check shows that instead of
        // throwing.
        return String.valueOf(shadowOf(nm).getNotification(300).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private String lastReport(int before) throws Exception {
        // Waits for the report this action posts and returns the first one after the count taken
        // beforehand, not the newest.
        Host.waitFor(() -> Host.server.posts("/report.php").size() > before);
        return Host.server.posts("/report.php").get(before);
    }

    private void vpnStatus(ConnectionStatus... levels) {
        for (ConnectionStatus level : levels) {
            VpnStatus.updateStateString(ctx, level, level.name());
            // Idling after each level makes Home handle every step before the next arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverListDownloadShowsNotice() throws Exception {
        HomeActivity home = home();
        // Home makes exactly one server list request at start-up.
        assertEquals(1, home.getRequestCount());
        // With the shared servers.json, whose vcode is 332, Home must show a version notice both
        // on its screen and in the connected fragment, and open the dialog.
        Host.waitFor(() -> home.getVersionDialog() != null);
        assertEquals("A new version is available.", text(R.id.tv_home_update, home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_update).getVisibility());
        assertEquals("A new version is available.", home.connectedFragment.getUpdateText());
        assertTrue(home.getVersionDialog().isShowing());
    }

    @Test
    public void noticeOfCurrentVersionIsNotShown() throws Exception {
        File dir = tmp.newFolder();
        String json = new String(Files.readAllBytes(new File("stubs/data/servers.json").toPath()), StandardCharsets.UTF_8);
        // The shared files are copied into a temporary folder with vcode lowered to 331. With that
        // value, no notice may appear.
        Files.write(new File(dir, "servers.json").toPath(), json.replace("\"vcode\": 332", "\"vcode\": 331").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File("stubs/data/ads.json").toPath(), new File(dir, "ads.json").toPath());
        ConfigServer old = new ConfigServer(dir, 0);
        old.start();
        try {
            // The base URL comes from this system property. It is restored in finally so later
            // tests use Host.server again.
            System.setProperty("hotspotvpn.baseUrl", old.baseUrl());
            HomeActivity home = home();
            assertEquals(View.GONE, home.findViewById(R.id.tv_home_update).getVisibility());
            assertNull(home.getVersionDialog());
            // Waiting for maxClick shows that ads.json was also fetched from this server before it
            // stops.
            Host.waitFor(() -> ctx.getSharedPreferences("ad_config", Context.MODE_PRIVATE).getInt("maxClick", 0) == 5);
        } finally {
            old.stop();
            System.setProperty("hotspotvpn.baseUrl", Host.server.baseUrl());
        }
    }

    @Test
    public void adConfigDownload() throws Exception {
        home();
        SharedPreferences ads = ctx.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The config is saved in the background, so the test waits on one key and then checks the
        // rest. Each id list is stored as a JSON array string.
        Host.waitFor(() -> ads.getInt("maxClick", 0) == 5);
        assertEquals("[\"test-native-card-2\"]", ads.getString("native_card", ""));
        assertEquals("[\"test-native-full-2\"]", ads.getString("native_full", ""));
        assertEquals("[\"test-inter-2\"]", ads.getString("inter", ""));
        assertEquals("[\"test-open-2\"]", ads.getString("open", ""));
        assertEquals(1, ads.getInt("interType", 0));
        assertEquals(1, ads.getInt("openType", 0));
    }

    @Test
    public void connectToAutoServer() throws Exception {
        // An app picked beforehand in the "apps" preferences must end up in the profile's
        // selectedApps.
        ctx.getSharedPreferences("apps", Context.MODE_PRIVATE).edit().putStringSet("selected", Collections.singleton("com.example.kept")).commit();
        HomeActivity home = home();
        // Reports already sent are counted first, so lastReport returns the one this connect
        // posts.
        int posts = Host.server.posts("/report.php").size();
        home.findViewById(R.id.layout_start).performClick();
        // The loading text and spinner show at once, before any profile is started.
        assertEquals(ctx.getString(R.string.home_status_loading), text(R.id.tv_home_loading, home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_home_start_loading).getVisibility());

        VpnProfile profile = runControl(home, true);
        // the list Home just downloaded (two US servers; the bundled asset c has one)
        assertEquals("us", App.instance.selectedCountry);
        assertEquals(2, App.instance.servers.size());
        assertTrue(List.of("127.0.0.2", "127.0.0.3").contains(App.currentServer.host));
        // The started profile uses the current server's host as its gateway, with the IKEv2 EAP
        // type.
        assertEquals(App.currentServer.host, profile.getGateway());
        assertEquals(VpnType.IKEV2_EAP, profile.getVpnType());
        assertEquals(Collections.singleton("com.example.kept"), ReflectionHelpers.getField(profile, "selectedApps"));

        assertSame(home.connectedFragment, home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals("United States", text(R.id.tv_server_connected, home));
        assertEquals("Hello VPN is On", vpnNotice());
        // A successful connect adds the server to the history database.
        List<Server> history = home.getDatabase().getDao().getListServer();
        assertEquals(1, history.size());
        assertEquals(App.currentServer.alisa_name, history.get(0).alisa_name);
        // conn_result "1" marks the report of a successful connect.
        assertTrue(lastReport(posts).contains("\"conn_result\":\"1\""));
        // After one second the speed notice (tag hello_notification, id 1) is posted and the
        // download speed text is filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(nm).getNotification("hello_notification", 1));
        assertFalse(text(R.id.tv_download_speed, home).isEmpty());
    }

    @Test
    public void connectToChosenServer() throws Exception {
        // With speed_notification_hidden set to "1", the speed notice must not appear; this is
        // checked at the end.
        ctx.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("speed_notification_hidden", "1").commit();
        HomeActivity home = home();
        ArrayList<Server> japan = new ArrayList<>();
        // An empty list registered for "jp" lets the test check that choosing a Japanese server
        // switches App.servers to that very list.
        App.instance.serversByCountry.put("jp", japan);
        home.findViewById(R.id.tv_home_server).performClick();
        ShadowActivity.IntentForResult list = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ServersActivity.class.getName(), list.intent.getComponent().getClassName());
        Bundle choice = new Bundle();
        choice.putParcelable("server", new Server("JP", "Japan", "JP 2", "127.0.0.5", 60, 3));
        // The chosen Server comes back in a Bundle under "choice", keyed "server". Delivering it
        // starts the connect, with no click on start.
        shadowOf(home).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("choice", choice));
        assertEquals("Japan", text(R.id.tv_home_server, home));
        assertEquals("jp", App.instance.selectedCountry);
        assertSame(japan, App.instance.servers);

        VpnProfile profile = runControl(home, true);
        // The gateway is the chosen server's host, not one from the downloaded US list.
        assertEquals("127.0.0.5", profile.getGateway());
        assertEquals("Japan", text(R.id.tv_server_connected, home));
        assertEquals("JP 2", home.getDatabase().getDao().getListServer().get(0).alisa_name);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(text(R.id.tv_download_speed, home).isEmpty());
        assertNull(shadowOf(nm).getNotification("hello_notification", 1));

        // Connecting again scans the installed apps anew.
        Host.waitFor(home::getAppsLoaded);
        int apps = home.getAppList().size();
        assertTrue(apps > 0);
        // The same choice is delivered again, and the second scan must find as many apps as the
        // first.
        shadowOf(home).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("choice", choice));
        Host.waitFor(home::getAppsLoaded);
        assertEquals(apps, home.getAppList().size());
    }

    @Test
    public void serverListUnreachableWhileConnectingReturnsToStart() throws Exception {
        // Host switches to an unreachable server for this test. It is switched back in finally for
        // later tests.
        Host.unreachableServer();
        try {
            // The activity is built directly rather than through home(), which would wait for a
            // list that never arrives.
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.layout_start).performClick();
            assertEquals(ctx.getString(R.string.home_status_loading), text(R.id.tv_home_loading, home));
            // With no list, Home gives up, returns to the start state and shows the toast.
            Host.waitFor(() -> home.getToStartState().equals(home.getCurrentState()));
            assertEquals(ctx.getString(R.string.home_status_start), text(R.id.tv_home_loading, home));
            assertEquals("No useful VPN, Please try again later.", ShadowToast.getTextOfLatestToast());
        } finally {
            Host.configServer();
        }
    }

    @Test
    public void connectFailureTriesNextServerThenOffersServerList() throws Exception {
        HomeActivity home = home();
        int posts = Host.server.posts("/report.php").size();
        // The next connect is made to fail with AUTH_FAILED.
        VpnStateService.failNextConnect(VpnStateService.ErrorState.AUTH_FAILED);
        home.findViewById(R.id.layout_start).performClick();
        String first = runControl(home, true).getGateway();
        // conn_result "0" marks the report of a failed attempt.
        assertTrue(lastReport(posts).contains("\"conn_result\":\"0\""));
        // the downloaded list holds two US servers: the first was tried, the fallback goes on with the second
        assertEquals(2, App.instance.servers.size());
        assertEquals(App.instance.servers.get(0).host, first);
        // Home has already started the second server, and the index points past it: 2 in a
        // two-server list.
        assertEquals(2, home.getServerIndex());

        // When the second server also fails, nothing is left to try. Home shows the fail dialog,
        // records Con_AllFail and returns to the start text.
        VpnStateService.failNextConnect(VpnStateService.ErrorState.UNREACHABLE);
        assertEquals(App.instance.servers.get(1).host, runControl(home, true).getGateway());
        AlertDialog fail = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(fail.isShowing());
        assertEquals("Connect Fail. ", shadowOf(fail).getMessage().toString());
        assertTrue(h.e.a.b.events.contains("Con_AllFail"));
        assertEquals(ctx.getString(R.string.home_status_start), text(R.id.tv_home_loading, home));

        // The dialog's positive button opens the server list with request code 1001.
        fail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult list = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ServersActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1001, list.requestCode);
    }

    @Test
    public void regionBlock() throws Exception {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM country of cn blocks connecting: the click shows alertDialog instead of starting a
        // profile.
        shadowOf(tm).setSimCountryIso("cn");
        HomeActivity home = home();
        home.findViewById(R.id.layout_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.alertDialog.isShowing());
        home.alertDialog.findViewById(R.id.alert_zh_tv_ok).performClick();
        assertFalse(home.alertDialog.isShowing());
        assertEquals(ctx.getString(R.string.home_status_start), text(R.id.tv_home_loading, home));

        shadowOf(tm).setSimCountryIso("us");
        // A zh locale blocks as well, even with a us SIM, so either condition alone is enough.
        RuntimeEnvironment.setQualifiers("zh");
        HomeActivity zh = Robolectric.buildActivity(HomeActivity.class).setup().get();
        zh.findViewById(R.id.layout_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zh.alertDialog.isShowing());
        assertNull(shadowOf(zh).getNextStartedActivityForResult());
    }

    @Test
    public void disconnect() throws Exception {
        HomeActivity home = connected();
        home.findViewById(R.id.tv_stop).performClick();
        // Stopping asks for confirmation first, in a dialog that holds an ad placeholder.
        assertTrue(home.getDisconnectDialog().isShowing());
        assertNotNull(home.getDisconnectDialog().findViewById(R.id.fl_ad_placeholder));
        home.getDisconnectDialog().findViewById(R.id.tv_disconnect_btn).performClick();
        // Disconnect needs no consent. runControl checks the DISCONNECT action and code 1003.
        runControl(home, false);
        assertEquals(VpnStateService.State.DISABLED, vpn.getState());
        // After the control activity's result, the service is DISABLED and Home shows the start
        // fragment, the Off status and no speed notice.
        assertSame(home.startFragment, home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals(ctx.getString(R.string.home_status_start), text(R.id.tv_home_loading, home));
        assertEquals("Hello VPN is Off", vpnNotice());
        assertNull(shadowOf(nm).getNotification("hello_notification", 1));
    }

    @Test
    public void openVpnStatus() throws Exception {
        HomeActivity home = home();
        Server server = new Server("DE", "Germany", "DE 1", "127.0.0.7", 40, 9);
        // A single server set by hand gives the OpenVPN levels a current server to act on.
        App.currentServer = server;
        App.instance.servers = new ArrayList<>(Collections.singletonList(server));
        vpnStatus(ConnectionStatus.LEVEL_START);
        assertEquals(ctx.getString(R.string.home_status_loading), text(R.id.tv_home_loading, home));
        vpnStatus(ConnectionStatus.LEVEL_CONNECTED);
        assertSame(home.connectedFragment, home.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals("Hello VPN is On", vpnNotice());
        vpnStatus(ConnectionStatus.LEVEL_NOTCONNECTED);
        assertEquals(home.getToStartState(), home.getCurrentState());
        assertEquals("Hello VPN is Off", vpnNotice());

        // first failure while connecting: the profile is rebuilt from the bundled config (hidden here, so it stops there)
        vpnStatus(ConnectionStatus.LEVEL_START, ConnectionStatus.LEVEL_NOTCONNECTED);
        // isFirst turns false after that first failure, and the logged Con_Fail carries proto
        // "open udp".
        assertFalse(home.isFirst());
        assertEquals("open udp", h.e.a.b.params.get(h.e.a.b.events.lastIndexOf("Con_Fail")).get("proto"));

        // later failures report "0" and try the next server, then show the fail dialog
        int posts = Host.server.posts("/report.php").size();
        vpnStatus(ConnectionStatus.LEVEL_START, ConnectionStatus.LEVEL_NOTCONNECTED);
        // One report holds both con_protocol "open" and conn_result "0".
        assertTrue(lastReport(posts).contains("\"con_protocol\":\"open\""));
        assertTrue(Host.server.posts("/report.php").get(posts).contains("\"conn_result\":\"0\""));
        // The retry is started through the strongSwan START action.
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(START, next.intent.getAction());
        // Another failure ends in the same fail dialog as the strongSwan flow.
        vpnStatus(ConnectionStatus.LEVEL_START, ConnectionStatus.LEVEL_NOTCONNECTED);
        assertEquals("Connect Fail. ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void backOpensExit() throws Exception {
        HomeActivity home = home();
        // A single ACTION_DOWN of back is enough to open ExitActivity and finish Home.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
