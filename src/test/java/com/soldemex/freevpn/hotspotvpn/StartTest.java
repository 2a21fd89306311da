/*
 * Drives app start-up end to end under Robolectric. The launcher splash waits three seconds, then
 * goes to the privacy screen or straight to Home depending on a stored consent flag. The tests
 * also cover the privacy screen's link and close buttons, and what App sets up at start: the
 * ongoing status notification, the ad loaders, the broadcast receivers, and the reporter's country
 * and device id. All tests share the one Application, whose onCreate Robolectric runs before each
 * test, and read its preferences and singletons directly. The device id test reruns onCreate after
 * changing Settings and Build, so each branch is reached.
 */
package com.soldemex.freevpn.hotspotvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;
import com.soldemex.freevpn.hotspotvpn.activity.LoadingActivity;
import com.soldemex.freevpn.hotspotvpn.activity.PrivacyActivity;

import ads.loader.InterstitialAdLoader;
import ads.loader.NativeCardAdLoader;
import ads.loader.NativeFullAdLoader;
import app.report.LogReporter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Locale;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cast works because the manifest names App as the application class that Robolectric
     * creates.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchShowsPrivacyThenAcceptOpensHome() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the launcher intent confirms that the manifest makes LoadingActivity the entry
        // point, before the activity is driven by hand.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(LoadingActivity.class.getName(), info.activityInfo.name);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        String tip = ((TextView) splash.findViewById(R.id.tvDescription)).getText().toString();
        // The description shows one entry from the splash's own tips list.
        assertTrue(tip, splash.tips.contains(tip));
        // Nothing starts at once. The route is decided only after three seconds on the main
        // looper, which idleFor advances.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no stored consent the splash opens the privacy screen and finishes itself.
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, next).setup().get();
        privacy.findViewById(R.id.tv_privacy_accept).performClick();
        // Accepting stores "1" under privacy_accept in the "setting" preferences, and the next
        // launch reads it.
        assertEquals("1", app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("privacy_accept", null));
        next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(privacy.isFinishing());

        // On a second launch with consent stored, the splash skips the privacy screen and opens
        // Home after the same delay.
        LoadingActivity again = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        // Left with back within the 3 s, the splash opens nothing.
        ActivityController<LoadingActivity> left = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        left.get().onBackPressed();
        // The lifecycle is driven all the way to destroy before the clock advances, so the pending
        // three-second step must not start anything afterwards.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // Home needs the config server and the bound services from Host before it is set up. next
        // still holds the intent the privacy screen started.
        Host.configServer();
        Host.bindServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        // App keeps a reference to the current activity, and once Home is set up it must be that
        // activity.
        assertEquals(home, app.currentActivity);
    }

    @Test
    public void privacyLinkOpensUrlAndCloseFinishesWithoutConsent() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        TextView link = privacy.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) link.getText();
        // Exactly one underlined span marks the clickable part of the text.
        assertEquals(1, text.getSpans(0, text.length(), UnderlineSpan.class).length);
        link.performClick();
        Intent view = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The click hands privacyUrl to whatever handles ACTION_VIEW.
        assertEquals(Uri.parse(privacy.privacyUrl), view.getData());

        privacy.findViewById(R.id.iv_privacy_close).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(shadowOf(privacy).getNextStartedActivity());
        // Closing starts nothing and leaves privacy_accept absent, so consent is still missing on
        // the next launch.
        assertFalse(app.getSharedPreferences("setting", Context.MODE_PRIVATE).contains("privacy_accept"));
    }

    @Test
    public void appStartPostsNotificationStartsAdsAndRegistersReceivers() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 300 carries the VPN status text, which reads Off at start.
        // FLAG_ONGOING_EVENT keeps it from being swiped away.
        Notification notification = shadowOf(manager).getNotification(300);
        assertEquals("Hello VPN is Off", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(App.vpnConnected);

        // The broadcast action is the package name followed by _native_ad.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.soldemex.freevpn.hotspotvpn_native_ad".equals(i.getAction())));
        // The ad loaders are singletons and must already hold the Application context and their
        // ids once start-up is done.
        assertEquals(app, NativeCardAdLoader.getInstance().context);
        assertEquals(NativeCardAdLoader.getInstance().currentId, NativeCardAdLoader.getInstance().nativeAd.a());
        assertTrue(InterstitialAdLoader.instance.interstitialAd.a());
        assertEquals(app, NativeFullAdLoader.getInstance().context);
        assertFalse(NativeFullAdLoader.getInstance().adIds.isEmpty());

        // Both receivers are registered on the Application itself, one for connectivity changes
        // and one for unlock (USER_PRESENT).
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).contains(app.networkReceiver));
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).contains(app.screenReceiver));
        // The country is lowercased with Locale.ROOT, so the result does not depend on
        // locale-specific case rules.
        assertEquals(Locale.getDefault().getCountry().toLowerCase(Locale.ROOT), LogReporter.getInstance().country);
    }

    @Test
    public void deviceIdIsSha1OfItsPartsElseRandom() throws Exception {
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID and its "|" are added only when ANDROID_ID is non-empty. The rest of the
        // input is always SERIAL, "|" and the buildUuid value.
        String parts = androidId == null || androidId.isEmpty() ? "" : androidId + "|";
        assertEquals(sha1(parts + Build.SERIAL + "|" + buildUuid()), LogReporter.getInstance().userId);

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // onCreate is run again by hand so App recomputes the id from the new ANDROID_ID.
        app.onCreate();
        assertEquals(sha1("a1b2c3|" + Build.SERIAL + "|" + buildUuid()), LogReporter.getInstance().userId);

        // With ANDROID_ID empty and SERIAL null, the id must instead be 32 lowercase hex digits.
        // It must differ on each onCreate and is unlike the 40 uppercase digits of the SHA-1 form.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", null);
        app.onCreate();
        String random = LogReporter.getInstance().userId;
        assertTrue(random, random.matches("[0-9a-f]{32}"));
        app.onCreate();
        assertFalse(random.equals(LogReporter.getInstance().userId));
    }

    private static String buildUuid() {
        // The loop appends one digit per Build field, the field's length modulo 10. A field 13
        // characters long adds "3", and the eight fields add eight digits to the fixed start.
        String shortId = "3883756";
        for (String part : new String[]{Build.BOARD, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.ID, Build.MODEL, Build.PRODUCT, Build.SERIAL}) {
            shortId += part.length() % 10;
        }
        // The int hash codes are sign-extended to long and become the two halves of the UUID.
        // Removing the dashes leaves 32 hex digits.
        return new UUID(shortId.hashCode(), Build.SERIAL.hashCode()).toString().replace("-", "");
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        // BigInteger(1, ...) reads the digest as a positive number, and %040X pads it to 40
        // uppercase digits so leading zero bytes are not lost.
        return String.format("%040X", new BigInteger(1, digest));
    }
}
