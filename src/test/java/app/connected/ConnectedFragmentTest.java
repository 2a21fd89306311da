/*
 * Robolectric tests of ConnectedFragment, the screen shown once HomeActivity switches to its
 * connected state. install registers fake apps in the shadow package manager, with a launcher
 * activity, the INTERNET permission and, for browsers, a VIEW https filter; the fragment then
 * builds the five-app row and the all-apps list from them. Tapping an icon must start that package
 * and log App_Open with a per-app code, read back from the lists on h.e.a.b. A second test
 * rebuilds the fragment after each install to see which browser it picks, and checks that it
 * reuses the list HomeActivity already holds.
 */
package app.connected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppGridAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.Host;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;
import com.soldemex.freevpn.hotspotvpn.entity.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectedFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Zero forced ad failures, so the home screen's ads load normally.
        h.f.b.b.a.d.failNextLoads = 0;
        // Logged events and their parameter maps are kept in order; cleared so tap can read the
        // last entry as its own.
        h.e.a.b.events.clear();
        h.e.a.b.params.clear();
        Host.configServer();
        Host.bindServices();
        // A fresh HomeActivity per test; the server is set afterwards so the connected view has
        // one to show.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        App.currentServer = new Server("JP", "Japan", "JP 1", "127.0.0.3", 10, 5);
    }

    /** Installs an app as the host would: launchable, holding INTERNET, and a VIEW https handler when a browser. */
    private void install(String pkg, String label, boolean system, boolean browser) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // A system app gets FLAG_SYSTEM; the test expects such apps to appear in neither grid.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // INTERNET is requested and marked granted.
        info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        pm.installPackage(info);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // A launcher activity lets the app be started from the grid; the label is set on it too.
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        if (browser) {
            IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
            view.addCategory(Intent.CATEGORY_DEFAULT);
            view.addCategory(Intent.CATEGORY_BROWSABLE);
            view.addDataScheme("https");
            pm.addIntentFilterForActivity(component, view);
        }
    }

    private static List<String> packages(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Package names in the adapter's order, as the rows display them.
        for (Object item : ((AppGridAdapter) list.getAdapter()).getData()) {
            names.add(((AppUseData) item).getPackageName());
        }
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(RecyclerView list, int position, String pkg, String code) {
        // Taps the icon at a position, then expects an activity of that package to start and the
        // last logged event to be App_Open with the given code.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_iv_icon).performClick();
        Intent launched = shadowOf(home).getNextStartedActivity();
        assertEquals(pkg, launched.getComponent().getPackageName());
        assertEquals("App_Open", h.e.a.b.events.get(h.e.a.b.events.size() - 1));
        assertEquals(code, h.e.a.b.params.get(h.e.a.b.params.size() - 1).get("code"));
    }

    @Test
    public void connectedScreenShowsTheServerTheFiveAppRowAndAllAppsThatLaunchWhenTapped() throws Exception {
        install("com.whatsapp", "WhatsApp", false, false);
        install("com.netflix.mediaclient", "Netflix", false, false);
        install("org.example.web", "Web", false, true);
        install("com.google.android.youtube", "YouTube", false, false);
        install("org.telegram.messenger", "Telegram", false, false);
        install("com.android.settings.tool", "Tool", true, false);
        home.changeState(home.getConnectedState());
        idle();
        ConnectedFragment fragment = home.getConnectedFragment();
        View view = fragment.requireView();

        assertEquals(R.drawable.jp, shadowOf(((ImageView) view.findViewById(R.id.iv_server_connected)).getDrawable()).getCreatedFromResId());
        assertEquals("Japan", ((TextView) view.findViewById(R.id.tv_server_connected)).getText().toString());
        assertSame(BottomSheetBehavior.from(view.findViewById(R.id.bottom_app)), fragment.getBottomSheet());

        RecyclerView five = view.findViewById(R.id.rv_5);
        // The row keeps its own order of Netflix, Telegram, the browser, YouTube and WhatsApp,
        // whatever the install order; the system Tool is absent.
        assertEquals(List.of("com.netflix.mediaclient", "org.telegram.messenger", "org.example.web", "com.google.android.youtube", "com.whatsapp"), packages(five));
        RecyclerView all = view.findViewById(R.id.rv_all);
        // The all-apps list fills off the main thread, so the test waits until it has items.
        Host.waitFor(() -> all.getAdapter().getItemCount() > 0);
        // The app's own package comes first, then the non-system apps in this order, with Tool
        // left out.
        assertEquals(List.of(app.getPackageName(), "com.netflix.mediaclient", "org.telegram.messenger", "org.example.web", "com.whatsapp", "com.google.android.youtube"), packages(all));
        idle();
        // Names are hidden in the five-app row but shown in the all-apps list.
        assertEquals(View.GONE, five.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_tv_name).getVisibility());
        assertEquals("Netflix", ((TextView) all.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv_name)).getText().toString());

        // Codes as logged: "c" for the browser at row position 2, "t" for Telegram at list
        // position 2.
        tap(five, 2, "org.example.web", "c");
        tap(all, 2, "org.telegram.messenger", "t");
    }

    private String browserChosen() {
        // A new fragment each call makes the browser choice run again against the packages
        // installed so far; commitNow attaches it at once.
        ConnectedFragment fragment = new ConnectedFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        return fragment.getGrid5Items().get(0).getPackageName();
    }

    @Test
    public void browserIsChosenByPackageThenNameThenFirstAndTheGridReusesHomesList() {
        // Trace: Firefox as the only browser is taken first; "Web Browser" wins on its name;
        // com.chrome.beta then wins on its package; com.android.chrome beats the beta.
        install("org.mozilla.firefox", "Firefox", false, true);
        assertEquals("org.mozilla.firefox", browserChosen());
        install("org.example.web", "Web Browser", false, true);
        assertEquals("org.example.web", browserChosen());
        install("com.chrome.beta", "Beta", false, true);
        assertEquals("com.chrome.beta", browserChosen());
        install("com.android.chrome", "Stable", false, true);
        assertEquals("com.android.chrome", browserChosen());

        // Once HomeActivity's app list holds entries, a new fragment takes that list as gridItems
        // instead of scanning installed apps.
        AppUseData cached = new AppUseData();
        cached.setPackageName("org.example.cached");
        home.getAppList().add(cached);
        ConnectedFragment fragment = new ConnectedFragment();
        home.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commitNow();
        assertEquals(List.of(cached), fragment.gridItems);
    }
}
