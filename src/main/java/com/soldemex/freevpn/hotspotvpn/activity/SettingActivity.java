/*
 * Sets up the settings screen: a title, a back button that closes the activity, an apps fragment
 * placed into the apps container, and a switch bound to the stored setting
 * "speed_notification_hidden". The switch shows the stored state and writes every change back,
 * using "1" for on and an empty string for off.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.soldemex.freevpn.hotspotvpn.R;

import app.vpn.client.core.ViewIds;
import app.connected.AppsFragment;
import app.vpn.status.InterstitialAdActivity;

import app.util.AppHelper;

import java.util.HashMap;

public final class SettingActivity extends InterstitialAdActivity {
    public HashMap viewCache;

    /**
     * Works like the server screen's lookup: the map is created lazily and each view is kept under
     * its id, while a view that was not found is searched for again on later calls.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view != null) {
            return view;
        }
        View found = findViewById(viewId);
        this.viewCache.put(viewId, found);
        return found;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_setting);
        findCachedView(ViewIds.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        // The apps fragment receives its argument bundle, including sort "linear", before it is
        // put into R.id.layout_apps, in place of one restored after a recreation.
        AppsFragment appsFragment = new AppsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sort", "linear");
        appsFragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_apps, appsFragment);
        transaction.commit();
        Switch notificationSwitch = (Switch) findCachedView(ViewIds.item_switch_notification);
        // Only the exact value "1" turns the switch on; any other value, including a missing one,
        // leaves it off.
        notificationSwitch.setChecked("1".equals(AppHelper.getSetting(this, "speed_notification_hidden")));
        // The listener is attached after setChecked, so setting the initial state does not write
        // the setting back.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Arguments run context, value, key. On is stored as "1" and off as an empty
                // string, which the check above reads as off.
                AppHelper.putSetting(SettingActivity.this, isChecked ? "1" : "", "speed_notification_hidden");
            }
        });
    }
}
