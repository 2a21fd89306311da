/*
 * Robolectric tests that open each of HomeActivity's menu screens by clicking its view and
 * following the Intent it starts, then check what each screen shows, stores, posts or starts in
 * turn. setUp zeroes failNextLoads on h.f.b.b.a.d, points the app at the config server and bound
 * services through Host, and only then builds Home, so every test starts from a resumed Home wired
 * to those stubs. The helper open asserts the started activity's class and builds it from the same
 * Intent. idle drains the main looper. install registers fake packages in the shadow package
 * manager. assertShared checks the share chooser that Home, the rate dialog and the exit screen
 * all start.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.loader.NativeCardAdLoader;
import app.ui.dialog.RateDialog;
import app.ui.dialog.UpgradeDialog;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.Host;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;
import com.soldemex.freevpn.hotspotvpn.entity.Server;

import configserver.ConfigServer;

import app.util.AppHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Settings, feedback, FAQ, rate, share, upgrade and exit, opened from Home's menu as the app does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The exact store page link: the share text ends with it and the upgrade button opens it, so
     * both assertShared and the upgrade test compare against it character for character.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.soldemex.freevpn.hotspotvpn";

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The field is static, so it is set back to 0 before every test and no value left by an
        // earlier test carries over.
        h.f.b.b.a.d.failNextLoads = 0;
        Host.configServer();
        Host.bindServices();
        // Host is set up before the build, because setup() runs create, start and resume at once
        // and Home talks to both stubs while starting.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Clicks a menu view of the shown fragment and builds the activity it starts. */
    private <T extends Activity> T open(int viewId, Class<T> type) {
        home.findViewById(viewId).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so a later call sees
        // only activities started after this click.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started Intent hands the new activity the same extras the app passed.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void idle() {
        // idle runs only the tasks due now; delayed work needs idleFor to move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShared(Activity activity) {
        // The share action starts a chooser rather than a SEND Intent directly, so the SEND Intent
        // is read from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Best Free Vpn app download now. " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Each flag removes one of the conditions the settings list filters on, so a test can build
     * one package per exclusion.
     */
    private static void install(String pkg, boolean system, boolean internet, boolean launchable) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        // "org.example." is 12 characters, so "org.example.browser" gets the label "browser",
        // which the settings row is later expected to show.
        info.applicationInfo.nonLocalizedLabel = pkg.substring(12);
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (internet) {
            info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        pm.installPackage(info);
        if (launchable) {
            ResolveInfo main = new ResolveInfo();
            main.activityInfo = new ActivityInfo();
            main.activityInfo.packageName = pkg;
            main.activityInfo.name = pkg + ".Main";
            // Only packages given this launcher entry can be found by a MAIN/LAUNCHER query.
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), main);
        }
    }

    /**
     * Scans only the rows the RecyclerView has attached and matches each switch's tag against a
     * package name; it returns null when no attached row has that tag.
     */
    private static Switch rowSwitch(RecyclerView list, String pkg) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Switch s = list.getChildAt(i).findViewById(R.id.item_switch);
            if (pkg.equals(s.getTag())) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void settingsListsNetworkAppsAndExcludesSwitchedOffOnes() throws Exception {
        // Only the browser is non-system, asks for INTERNET and can be launched; each of the other
        // three lacks exactly one of these and must not be listed.
        install("org.example.browser", false, true, true);
        install("org.example.system", true, true, true);
        install("org.example.offline", false, false, true);
        install("org.example.service", false, true, false);
        SettingActivity settings = open(R.id.iv_home_setting, SettingActivity.class);
        assertEquals(settings.getString(R.string.activity_title_setting), ((TextView) settings.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = settings.findViewById(R.id.rv_apps);
        // The test polls until the browser row appears rather than checking at once.
        Host.waitFor(() -> rowSwitch(list, "org.example.browser") != null);
        assertNull(rowSwitch(list, "org.example.system"));
        assertNull(rowSwitch(list, "org.example.offline"));
        assertNull(rowSwitch(list, "org.example.service"));
        Switch browser = rowSwitch(list, "org.example.browser");
        View row = (View) browser.getParent();
        assertEquals("browser", ((TextView) row.findViewById(R.id.item_tv_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.item_iv_icon)).getDrawable());
        // Every listed app starts switched on, and the stored selection set holds the apps
        // switched off, as the next two asserts show.
        assertTrue(browser.isChecked());
        browser.performClick();
        assertEquals(Collections.singleton("org.example.browser"), AppHelper.getSelectedApps(settings));
        // The row bound again, as after scrolling away and back, keeps the switch off.
        list.getAdapter().notifyDataSetChanged();
        // The 100 ms of clock lets the rebind that notifyDataSetChanged posts run before the row
        // is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Collections.singleton("org.example.browser"), AppHelper.getSelectedApps(settings));
        browser = rowSwitch(list, "org.example.browser");
        assertFalse(browser.isChecked());
        browser.performClick();
        // Switching the app back on removes it, which leaves the set empty.
        assertTrue(AppHelper.getSelectedApps(settings).isEmpty());
    }

    @Test
    public void speedNotificationSwitchRoundTripsThePreference() {
        // An empty value means the notification is shown, so the switch starts unchecked; a click
        // stores "1".
        AppHelper.putSetting(home, "", "speed_notification_hidden");
        SettingActivity settings = open(R.id.iv_home_setting, SettingActivity.class);
        Switch hidden = settings.findViewById(R.id.item_switch_notification);
        assertFalse(hidden.isChecked());
        hidden.performClick();
        assertEquals("1", AppHelper.getSetting(settings, "speed_notification_hidden"));
        // Made again, as on a rotation, it holds one apps list.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        assertEquals(1, settings.getSupportFragmentManager().getFragments().size());
        hidden = settings.findViewById(R.id.item_switch_notification);
        assertTrue(hidden.isChecked());
        hidden.performClick();
        assertEquals("", AppHelper.getSetting(settings, "speed_notification_hidden"));
    }

    @Test
    public void feedbackSubmitPostsTheFormAndFinishes() throws Exception {
        ConfigServer server = Host.configServer();
        // Posts are counted first so that only the ones made after this point are read.
        int before = server.posts("/review.php").size();
        FeedbackActivity feedback = open(R.id.iv_home_feedback, FeedbackActivity.class);
        ViewGroup tags = feedback.findViewById(R.id.flow_layout);
        assertEquals(4, tags.getChildCount());
        assertEquals("Too Slow", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Vpn Always Got Disconnected", ((TextView) tags.getChildAt(3)).getText().toString());
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.et_mail)).setText("me@example.org");
        ((EditText) feedback.findViewById(R.id.et_msg)).setText("Slow at night");
        assertEquals("14/50", ((TextView) feedback.findViewById(R.id.tv_num_mail)).getText().toString());
        assertEquals("13/300", ((TextView) feedback.findViewById(R.id.tv_num_msg)).getText().toString());
        feedback.findViewById(R.id.tv_submit).performClick();
        // The activity finishes at once on submit, before the post reaches the server, so the test
        // then waits for it.
        assertTrue(feedback.isFinishing());
        Host.waitFor(() -> server.posts("/review.php").size() > before);
        JSONObject body = new JSONObject(server.posts("/review.php").get(before));
        // type joins the chosen tags in the order they were tapped, each followed by ", ", and
        // keeps the trailing separator.
        assertEquals("Too Slow, Too Many Ads, ", body.getString("type"));
        assertEquals("Slow at night", body.getString("msg"));
        assertEquals("me@example.org", body.getString("mail"));
    }

    @Test
    public void feedbackTagsToggleOnceEmptyFieldsSendNullAndBackSendsNothing() throws Exception {
        ConfigServer server = Host.configServer();
        int before = server.posts("/review.php").size();
        FeedbackActivity feedback = open(R.id.iv_home_feedback, FeedbackActivity.class);
        ViewGroup tags = feedback.findViewById(R.id.flow_layout);
        View slow = tags.getChildAt(0);
        slow.performClick();
        tags.getChildAt(2).performClick();
        // Deselecting "Too Slow" and selecting it again moves it behind tag 2, so selectedTags
        // keeps the order of the latest selection.
        slow.performClick();
        assertFalse(slow.isSelected());
        slow.performClick();
        assertTrue(slow.isSelected());
        assertEquals(Arrays.asList("Not Able To Connect Vpn Server", "Too Slow"), feedback.selectedTags);
        // Back closes the form without sending anything; the exact post count below proves it.
        feedback.findViewById(R.id.ivBack).performClick();
        assertTrue(feedback.isFinishing());

        // A second form is submitted with no tag and no text.
        FeedbackActivity empty = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        empty.findViewById(R.id.tv_submit).performClick();
        Host.waitFor(() -> server.posts("/review.php").size() > before);
        // The extra wait gives any second, unexpected post time to arrive before the count is
        // checked exactly.
        Thread.sleep(200);
        List<String> posts = server.posts("/review.php");
        assertEquals(before + 1, posts.size());
        JSONObject body = new JSONObject(posts.get(before));
        // With nothing selected or typed, all three fields read back as "null".
        assertEquals("null", body.getString("type"));
        assertEquals("null", body.getString("msg"));
        assertEquals("null", body.getString("mail"));
    }

    @Test
    public void faqListsEightQuestionsThatExpandToTheirAnswers() {
        FAQActivity faq = open(R.id.iv_home_question, FAQActivity.class);
        assertEquals(faq.getString(R.string.activity_title_faq), ((TextView) faq.findViewById(R.id.tvTitle)).getText().toString());
        ExpandableListView list = faq.findViewById(R.id.expandList);
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        View first = list.getChildAt(0);
        assertEquals("What is a VPN and Why Would I Need One?", ((TextView) first.findViewById(R.id.tv_item_faq_title)).getText().toString());
        // A click on a group toggles its expansion; idle lets the list lay out the child row.
        list.performItemClick(first, 0, list.getItemIdAtPosition(0));
        idle();
        assertTrue(list.isGroupExpanded(0));
        // Once group 0 is expanded, the row at index 1 is its answer, directly below the question.
        TextView answer = list.getChildAt(1).findViewById(R.id.tv_item_faq_sub_title);
        assertTrue(answer.getText().toString().startsWith("A VPN, or Virtual Private Network"));
        faq.findViewById(R.id.ivBack).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void rateFiveStarsOpensTheStoreFewerThanks() {
        home.findViewById(R.id.iv_home_like).performClick();
        // The same dialog instance is shown again by each later click on the like view, so stars
        // and dialog stay valid for the whole test.
        RateDialog dialog = home.getRatingDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.clickImage.getAnimation());
        RatingBar stars = dialog.findViewById(R.id.ratingBar);
        // Below five stars the dialog thanks the user, closes itself and starts nothing.
        stars.setRating(3);
        assertEquals("Thanks for your rate", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.iv_home_like).performClick();
        // Five stars opens the store through a market: URI rather than the web link.
        stars.setRating(5);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.soldemex.freevpn.hotspotvpn", store.getDataString());
        home.findViewById(R.id.iv_home_like).performClick();
        dialog.findViewById(R.id.tvShare).performClick();
        assertShared(home);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        home.findViewById(R.id.iv_home_share).performClick();
        assertShared(home);
    }

    @Test
    public void upgradeDialogShowsTheNoticeAndOpensTheStore() throws Exception {
        // Home shows the upgrade dialog on its own after starting, without any click.
        Host.waitFor(() -> home.getVersionDialog() != null && home.getVersionDialog().isShowing());
        UpgradeDialog dialog = home.getVersionDialog();
        assertEquals("A new version is available.", dialog.contentView.getText().toString());
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog leaves the same notice in Home's banner, and tapping the banner shows
        // the dialog again.
        TextView banner = home.findViewById(R.id.tv_home_update);
        assertEquals("A new version is available.", banner.getText().toString());
        banner.performClick();
        assertTrue(dialog.isShowing());
        // checkActivities(true) makes startActivity fail when no activity resolves the Intent, so
        // a browser is registered for the store link before the upgrade button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), browser);
        dialog.upgradeButton.performClick();
        assertEquals(STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
        // The second argument 1 hides the close button, and the same dialog instance is reused
        // with the new text.
        home.showVersionDialog("Required update", 1);
        assertEquals(View.GONE, dialog.closeButton.getVisibility());
        assertEquals("Required update", dialog.contentView.getText().toString());
    }

    @Test
    public void connectedScreenMenuOpensTheSameScreens() {
        // Home needs a current server before it can switch to the connected state.
        App.currentServer = new Server("US", "United States", "US 1", "127.0.0.2", 10, 5);
        home.changeState(home.getConnectedState());
        // idle lets the fragment swap finish, so the menu ids below belong to the connected
        // fragment.
        idle();
        open(R.id.iv_home_setting, SettingActivity.class);
        open(R.id.iv_home_feedback, FeedbackActivity.class);
        open(R.id.iv_home_question, FAQActivity.class);
        home.findViewById(R.id.iv_home_share).performClick();
        assertShared(home);
        home.findViewById(R.id.iv_home_like).performClick();
        assertTrue(home.getRatingDialog().isShowing());
        // The connected fragment's banner text is what the version dialog shows when the banner is
        // tapped.
        home.getConnectedFragment().showUpdateText("Version 4");
        home.findViewById(R.id.tv_home_update).performClick();
        assertEquals("Version 4", home.getVersionDialog().contentView.getText().toString());
    }

    @Test
    public void exitCountsDownThenCloses() {
        // Back on Home starts ExitActivity and finishes Home in the same step.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
        TextView timer = exit.findViewById(R.id.tv_timer);
        View close = exit.findViewById(R.id.iv_close);
        assertEquals(View.GONE, close.getVisibility());
        // After one second of the countdown the timer shows 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4", timer.getText().toString());
        // After five seconds in total the timer hides, and the close button and the ad appear in
        // its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        NativeRenderView ad = exit.findViewById(R.id.fl_ad_placeholder);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The ad card's title must equal what a() returns on the loader's nativeAd.
        assertEquals(NativeCardAdLoader.getInstance().nativeAd.a(), ad.titleView.getText().toString());
        // A full back press, down and up, is ignored while the exit screen is showing.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.tv_share).performClick();
        assertShared(exit);
        close.performClick();
        assertTrue(exit.isFinishing());
    }
}
