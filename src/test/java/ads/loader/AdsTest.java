/*
 * Robolectric tests that drive the app's native card, native full-screen, interstitial and
 * app-open ads through HomeActivity, FullScreenAdActivity and PrivacyActivity. They check which ad
 * fills each slot, how a failed load rotates the id or drops a loader, and how the daily click
 * limit in the "ad_config" preferences stops every ad. The loaders are process-wide singletons, so
 * tests clear or overwrite their fields before relying on a load. setUp resets the static state
 * shared between tests, starts the config server and registers the bound services through Host;
 * tearDown returns the process lifecycle and the card ids to what a new process meets.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soldemex.freevpn.hotspotvpn.Host;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.activity.FullScreenAdActivity;
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.activity.PrivacyActivity;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;
import com.soldemex.freevpn.hotspotvpn.ad.OpenAd;
import com.soldemex.freevpn.hotspotvpn.entity.Server;

import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Broadcast action the app sends once a card ad has loaded; matched against every intent the
     * application has broadcast.
     */
    private static final String CARD_AD = "com.soldemex.freevpn.hotspotvpn_native_ad";
    /**
     * One minute in milliseconds, used to age lastLoadTime to 29 or 31 minutes around the
     * half-hour freshness window.
     */
    private static final long MINUTE = 60000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The file where the app stores its served ad config, click_count and click_date; tests edit
     * it directly to set types and limits.
     */
    private final SharedPreferences adConfig = app.getSharedPreferences("ad_config", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws Exception {
        // Count of upcoming ad loads forced to fail; zeroed so a count left by an earlier test
        // cannot fail this one's loads.
        h.f.b.b.a.d.failNextLoads = 0;
        // Static flag that blocks the app-open ad; a test that sets it must not leak it into the
        // next.
        OpenAd.adShowing = false;
        FirebaseAnalytics.events.clear();
        Host.configServer();
        Host.bindServices();
    }

    @After
    public void tearDown() {
        // The process ends: back to the state App.onCreate meets in a new one.
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        // The next test's App reads its ids afresh, as a new process would.
        NativeCardAdLoader.getInstance().adIds = null;
    }

    /** Home, once the served ad config (maxClick 5) is stored. */
    private HomeActivity home() throws Exception {
        // setup() runs create, start and resume, which starts the HTTP fetch of the ad config.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The config answer arrives on another thread, so waitFor idles the main looper until
        // maxClick is stored, or fails after 10 s.
        Host.waitFor(() -> adConfig.contains("maxClick"));
        // Set after setup so the connected screen and dialogs have a server to show.
        App.currentServer = new Server("US", "United States", "US 1", "127.0.0.2", 10, 5);
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks that a rendered native slot is visible and that its title, body, button and media
     * show the loaded ad.
     */
    private static void assertShows(NativeRenderView slot, String headline) {
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(headline, slot.titleView.getText().toString());
        assertEquals("Stand-in test ad", slot.bodyView.getText().toString());
        assertEquals("Open", slot.actionButton.getText().toString());
        assertEquals(View.VISIBLE, slot.mediaView.getVisibility());
    }

    /**
     * Number of counted clicks for the stored day, 0 when nothing is stored yet.
     */
    private int clicks() {
        return adConfig.getInt("click_count", 0);
    }

    @Test
    public void nativeCardLoadsFromAssetIdsBroadcastsAndFillsTheSlots() throws Exception {
        NativeCardAdLoader loader = NativeCardAdLoader.getInstance();
        // The App already loaded the first asset id at start; clearing adLoader and nativeAd
        // forces home() to load again, so the broadcast and slot fill come from this test.
        assertEquals("test-native-card-1", loader.nativeAd.a());
        loader.adLoader = null;
        loader.nativeAd = null;
        HomeActivity home = home();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> CARD_AD.equals(i.getAction())));
        assertShows(home.findViewById(R.id.fl_ad_placeholder), "test-native-card-1");

        // The connected state creates ConnectedFragment; idle lets its view attach before its slot
        // is read.
        home.changeState(home.getConnectedState());
        idle();
        assertShows(home.getConnectedFragment().nativeView, "test-native-card-1");

        // The stop button opens the disconnect dialog, which reuses the same loaded card and logs
        // DisCardShow.
        home.findViewById(R.id.tv_stop).performClick();
        assertTrue(home.getDisconnectDialog().isShowing());
        assertShows(home.getDisconnectDialog().adView, "test-native-card-1");
        assertTrue(FirebaseAnalytics.events.contains("DisCardShow"));
    }

    @Test
    public void failedLoadMovesToTheNextStoredIdAndWrapsRound() {
        // Two ids as a JSON array under native_card; commit writes synchronously, so loadAdIds
        // reads them at once.
        adConfig.edit().putString("native_card", "[\"card-a\",\"card-b\"]").commit();
        NativeCardAdLoader loader = NativeCardAdLoader.getInstance();
        loader.adIds = null;
        // As App.onCreate starts it.
        loader.loadAdIds();
        loader.loadAd();
        // Trace: current id card-a, one forced failure moves currentId to card-b and leaves
        // needsLoad true; the next refresh loads card-b. A failure on card-b wraps back to card-a,
        // the first of the two ids.
        h.f.b.b.a.d.failNextLoads = 1;
        loader.refreshAd();
        assertEquals("card-b", loader.currentId);
        assertTrue(loader.needsLoad());
        loader.refreshAd();
        assertEquals("card-b", loader.nativeAd.a());
        h.f.b.b.a.d.failNextLoads = 1;
        loader.refreshAd();
        assertEquals("card-a", loader.currentId);
        loader.refreshAd();
        assertEquals("card-a", loader.nativeAd.a());
    }

    @Test
    public void homeStateChangeShowsTheNativeFullScreenAdWhenInterTypeIs2() throws Exception {
        HomeActivity home = home();
        // A failed load drops the loader; the next refresh builds one and loads.
        NativeFullAdLoader loader = NativeFullAdLoader.getInstance();
        // A failed load sets adLoader to null; with nativeAd also cleared, refreshAd must build a
        // new loader and load the current id.
        h.f.b.b.a.d.failNextLoads = 1;
        loader.loadAd();
        assertNull(loader.adLoader);
        loader.nativeAd = null;
        loader.refreshAd();
        assertEquals(loader.currentId, loader.nativeAd.a());
        // interType 2 makes the disconnect path start FullScreenAdActivity with the native full
        // ad.
        adConfig.edit().putInt("interType", 2).commit();
        home.onDisconnect();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FullScreenAdActivity.class.getName(), next.getComponent().getClassName());

        FullScreenAdActivity full = Robolectric.buildActivity(FullScreenAdActivity.class, next).setup().get();
        TextView timer = full.findViewById(R.id.tv_timer);
        // The countdown starts at 3; Back is ignored while it runs; after 1 s it reads 2 and a tap
        // does nothing.
        assertEquals("3", timer.getText().toString());
        assertShows(full.nativeView, NativeFullAdLoader.getInstance().currentId);
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        full.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(full.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", timer.getText().toString());
        timer.performClick();
        assertFalse(full.isFinishing());
        // After 2 more seconds the timer turns into the padded Skip text, and only then a tap
        // finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("   Skip  ", timer.getText().toString());
        timer.performClick();
        assertTrue(full.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndFresherThanHalfAnHour() throws Exception {
        HomeActivity home = home();
        InterstitialAdLoader loader = InterstitialAdLoader.instance;
        // a() true means an ad is loaded and ready to show.
        assertTrue(loader.interstitialAd.a());
        // Shown, closed, and the next one loaded at once.
        loader.lastLoadTime = System.currentTimeMillis() - 29 * MINUTE;
        home.changeState(home.getConnectedState());
        assertTrue(System.currentTimeMillis() - loader.lastLoadTime < MINUTE);

        // 31 minutes is past the window: nothing shows, lastLoadTime stays as set and the loaded
        // ad is kept.
        long stale = System.currentTimeMillis() - 31 * MINUTE;
        loader.lastLoadTime = stale;
        home.onDisconnect();
        assertEquals(stale, loader.lastLoadTime);
        assertTrue(loader.interstitialAd.a());

        // With no instance showInterstitialAd returns false, but it also starts a load that fills
        // interstitialAd.
        loader.interstitialAd = null;
        assertFalse(home.showInterstitialAd());
        assertTrue(loader.interstitialAd.a());

        // Shown and closed, the next load fails and drops the instance; the next refresh builds one.
        h.f.b.b.a.d.failNextLoads = 1;
        // A fresh load time lets it show; the forced failure then hits the reload after closing,
        // leaving interstitialAd null.
        loader.lastLoadTime = System.currentTimeMillis();
        assertTrue(home.showInterstitialAd());
        assertNull(loader.interstitialAd);
        loader.refreshAd();
        assertTrue(loader.interstitialAd.a());
    }

    /** Robolectric installs no manifest provider: start ProcessLifecycleOwnerInitializer as the host does, observed by this App's OpenAd alone. */
    private OpenAd processLifecycle() {
        Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        List<Object> observers = new ArrayList<>();
        // Reads the lifecycle's private observer map; keys are copied first because removing
        // observers while iterating would change the map.
        for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) ReflectionHelpers.getField(lifecycle, "mObserverMap")) {
            observers.add(entry.getKey());
        }
        OpenAd openAd = null;
        for (Object observer : observers) {
            // ProcessLifecycleOwner is shared by every App built in this process, so only the
            // OpenAd of this test's App is kept; observers left by earlier Apps are removed.
            if (observer instanceof OpenAd && ((OpenAd) observer).app == app) {
                openAd = (OpenAd) observer;
            } else {
                lifecycle.removeObserver((LifecycleObserver) observer);
            }
        }
        Object owner = ProcessLifecycleOwner.get();
        // Counters and sent flags are reset so the owner counts this test's activities from zero
        // and dispatches start and resume for the first one.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        return openAd;
    }

    /**
     * Pauses and stops the activity, idles past the owner's delayed background dispatch, then
     * restarts it so the app returns to the foreground.
     */
    private static void toForeground(ActivityController<?> activity) {
        activity.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.restart().resume();
    }

    @Test
    public void openAdShowsOnEachForegroundUnlessAnotherShowsOrTheLimitIsReached() {
        OpenAd openAd = processLifecycle();
        ActivityController<PrivacyActivity> activity = Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertNotNull(openAd.appOpenAd);
        // Here every shown open ad raises click_count by one, so clicks() counts shows.
        assertEquals(0, clicks());

        toForeground(activity);
        assertEquals(1, clicks());
        assertFalse(OpenAd.adShowing);
        assertNotNull(openAd.appOpenAd);

        // While another ad is showing, a return to the foreground shows no open ad.
        OpenAd.adShowing = true;
        toForeground(activity);
        assertEquals(1, clicks());
        OpenAd.adShowing = false;

        // openType 2 starts FullScreenAdActivity instead of the open ad and counts nothing.
        adConfig.edit().putInt("openType", 2).commit();
        toForeground(activity);
        assertEquals(FullScreenAdActivity.class.getName(), shadowOf(activity.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, clicks());

        // Trace with maxClick 2: one show brings the count from 1 to 2; the next two foregrounds
        // show nothing.
        adConfig.edit().putInt("openType", 1).putInt("maxClick", 2).commit();
        toForeground(activity);
        assertEquals(2, clicks());
        toForeground(activity);
        toForeground(activity);
        assertEquals(2, clicks());
    }

    @Test
    public void adClicksCountPerDayAndTheLimitStopsEveryAd() throws Exception {
        // Yesterday in the default locale's date format, the same format the test expects in
        // click_date.
        String yesterday = DateFormat.getDateInstance().format(new Date(System.currentTimeMillis() - 24 * 60 * MINUTE));
        HomeActivity home = home();
        // A count of 7 dated yesterday is stale, so the first click resets it to 1 and rewrites
        // click_date to today.
        adConfig.edit().putString("click_date", yesterday).putInt("click_count", 7).commit();
        NativeRenderView card = home.findViewById(R.id.fl_ad_placeholder);
        // Five clicks reach the served maxClick of 5.
        for (int i = 1; i <= 5; i++) {
            card.actionButton.performClick();
            assertEquals(i, clicks());
        }
        assertEquals(DateFormat.getDateInstance().format(new Date()), adConfig.getString("click_date", ""));

        // At the limit the connected screen hides its card and builds no loader, and the
        // interstitial is neither shown nor reloaded.
        NativeCardAdLoader.getInstance().adLoader = null;
        NativeCardAdLoader.getInstance().nativeAd = null;
        InterstitialAdLoader inter = InterstitialAdLoader.instance;
        long loaded = inter.lastLoadTime;
        home.changeState(home.getConnectedState());
        idle();
        assertEquals(View.GONE, home.getConnectedFragment().nativeView.getVisibility());
        assertNull(NativeCardAdLoader.getInstance().adLoader);
        assertEquals(loaded, inter.lastLoadTime);
        assertTrue(inter.interstitialAd.a());
    }
}
