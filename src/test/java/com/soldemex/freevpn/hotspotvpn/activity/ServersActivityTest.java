/*
 * Robolectric tests for ServersActivity's two tabs: the Free tab, an expandable list of country
 * groups filled from the config server and pinged, and the History tab, a RecyclerView of servers
 * read from the app's Room database. setUp points the app at Host's config server and clears the
 * h.e.a.b.events log, so each test counts only the events it causes. Tests launch the activity,
 * wait through Host.waitFor for pinging or refreshing to end, tap rows, and read the chosen server
 * from the activity's result. Tests that set the baseUrl system property to their own local server
 * restore the default with Host.configServer in a finally block, so later tests reach the usual
 * stub.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.soldemex.freevpn.hotspotvpn.Host;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.db.AppDatabase;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.entity.ServerGroupData;
import com.soldemex.freevpn.hotspotvpn.entity.ServerSectionData;

import adapter.item.MultiItem;
import app.adapter.ServerAdapter;
import app.adapter.ServerListAdapter;
import app.connected.ServerListFragment;
import app.db.dao.ServerDao;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServersActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        Host.configServer();
        context = RuntimeEnvironment.getApplication();
        h.e.a.b.events.clear();
    }

    private static ServersActivity launch() {
        return Robolectric.buildActivity(ServersActivity.class).setup().get();
    }

    private static ServerListFragment free(ServersActivity activity) {
        // Index 0 of the activity's fragments is the Free tab's list.
        return (ServerListFragment) activity.fragments.get(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int image(View row, int id) {
        // Compares drawables by the resource id they were made from, so asserts can name an
        // R.drawable constant.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only attached children are searched; a missing title fails the test with that title rather
     * than returning null.
     */
    private static View row(ExpandableListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tvItemCountry).equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static void tap(ExpandableListView list, String title) {
        View row = row(list, title);
        // The adapter position comes from the view, so taps work whichever groups are expanded.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // idle runs the expand, collapse and click handlers the tap queues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Server result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The chosen server travels as the parcelable "server" inside the bundle extra "choice".
        return shadowOf(activity).getResultIntent().getBundleExtra("choice").getParcelable("server");
    }

    /**
     * Sends a down, two moves and an up at the centre line, 10 ms apart, with y going 10, 40, 200,
     * 400, which drags far enough to count as a pull to refresh.
     */
    private static void swipeDown(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float[] ys = {10, 40, 200, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + 10 * i, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // On a device the spinner's animation ends as frames are drawn, which calls the refresh listener.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // Child 1 of the layout is the spinner view; ending its animation by hand is what lets the
        // listener run here, since Robolectric draws no frames.
        end.invoke(layout.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dropNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void freeTabShowsPingedServersByCountryAndReturnsTappedServer() throws Exception {
        ServersActivity activity = launch();
        ServerListFragment fragment = free(activity);
        // Six groups means "Auto-Select" plus the five countries the stub list holds.
        Host.waitFor(() -> fragment.mAdapter.getGroupCount() == 6);
        ExpandableListView list = activity.findViewById(R.id.lvFreeServers);
        assertEquals("Auto-Select", text(list.getChildAt(0), R.id.tvItemCountry));
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            titles.add(text(list.getChildAt(i), R.id.tvItemCountry));
        }
        // containsAll is used because the order of the country groups follows the measured delays.
        assertTrue(titles.containsAll(Arrays.asList("United States (2)", "Japan (2)", "Singapore (1)", "Germany (1)", "United Kingdom (1)")));
        // The fetched list is cached in the "servers" preferences under "all", which the
        // cached-list test later fills itself.
        assertTrue(context.getSharedPreferences("servers", Context.MODE_PRIVATE).getString("all", "").contains("127.0.0.8"));

        tap(list, "United States (2)");
        View child = row(list, "US 2");
        assertEquals("1ms", text(child, R.id.tv_delay));
        assertEquals(R.drawable.us, image(child, R.id.ivItemFlag));
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        // Selection is refused while pinging, so the test waits for the first ping to finish.
        Host.waitFor(() -> !layout.isRefreshing());
        // The title action starts a fresh ping, during which a tap on a server only shows the
        // toast and the activity stays open.
        activity.findViewById(R.id.ivRightAction).performClick();
        tap(list, "US 2");
        assertTrue(ShadowToast.showedToast("Please wait for pinging finished."));
        assertFalse(activity.isFinishing());
        Host.waitFor(() -> !layout.isRefreshing());
        // Collapsing every group gives a known state, so the next tap on the group expands it
        // instead of closing it.
        for (int i = 0; i < 6; i++) {
            list.collapseGroup(i);
        }
        tap(list, "United States (2)");
        tap(list, "US 2");
        Server server = result(activity);
        assertEquals("127.0.0.3", server.host);
        assertFalse(server.isAuto);
    }

    @Test
    public void cachedListShowsAtOnceGroupedSortedWithFastestAsAuto() {
        String json = "{\"servers\":["
                + "{\"country\":\"US\",\"country_name\":\"United States\",\"alisa_name\":\"US 1\",\"host\":\"127.0.0.2\",\"delay\":400},"
                + "{\"country\":\"JP\",\"country_name\":\"Japan\",\"alisa_name\":\"JP 1\",\"host\":\"127.0.0.4\",\"delay\":250},"
                + "{\"country\":\"us\",\"country_name\":\"United States\",\"alisa_name\":\"US 2\",\"host\":\"127.0.0.3\",\"delay\":90},"
                + "{\"country\":\"DE\",\"country_name\":\"Germany\",\"alisa_name\":\"DE 1\",\"host\":\"127.0.0.7\",\"delay\":1300},"
                + "{\"country\":\"JP\",\"country_name\":\"Japan\",\"alisa_name\":\"JP 2\",\"host\":\"127.0.0.5\",\"delay\":700},"
                + "{\"country\":\"SG\",\"country_name\":\"Singapore\",\"alisa_name\":\"SG 1\",\"host\":\"127.0.0.6\",\"delay\":120}]}";
        // commit() writes synchronously, so the activity reads the cached list as it launches,
        // with no waiting.
        context.getSharedPreferences("servers", Context.MODE_PRIVATE).edit().putString("all", json).commit();
        ServersActivity activity = launch();
        ExpandableListView list = activity.findViewById(R.id.lvFreeServers);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tvItemCountry) + " " + text(list.getChildAt(i), R.id.tv_delay));
        }
        // Groups are sorted by their fastest server: United States min(400, 90) = 90, Singapore
        // 120, Japan min(250, 700) = 250, Germany 1300. "Auto-Select" shows the overall minimum of
        // 90. US 2, with country "us", still joins US 1's group.
        assertEquals(Arrays.asList("Auto-Select 90ms", "United States (2) 90ms", "Singapore (1) 120ms", "Japan (2) 250ms", "Germany (1) 1300ms"), rows);
        assertEquals(R.drawable.flag_default, image(list.getChildAt(0), R.id.ivItemFlag));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_expand).getVisibility());
        tap(list, "United States (2)");
        // Inside a group the servers run fastest first: US 2 at 90 ms comes before US 1 at 400 ms.
        assertEquals("US 2", text(list.getChildAt(2), R.id.tvItemCountry));
        assertEquals("US 1", text(list.getChildAt(3), R.id.tvItemCountry));
        // An expanded group shows the up arrow.
        assertEquals(R.drawable.ic_server_up_arrow, image(list.getChildAt(1), R.id.iv_expand));

        tap(list, "Auto-Select");
        Server auto = result(activity);
        assertTrue(auto.isAuto);
        assertEquals("127.0.0.3", auto.host);
        assertTrue(h.e.a.b.events.contains("SL_AutoClk"));
    }

    @Test
    public void everyIpFailingShowsNoUsefulVpn() throws Exception {
        // With every list address failing, refreshing ends with the "no useful VPN" toast and the
        // SL_ReqFail event.
        Host.unreachableServer();
        try {
            ServersActivity activity = launch();
            SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
            Host.waitFor(() -> !layout.isRefreshing());
            assertEquals("No useful VPN, Please try again later.", ShadowToast.getTextOfLatestToast());
            assertTrue(h.e.a.b.events.contains("SL_ReqFail"));
        } finally {
            Host.configServer();
        }
        // One address fails and the other answers with no usable list.
        HttpServer mixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mixed.createContext("/", exchange -> {
            // "/list1.txt" gets a 404 and every other path gets a 200 whose 4-byte body "none" is
            // not a usable list.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/list1.txt") ? 404 : 200, 4);
            exchange.getResponseBody().write("none".getBytes());
            exchange.close();
        });
        mixed.start();
        System.setProperty("hotspotvpn.baseUrl", "http://127.0.0.1:" + mixed.getAddress().getPort());
        try {
            // Toasts are cleared so the assert below reads this launch's toast, not the earlier
            // one.
            ShadowToast.reset();
            ServersActivity activity = launch();
            SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
            Host.waitFor(() -> !layout.isRefreshing());
            assertEquals("No useful VPN, Please try again later.", ShadowToast.getTextOfLatestToast());
        } finally {
            mixed.stop(0);
            Host.configServer();
        }
    }

    private static int count(String event) {
        // Counts how many times the event appears in the h.e.a.b.events log.
        return Collections.frequency(h.e.a.b.events, event);
    }

    @Test
    public void titleActionAndSwipeReloadTheListOnlyWhenIdleAndOnline() throws Exception {
        ServersActivity activity = launch();
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        // The launch itself loads the list once, so SL_ReqSucc reaches 1 before any manual
        // refresh.
        Host.waitFor(() -> count("SL_ReqSucc") == 1 && !layout.isRefreshing());
        View action = activity.findViewById(R.id.ivRightAction);
        action.performClick();
        assertTrue(layout.isRefreshing());
        assertEquals("Loading server list\u2026", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // A second click while refreshing shows no toast, so the toast count stays the same.
        action.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        Host.waitFor(() -> count("SL_ReqSucc") == 2 && !layout.isRefreshing());
        assertEquals(2, count("SL_Ref"));
        // With the default ad config a finished refresh starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With interType set to 2, the swipe refresh below is followed by FullScreenAdActivity.
        context.getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putInt("interType", 2).commit();
        swipeDown(layout);
        assertTrue(layout.isRefreshing());
        Host.waitFor(() -> count("SL_ReqSucc") == 3 && !layout.isRefreshing());
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dropNetwork();
        // Offline, the action only shows the network error and never starts refreshing; the swipe
        // below does the same.
        action.performClick();
        assertEquals("Network error !  Please check your network!", ShadowToast.getTextOfLatestToast());
        assertFalse(layout.isRefreshing());
        swipeDown(layout);
        assertEquals("Network error !  Please check your network!", ShadowToast.getTextOfLatestToast());
    }

    private RecyclerView openHistory(ServersActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rvHistoryServers);
    }

    private AppDatabase database() {
        // Opens the app's own database file, so rows inserted here are the ones the History tab
        // reads; main-thread queries are allowed because the test runs on that thread.
        return Room.databaseBuilder(context, AppDatabase.class, "my_db").allowMainThreadQueries().build();
    }

    @Test
    public void historyTabListsSavedServersRepingsOnSwipeAndReturnsTappedOne() throws Exception {
        AppDatabase database = database();
        ServerDao dao = database.getDao();
        dao.insertServer(new Server("US", "United States", "US 1", "127.0.0.2", 20, 500));
        dao.insertServer(new Server("JP", "Japan", "JP 1", "127.0.0.4", 30, 900));
        ServersActivity activity = launch();
        RecyclerView list = openHistory(activity);
        assertEquals(2, list.getChildCount());
        assertEquals("JP 1", text(list.getChildAt(0), R.id.tvItemCountry));
        assertEquals("900ms", text(list.getChildAt(0), R.id.tv_delay));
        assertEquals(R.drawable.jp, image(list.getChildAt(0), R.id.ivItemFlag));
        // The tab's view made again lists each saved server once.
        Fragment history = activity.fragments.get(1);
        activity.getSupportFragmentManager().beginTransaction().detach(history).commitNow();
        // Detaching and attaching rebuilds the tab's view; an item count of 2 shows the saved rows
        // are not added a second time.
        activity.getSupportFragmentManager().beginTransaction().attach(history).commitNow();
        list = openHistory(activity);
        assertEquals(2, list.getAdapter().getItemCount());

        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        swipeDown(layout);
        // Swiping on the History tab pings the saved servers again, announced by this toast.
        assertEquals("Testing server speed\u2026", ShadowToast.getTextOfLatestToast());
        Host.waitFor(() -> !layout.isRefreshing());
        for (Server server : dao.getListServer()) {
            // After the ping, the stored delays of 500 and 900 ms are replaced by loopback times
            // under 100 ms.
            assertTrue(server.delay < 100);
        }
        // The database is closed before the tap that finishes the activity.
        database.close();
        // Row 1 is US 1, whose host is 127.0.0.2.
        list.getChildAt(1).performClick();
        Server server = result(activity);
        assertEquals("127.0.0.2", server.host);
        assertTrue(h.e.a.b.events.contains("SL_Country"));
    }

    @Test
    public void historyRefusesTapAndRefreshWhilePingingAndRefreshWithoutNetwork() throws Exception {
        AppDatabase database = database();
        database.getDao().insertServer(new Server("SG", "Singapore", "SG 1", "127.0.0.6", 25, 300));
        // The database is closed before launch, so only the app holds it open while the test runs.
        database.close();
        ServersActivity activity = launch();
        RecyclerView list = openHistory(activity);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) list.getParent();
        View action = activity.findViewById(R.id.ivRightAction);
        action.performClick();
        assertTrue(layout.isRefreshing());
        int toasts = ShadowToast.shownToastCount();
        action.performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // While pinging, a tap on a history row shows the wait toast and the activity stays open.
        list.getChildAt(0).performClick();
        assertEquals("Please wait for pinging finished.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Host.waitFor(() -> !layout.isRefreshing());

        dropNetwork();
        action.performClick();
        assertEquals("Network error !  Please check your network!", ShadowToast.getTextOfLatestToast());
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void tabsReadFreeAndHistoryBackSlidesHomeAndLeavingCancelsRequests() throws Exception {
        // The socket accepts connections but never answers, so the app's list requests stay
        // pending.
        ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        List<Socket> accepted = new CopyOnWriteArrayList<>();
        // The thread accepts until silent.close() in finally makes accept throw, which ends the
        // loop.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    accepted.add(silent.accept());
                }
            } catch (Exception e) {
            }
        });
        acceptor.start();
        System.setProperty("hotspotvpn.baseUrl", "http://127.0.0.1:" + silent.getLocalPort());
        try {
            ActivityController<ServersActivity> controller = Robolectric.buildActivity(ServersActivity.class).setup();
            ServersActivity activity = controller.get();
            TabLayout tabs = activity.findViewById(R.id.tabLayout);
            assertEquals("Free", tabs.getTabAt(0).getText());
            assertEquals("History", tabs.getTabAt(1).getText());
            activity.findViewById(R.id.ivBack).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(activity.isFinishing());
            // Back returns RESULT_OK and slides the screen out with these two animations.
            assertEquals(R.anim.in_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.out_to_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

            // Waits until at least two requests are connected and pending before the activity is
            // torn down.
            Host.waitFor(() -> accepted.size() >= 2);
            controller.pause().stop().destroy();
            for (Socket socket : accepted) {
                // The app closes each pending request's connection; a read past its request then ends at once.
                socket.setSoTimeout(2000);
                InputStream in = socket.getInputStream();
                // Each read returns -1 only once the app closes its end; a socket left open times
                // out after 2 s and fails the test.
                while (in.read() != -1) {
                }
            }
        } finally {
            silent.close();
            Host.configServer();
        }
    }

    @Test
    public void delayColourAndSignalBandsAtTheirBoundariesInBothLists() {
        // Bands traced by the arrays: -1 is red with 0 bars; 0 is green with 0 bars and blank
        // text; 1–150 green with 4 bars; 151–299 green with 3; 300 yellow with 3; 301–600 yellow
        // with 2; 601–799 yellow with 1; 800–1200 red with 1; 1201 red with 0. Colour changes at
        // 300, but the bar count changes only at 301.
        long[] delays = {-1, 0, 1, 150, 151, 299, 300, 301, 600, 601, 799, 800, 1200, 1201};
        int[] colours = {Color.RED, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN, Color.YELLOW,
                Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.YELLOW, Color.RED, Color.RED, Color.RED};
        int[] bars = {0, 0, 4, 4, 3, 3, 3, 2, 2, 1, 1, 1, 1, 0};
        // Indexed by bar count, so bars[i] picks the expected signal drawable.
        int[] barIds = {R.drawable.signal_bar_0, R.drawable.signal_bar_1, R.drawable.signal_bar_2, R.drawable.signal_bar_3, R.drawable.signal_bar_4};
        List<Server> servers = new ArrayList<>();
        for (long delay : delays) {
            servers.add(new Server("GB", "United Kingdom", "GB " + delay, "127.0.0.8", 35, delay));
        }
        ServerListAdapter free = new ServerListAdapter(context);
        // A single group holds all fourteen servers, with the first one as the group's own server.
        free.getGroups().add(new ServerGroupData(false, servers.get(0), servers));
        ServerAdapter history = new ServerAdapter();
        RecyclerView recycler = new RecyclerView(context);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(history);
        // The history items are the servers followed by one section header, which has its own view
        // type, 2.
        List<MultiItem> items = new ArrayList<>(servers);
        items.add(new ServerSectionData("Recommend"));
        history.setItems(items);
        // Each list binds its one row again for the next server, as on scrolling.
        BaseViewHolder holder = history.createViewHolder(recycler, 1);
        View freeRow = null;
        for (int i = 0; i < delays.length; i++) {
            history.bindViewHolder(holder, i);
            // Passing the previous row back as the convertView makes the adapter rebind it instead
            // of inflating a new one.
            freeRow = free.getChildView(0, i, false, freeRow, null);
            for (View row : new View[] {freeRow, holder.itemView}) {
                assertEquals("delay " + delays[i], delays[i] == 0 ? "" : delays[i] + "ms", text(row, R.id.tv_delay));
                assertEquals("delay " + delays[i], colours[i], ((TextView) row.findViewById(R.id.tv_delay)).getCurrentTextColor());
                assertEquals("delay " + delays[i], barIds[bars[i]], image(row, R.id.iv_signal));
                // Country "GB" maps to the gb flag drawable in both lists.
                assertEquals(R.drawable.gb, image(row, R.id.ivItemFlag));
            }
        }
        BaseViewHolder section = history.createViewHolder(recycler, 2);
        // The section header sits at index delays.length, after the fourteen servers.
        history.bindViewHolder(section, delays.length);
        assertEquals("Recommend", ((TextView) section.itemView).getText().toString());
    }
}
