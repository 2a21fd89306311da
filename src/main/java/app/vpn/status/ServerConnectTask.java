/*
 * Runnable that updates servers through ServerSelector with the flag true, for the given server
 * data and the app-wide selected country, then sends message 1 to the activity's messageHandler.
 * The message goes out only after updateServers returns. selectedCountry is read when the task
 * runs, not when it is built.
 */
package app.vpn.status;

import android.os.Message;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData;

import app.network.ServerSelector;

public final class ServerConnectTask implements Runnable {

    // 执行该线程的对象
    public final HomeActivity activity;

    public final ServerInfoData serverData;

    @Override
    public final void run() {
        ServerSelector.updateServers(this.activity, this.serverData, App.instance.selectedCountry, true);
        Message message = new Message();
        message.what = 1;
        this.activity.messageHandler.sendMessage(message);
    }

    public ServerConnectTask(HomeActivity homeActivity, ServerInfoData serverInfoData) {
        this.activity = homeActivity;
        this.serverData = serverInfoData;
    }

}
