/*
 * Launches the app the way a launcher does: resolves its LAUNCHER activity, builds it, prints the
 * view tree with ids, texts and visibility, and saves a PNG of the screen. After 3 s of looper
 * time it also shows the activity the first one started, if any. Native graphics mode is set so
 * drawing produces real pixels.
 */
package com.soldemex.freevpn.hotspotvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the host does: it launches the app's LAUNCHER activity; prints each screen it shows and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Host.configServer();
        Host.bindServices();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Resolves the activity in this package that handles MAIN with the LAUNCHER category.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, info.activityInfo.name);
        Activity activity = show(launch, 1);
        // Three seconds of looper time let a timed move to the next screen fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A first screen that starts nothing ends the run after one picture.
        if (next != null) {
            show(next, 2);
        }
    }

    private static Activity show(Intent intent, int n) throws Exception {
        // The activity class is loaded by the name in the intent and must extend Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        System.out.println("== " + type.getSimpleName());
        print(root, "");
        // The bitmap takes the size of the laid-out content root, so setup() must have run first.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written to target/launcher-1.png and target/launcher-2.png in the order shown.
        try (FileOutputStream out = new FileOutputStream("target/launcher-" + n + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void print(View view, String indent) {
        // Each line shows the class, the resource id name if set, any text, and "(gone)" or
        // "(invisible)" when not visible; children are indented by two spaces per level.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
