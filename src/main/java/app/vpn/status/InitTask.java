/*
 * Runnable that calls HomeActivity.loadInstalledApps for the given activity, on whichever thread
 * runs it.
 */
package app.vpn.status;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;

public final class InitTask implements Runnable {

    public final HomeActivity activity;

    @Override
    public final void run() {
        HomeActivity.loadInstalledApps(activity);
    }

    public InitTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
