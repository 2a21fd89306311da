/*
 * Gives the app under Robolectric what the Android host would: a running config server reached
 * through the hotspotvpn.baseUrl system property, bindable VPN services, and a way to wait for
 * answers from other threads. Tests call configServer and bindServices in setup, then waitFor
 * after actions that trigger HTTP.
 */
package com.soldemex.freevpn.hotspotvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import configserver.ConfigServer;

import de.blinkt.openvpn.core.OpenVPNService;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.strongswan.android.logic.VpnStateService;

/** What the Android host does for the app under Robolectric: its server on 127.0.0.1 and its bound services. */
public final class Host {

    /**
     * Started once and shared by every test in the JVM.
     */
    public static ConfigServer server;

    /** Starts the config server stand-in once and points the app's requests at it. */
    public static ConfigServer configServer() throws IOException {
        if (server == null) {
            // Serves the files under stubs/data; port 0 lets the system pick a free port.
            server = new ConfigServer(new File("stubs/data"), 0);
            server.start();
        }
        // Set on every call, so it also undoes unreachableServer.
        System.setProperty("hotspotvpn.baseUrl", server.baseUrl());
        return server;
    }

    /** Points the app's requests at a closed port on 127.0.0.1, so each one fails; configServer points them back. */
    public static void unreachableServer() throws IOException {
        // Binding and closing a socket yields a loopback port that nothing listens on.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("hotspotvpn.baseUrl", "http://127.0.0.1:" + closed.getLocalPort());
    }

    /** Lets bindService reach the strongSwan and OpenVPN services; returns the strongSwan one. */
    public static VpnStateService bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        // Each service is created through its lifecycle and its binder registered, so the app's
        // bindService connects to it.
        VpnStateService vpn = Robolectric.setupService(VpnStateService.class);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class), new ComponentName(app, VpnStateService.class), vpn.onBind(new Intent()));
        OpenVPNService openVpn = Robolectric.setupService(OpenVPNService.class);
        // The OpenVPN intent carries START_SERVICE, so only a bind with that action matches.
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE), new ComponentName(app, OpenVPNService.class), openVpn.onBind(new Intent()));
        return vpn;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on other threads), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Between checks the main looper is idled so posted results are handled; the 10 ms sleep
        // lets other threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
