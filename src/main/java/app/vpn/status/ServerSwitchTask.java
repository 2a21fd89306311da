/*
 * Runs the same steps as ServerConnectTask but passes false as the last
 * ServerSelector.updateServers argument. It updates servers for the data and for the selected
 * country read at run time, then sends message 1 to the activity's messageHandler once that call
 * returns.
 */
package app.vpn.status;

import android.os.Message;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData;

import app.network.ServerSelector;

// 切换任务
public final class ServerSwitchTask implements Runnable {
    
    public final HomeActivity activity;

    public final ServerInfoData serverData;

    @Override
    public final void run() {
        ServerSelector.updateServers(this.activity, this.serverData, App.instance.selectedCountry, false);
        Message message = new Message();
        message.what = 1;
        this.activity.messageHandler.sendMessage(message);

    }

    public ServerSwitchTask(HomeActivity homeActivity, ServerInfoData serverInfoData) {
        super();
        this.activity = homeActivity;
        this.serverData = serverInfoData;
    }

}
