/*
 * Turns incoming intents into actions on the strongSwan VPN state service: starting a stored
 * profile or disconnecting it. The activity binds to VpnStateService when created, and
 * handleIntent reads the current intent only once the binder has arrived. A later intent is
 * handled at once if the service is bound, otherwise by the connection callback. Starting builds
 * an argument bundle from the profile, asks the system for VPN permission and connects from
 * onActivityResult once permission is granted. Failures open VpnNotSupportedDialog, whose button
 * or cancellation finishes the activity with RESULT_OK.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soldemex.freevpn.hotspotvpn.R;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.VpnStateService.ErrorState;
import org.strongswan.android.logic.VpnStateService.State;

public class VpnProfileControlActivity extends AppCompatActivity {
    /**
     * True while the system permission screen is open. It is kept across recreation under
     * "WAITING_FOR_RESULT", so handleIntent then only replaces the pending arguments instead of
     * opening the screen again.
     */
    public boolean waitingForResult;
    /**
     * Set by the connection callback and cleared on disconnect; handleIntent is only reached while
     * it is non-null.
     */
    public VpnStateService vpnService;
    /**
     * Bundle from the last start request, passed to connect once permission is granted; a newer
     * start request overwrites it.
     */
    public Bundle pendingArguments;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            vpnService = ((VpnStateService.LocalBinder) service).getService();
            // Handles the intent that launched the activity, because onNewIntent defers handling
            // until the service is bound.
            handleIntent();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            vpnService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            waitingForResult = savedInstanceState.getBoolean("WAITING_FOR_RESULT", false);
        }
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives
        // asynchronously through serviceConnection.
        bindService(new Intent(this, VpnStateService.class), serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A binding that never completed leaves vpnService null, and unbinding is then skipped.
        if (vpnService != null) {
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent reads getIntent, so the new intent must be stored first.
        setIntent(intent);
        if (vpnService != null) {
            handleIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 comes from the permission request in handleIntent and from the direct call it
        // makes when no permission is needed.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        /* done preparing the VPN */
        waitingForResult = false;
        // Connects only on RESULT_OK with stored arguments. A denial shows the no-permission
        // dialog, but not after state is saved, because showing a fragment then would throw.
        if (resultCode == RESULT_OK && pendingArguments != null) {
            if (vpnService != null) {
                vpnService.connect(pendingArguments, true);
            }
            setResult(RESULT_OK);
            finish();
        } else if (!getSupportFragmentManager().isStateSaved()) {
            VpnNotSupportedDialog.showError(this, R.string.vpn_not_supported_no_permission);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("WAITING_FOR_RESULT", waitingForResult);
    }

    /**
     * Handles the current intent once bound to the service or when a new intent arrives
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        if ("org.strongswan.android.action.START_PROFILE".equals(intent.getAction())) {
            VpnProfile vpnProfile = null;
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
            dataSource.open();
            // The id extra is tried first as a UUID string, then as a long. A missing or
            // non-positive long id leaves the profile null, which ends in a toast and finish.
            String uuid = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            if (uuid != null) {
                vpnProfile = dataSource.getVpnProfile(uuid);
            } else {
                long id = intent.getLongExtra("org.strongswan.android.VPN_PROFILE_ID", 0);
                if (id > 0) {
                    vpnProfile = dataSource.getVpnProfile(id);
                }
            }
            dataSource.close();

            if (vpnProfile != null) {
                Bundle profileInfo = new Bundle();
                profileInfo.putString("_uuid", vpnProfile.getUUID().toString());
                profileInfo.putString("username", vpnProfile.getUsername());
                profileInfo.putString("password", vpnProfile.getPassword());

                // True for profile types with the USER_PASS feature.
                boolean dialogNeeded = vpnProfile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS);
                profileInfo.putBoolean("REQUIRES_PASSWORD", dialogNeeded);

                profileInfo.putString("PROFILE_NAME", vpnProfile.getName());

                /* dismiss any previous dialog we still have */
                FragmentManager fm = getSupportFragmentManager();
                // Removes an earlier error dialog, which showError adds under the same "Dialog"
                // tag.
                Fragment prev = fm.findFragmentByTag("Dialog");
                if (prev != null) {
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(prev);
                    ft.commit();
                }

                /* tell whether the active connection uses the same profile */
                boolean reconnect = vpnService != null &&
                        vpnService.getErrorState() == ErrorState.NO_ERROR &&
                        (vpnService.getState() == State.CONNECTED ||
                                vpnService.getState() == State.CONNECTING);
                // Set only while the service is connected or connecting without error. With
                // profile A active, starting A again puts true and starting B puts false; with no
                // active connection the key is left out.
                if (reconnect) {
                    profileInfo.putBoolean("RECONNECT", vpnService.getProfile().getUUID().equals(vpnProfile.getUUID()));
                }

                /* prepare the VPN unless already waiting for that */
                if (waitingForResult) {
                    // The pending permission result will connect with these newer arguments.
                    pendingArguments = profileInfo;
                } else {
                    int error = R.string.vpn_not_supported;
                    Intent intentPrep;
                    try {
                        // prepare returns null when the app already holds VPN permission, and
                        // otherwise an intent for the consent screen. An IllegalStateException
                        // switches to the lockdown message, and both caught cases end without
                        // connecting.
                        intentPrep = VpnService.prepare(this);
                    } catch (IllegalStateException ex) {
                        error = R.string.vpn_not_supported_during_lockdown;
                        VpnNotSupportedDialog.showError(this, error);
                        return;
                    } catch (NullPointerException ex) {
                        VpnNotSupportedDialog.showError(this, error);
                        return;
                    }
                    // Stored before the request so onActivityResult finds the arguments whichever
                    // path follows.
                    pendingArguments = profileInfo;
                    if (intentPrep != null) {
                        try {
                            // Set before launching and reset if no activity can handle the intent,
                            // so a failed launch does not block later requests.
                            waitingForResult = true;
                            startActivityForResult(intentPrep, 0);
                        } catch (ActivityNotFoundException ex) {
                            VpnNotSupportedDialog.showError(this, R.string.vpn_not_supported);
                            waitingForResult = false;
                        }
                    } else {
                        // Permission is already held, so the result path runs directly, connecting
                        // and finishing at once.
                        onActivityResult(0, RESULT_OK, null);
                    }
                }
            } else {
                Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
                finish();
            }
        } else if ("org.strongswan.android.action.DISCONNECT".equals(intent.getAction())) {
            /* dismiss any dialog we might show */
            FragmentManager fm = getSupportFragmentManager();
            Fragment prev = fm.findFragmentByTag("Dialog");
            if (prev != null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(prev);
                ft.commit();
            }
            VpnProfile profile = null;
            // Unlike starting, disconnecting looks the profile up only by UUID string; a numeric
            // id leaves the profile null.
            String uuid = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID");
            if (uuid != null) {
                VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
                dataSource.open();
                profile = dataSource.getVpnProfile(uuid);
                dataSource.close();
            }
            if (vpnService != null) {
                /* disconnect if not already done */
                if (vpnService.getState() == State.CONNECTED
                        || vpnService.getState() == State.CONNECTING) {
                    /* but only if the given profile is the active one */
                    if (profile == null ||
                            !profile.equals(vpnService.getProfile())) {
                        // If the given profile is missing or is not the active one, this finishes
                        // without disconnecting or setting a result.
                        finish();
                        return;
                    }
                    // Reached only when the given profile equals the active one. In states other
                    // than connected or connecting, no disconnect is sent, but RESULT_OK is still
                    // set.
                    vpnService.disconnect();
                }
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Non-cancelable error alert whose message resource id travels in its arguments, so the dialog
     * can be rebuilt after recreation. OK or cancel finishes the host activity with RESULT_OK.
     */
    public static class VpnNotSupportedDialog extends AppCompatDialogFragment {
        /**
         * The error dialog is added with tag "Dialog" so handleIntent can find and remove it.
         */
        public static void showError(AppCompatActivity activity, int error) {
            Bundle arguments = new Bundle();
            arguments.putInt("org.strongswan.android.VpnNotSupportedError.MessageId", error);
            AppCompatDialogFragment dialog = new VpnNotSupportedDialog();
            dialog.setArguments(arguments);
            FragmentManager manager = activity.getSupportFragmentManager();
            dialog.show(manager, "Dialog");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the message id stored by showError.
            int error = getArguments().getInt("org.strongswan.android.VpnNotSupportedError.MessageId");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.vpn_not_supported_title);
            builder.setMessage(error);
            builder.setCancelable(false);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(RESULT_OK);
                    getActivity().finish();
                }
            };
            builder.setPositiveButton(android.R.string.ok, listener);

            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling ends the activity the same way as the OK button.
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }
    }
}
