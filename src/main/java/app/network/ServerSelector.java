/*
 * Chooses which servers to offer by pinging them. updateServers narrows the list to one country if
 * one is given, measures every server in parallel through pingServers and PingTask, drops the slow
 * ones, corrects delays by a per-country offset and sorts them fastest first. It can save the
 * result as JSON in shared preferences, then groups servers by lowercase country and publishes one
 * group and its first server through the App singleton.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ServerSelector {

    /**
     * Blocks until every ping finishes. Then it sets App.instance.servers and App.currentServer
     * from the sorted result.
     */
    public static void updateServers(Context context, final ServerInfoData data, final String country, boolean savePermanent) {
        // When data or its server list is null, nothing is changed, including App state.
        if (data == null || data.getServers() == null)
            return;
        List<Server> servers = null;
        // country must not be null here; an empty string means every server is considered, and
        // matching is case-insensitive.
        if (country.isEmpty()) {
            servers = data.getServers();
        } else {
            servers = new ArrayList<Server>();
            List<Server> serversList = data.getServers();
            for (int i = 0; i < serversList.size(); i++) {
                Server s = serversList.get(i);
                if (s.getCountry().equalsIgnoreCase(country)) {
                    servers.add(s);
                }
            }
        }
        List<Server> fastservers = ServerSelector.pingServers(context, servers);
        if (fastservers == null)
            return;
        List<Server> discardServers = new ArrayList<Server>();
        for (int i = 0; i < fastservers.size(); i++) {
            // Delays above 1500 ms are dropped; a server left at PingTask's 1500 ms fallback is
            // kept, because the test is strictly greater than.
            if (fastservers.get(i).getDelay() > 1500L) {
                discardServers.add(fastservers.get(i));
            }
        }
        fastservers.removeAll(discardServers);
        final List<ServerInfoData.PingBean> ping = data.getPing();
        for (int i = 0; i < fastservers.size(); i++) {
            for (ServerInfoData.PingBean pingBean : ping) {
                if (fastservers.get(i).getCountry().equalsIgnoreCase(pingBean.getCountry())) {
                    // Only the first PingBean with a matching country applies. For example, a
                    // measured 120 with an offset of 100 gives 20, while 120 with an offset of 150
                    // gives -30, which is raised to 1 so delays stay positive.
                    long delay = fastservers.get(i).getDelay() - pingBean.getPing();
                    if (delay < 1) {
                        delay = 1;
                    }
                    fastservers.get(i).setDelay(delay);
                    break;
                }
            }
        }
        Collections.sort(fastservers, new Comparator<Server>() {
            @Override
            public int compare(Server a, Server b) {
                return compareByDelay(a, b);
            }
        });
        // The stored JSON is the whole data object with its server list replaced by the filtered,
        // sorted one, saved under "all" in the "servers" preferences; apply writes it
        // asynchronously.
        if (savePermanent) {
            data.setServers(fastservers);
            String all = new Gson().toJson(data);
            SharedPreferences prefs = context.getSharedPreferences("servers", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("all", all);
            editor.apply();
        }
        String firstCountry = "";
        try {
            // An empty list throws here, which leaves firstCountry as "".
            firstCountry = fastservers.get(0).getCountry().toLowerCase();
        } catch (Exception e) {
        }
        HashMap<String, ArrayList<Server>> serversMap = new HashMap<String, ArrayList<Server>>();
        // Iterating in sorted order keeps each country's list fastest first, so index 0 of each
        // group is its best server.
        for (int i = 0; i < fastservers.size(); i++) {
            String countryKey = fastservers.get(i).getCountry().toLowerCase();
            if (!serversMap.containsKey(countryKey) && serversMap.get(countryKey) == null) {
                serversMap.put(countryKey, new ArrayList<Server>());
            }
            serversMap.get(countryKey).add(fastservers.get(i));
        }
        // Without a country, the fastest server's country is chosen and also stored in
        // selectedCountry.
        if (TextUtils.isEmpty(country)) {
            App.instance.selectedCountry = firstCountry;
            App.instance.servers = serversMap.get(firstCountry);
        } else {
            App.instance.servers = serversMap.get(country.toLowerCase());
        }
        // If the group is missing or empty, the caught exception leaves currentServer as it was.
        try {
            App.currentServer = App.instance.servers.get(0);
            App.currentServer.setAuto(TextUtils.isEmpty(country));
        } catch (Exception e) {

        }
    }

    /**
     * Returns the same list it was given, with each server's delay set in place by its PingTask; a
     * null list gives null.
     */
    public static List<Server> pingServers(Context context, List<Server> servers) {
        if (servers == null)
            return null;
        // This check guards newFixedThreadPool, which rejects a pool size of zero.
        if (servers.size() == 0)
            return servers;
        int poolSize = servers.size();
        // One thread per server lets every ping run at once, so N servers take about as long as
        // the slowest ping rather than the sum of all of them.
        ExecutorService pingService = Executors.newFixedThreadPool(poolSize);
        ArrayList<Future> taskList = new ArrayList<Future>();
        for (int i = 0; i < poolSize; i++) {
            Callable callable = new PingTask(context, servers.get(i));
            Future f = pingService.submit(callable);
            taskList.add(f);
        }
        // get blocks until its task ends; a failed task is printed and the loop moves on, so the
        // method returns only after all tasks have finished.
        for (Future f : taskList) {
            try {
                f.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pingService.shutdown();
        return servers;
    }

    /**
     * True when there is an active network that is connected or connecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static int compareByDelay(Server a, Server b) {
        return Long.compare(a.getDelay(), b.getDelay());
    }
}
