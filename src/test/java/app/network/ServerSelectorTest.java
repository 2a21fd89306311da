/*
 * Tests ServerSelector.updateServers on a Gson-parsed server list with per-country pings. It gives
 * each server a delay from its ping minus the country's ping, sorts by it, picks the fastest
 * country or the one asked for into App.instance, sets App.currentServer, and saves the list to
 * the "servers" preferences only when asked.
 */
package app.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerSelectorTest {

    /**
     * Four servers in three countries, and one ping value per country.
     */
    private static final String DATA = "{\"servers\":["
            + "{\"country\":\"US\",\"alisa_name\":\"US 1\",\"host\":\"127.0.0.2\"},"
            + "{\"country\":\"JP\",\"alisa_name\":\"JP 1\",\"host\":\"127.0.0.4\"},"
            + "{\"country\":\"GB\",\"alisa_name\":\"GB 1\",\"host\":\"127.0.0.8\"},"
            + "{\"country\":\"JP\",\"alisa_name\":\"JP 2\",\"host\":\"127.0.0.5\"}],"
            + "\"ping\":[{\"country\":\"US\",\"ping\":5},{\"country\":\"JP\",\"ping\":30},{\"country\":\"GB\",\"ping\":25}]}";

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static String names(List<Server> servers) {
        StringBuilder b = new StringBuilder();
        for (Server s : servers) {
            b.append(s.alisa_name).append('=').append(s.delay).append(';');
        }
        return b.toString();
    }

    @Test
    public void failedPingsKeepTheCutOffDelayAndTheFastestCountryIsChosen() {
        // without a network every ping keeps 1500, the cut-off itself, so no server is dropped
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Parsed again in each call, since updateServers writes delays into the data it is given.
        ServerInfoData data = new Gson().fromJson(DATA, ServerInfoData.class);
        ServerSelector.updateServers(ctx, data, "", true);
        // Trace: 1500 minus country ping gives JP 1470, GB 1475, US 1495, sorted ascending with
        // the two JP servers first.
        assertEquals("JP 1=1470;JP 2=1470;GB 1=1475;US 1=1495;", names(data.getServers()));
        // With no country asked for, the fastest country is chosen and its servers become the
        // list, the first one the current, auto-selected server.
        assertEquals("jp", App.instance.selectedCountry);
        assertEquals("JP 1=1470;JP 2=1470;", names(App.instance.servers));
        assertSame(App.instance.servers.get(0), App.currentServer);
        assertTrue(App.currentServer.isAuto);
        // The last argument true stores all four servers as JSON under "all".
        assertEquals(4, new Gson().fromJson(ctx.getSharedPreferences("servers", Context.MODE_PRIVATE).getString("all", ""), ServerInfoData.class).getServers().size());

        // Asking for "US" gives only US 1, not auto-selected, and leaves selectedCountry at jp.
        ServerSelector.updateServers(ctx, new Gson().fromJson(DATA, ServerInfoData.class), "US", false);
        assertEquals("US 1=1495;", names(App.instance.servers));
        assertFalse(App.currentServer.isAuto);
        assertEquals("jp", App.instance.selectedCountry);
    }

    @Test
    public void loopbackPingsMinusTheCountryPingFloorAtOne() {
        ServerInfoData data = new Gson().fromJson(DATA, ServerInfoData.class);
        // With a network the loopback pings come back near zero; minus the country ping they fall
        // to 1 or below and are floored at 1, so the ties keep input order.
        ServerSelector.updateServers(ctx, data, "", false);
        assertEquals("US 1=1;JP 1=1;GB 1=1;JP 2=1;", names(data.getServers()));
        // All delays are equal, so the first server's country wins.
        assertEquals("us", App.instance.selectedCountry);
        // With false nothing is stored, so "all" keeps the default empty string.
        assertEquals("", ctx.getSharedPreferences("servers", Context.MODE_PRIVATE).getString("all", ""));
    }
}
