// Stand-in for strongSwan's VPN state service: plain, no tunnel. connect() goes CONNECTING, then
// (posted on the main looper) CONNECTED, or DISABLED with the error set by failNextConnect();
// disconnect() goes DISABLED. Listeners hear each change on the calling (main) thread.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class VpnStateService extends Service {
    private static ErrorState nextConnectError;
    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<VpnStateListener> listeners = new LinkedHashSet<>();
    private long connectionID;
    private VpnProfile profile;
    private State state = State.DISABLED;
    private ErrorState errorState = ErrorState.NO_ERROR;

    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR, AUTH_FAILED, PEER_AUTH_FAILED, LOOKUP_FAILED, UNREACHABLE, GENERIC_ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    /** Makes the next connect() end in DISABLED with this error (for runs and tests). */
    public static void failNextConnect(ErrorState error) {
        nextConnectError = error;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void registerListener(VpnStateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public long getConnectionID() {
        return connectionID;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    public State getState() {
        return state;
    }

    public ErrorState getErrorState() {
        return errorState;
    }

    public void connect(Bundle profileInfo, boolean fromScratch) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        profile = dataSource.getVpnProfile(profileInfo.getString("_uuid"));
        dataSource.close();
        final long id = ++connectionID;
        final ErrorState error = nextConnectError;
        nextConnectError = null;
        setState(State.CONNECTING, ErrorState.NO_ERROR);
        // Unlike strongSwan's service, where the daemon decides the outcome, this task applies the
        // failNextConnect error, and only if nothing moved on: a later connect() makes id 1 meet
        // connectionID 2, and a later disconnect() leaves DISABLED.
        handler.post(() -> {
            if (id == connectionID && state == State.CONNECTING) {
                if (error == null) {
                    setState(State.CONNECTED, ErrorState.NO_ERROR);
                } else {
                    setState(State.DISABLED, error);
                }
            }
        });
    }

    public void disconnect() {
        // Goes straight to DISABLED; strongSwan's service passes through DISCONNECTING while the
        // tunnel closes.
        setState(State.DISABLED, ErrorState.NO_ERROR);
    }

    private void setState(State state, ErrorState errorState) {
        this.state = state;
        this.errorState = errorState;
        for (VpnStateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged();
        }
    }
}
