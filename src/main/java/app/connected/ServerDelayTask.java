/*
 * Measures server delays, adjusts them by per-country offsets, sorts the servers fastest first,
 * saves the result and rebuilds ServerListFragment's list. The task shares state through
 * App.connectedServer, the "servers" preferences under the key "all", and the fragment's
 * mServerData.
 */
package app.connected;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData;
import com.google.gson.Gson;

import app.network.ServerSelector;

import java.util.Collections;
import java.util.List;

public final class ServerDelayTask implements Runnable {
    public final ServerListFragment fragment;
    public final ServerInfoData serverData;
    // Taken when the task is made, so a fragment detached meanwhile leaves it set.
    public final Context context;

    public ServerDelayTask(ServerListFragment serverListFragment, ServerInfoData serverInfoData) {
        this.fragment = serverListFragment;
        this.serverData = serverInfoData;
        this.context = serverListFragment.getContext();
    }

    @Override
    public final void run() {
        Context context = this.context;
        ServerInfoData serverInfoData = this.serverData;
        // The list that pingServers returns is what gets adjusted, sorted and stored back into
        // serverData.
        List<Server> pingServers = ServerSelector.pingServers(context, serverInfoData.getServers());
        List<ServerInfoData.PingBean> ping = serverInfoData.getPing();
        for (Server server : pingServers) {
            for (ServerInfoData.PingBean pingBean : ping) {
                // Only the first matching ping entry applies to each server. For example, delay
                // 120 with offset 30 gives 90, while delay 20 with offset 50 gives -30, which is
                // raised to 1.
                if (server.getCountry().equalsIgnoreCase(pingBean.getCountry())) {
                    // subtract the country's ping offset, keeping the delay at least 1
                    long delay = server.getDelay() - pingBean.getPing();
                    if (delay < 1L) {
                        delay = 1L;
                    }
                    server.setDelay(delay);
                    break;
                }
            }
        }
        Collections.sort(pingServers, ServerSelector::compareByDelay);
        serverInfoData.setServers(pingServers);
        try {
            // An empty list makes get(0) throw. The exception is printed, and App.connectedServer
            // keeps its earlier value.
            App.connectedServer = pingServers.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = new Gson().toJson(serverInfoData);
        // Saved before the list is rebuilt, so the stored JSON already holds the sorted, adjusted
        // delays.
        SharedPreferences.Editor edit = context.getSharedPreferences("servers", Context.MODE_PRIVATE).edit();
        edit.putString("all", json);
        edit.apply();
        ServerListFragment serverListFragment = this.fragment;
        serverListFragment.mServerData = this.serverData;
        // buildServerList is called directly from run, on whatever thread runs this task.
        serverListFragment.buildServerList();
    }
}
