package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soldemex.freevpn.hotspotvpn.R;

import app.vpn.client.core.ViewIds;
import app.connected.AppsFragment;
import app.vpn.status.InterstitialAdActivity;

import app.util.AppHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SettingActivity extends InterstitialAdActivity {
    public HashMap _$_findViewCache;

    /**
     * Lookups are cached by view id in a lazily created map. A missing view is stored as null, so
     * it is looked up again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_setting);
        ((TextView) _$_findCachedViewById(ViewIds.tvTitle)).setText(R.string.activity_title_setting);
        ((ImageView) _$_findCachedViewById(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                SettingActivity.this.finish();
            }
        });
        // The apps fragment receives its argument bundle, including sort "linear", before it is
        // put into R.id.layout_apps, in place of one restored after a recreation.
        AppsFragment appsFragment = new AppsFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("sort", "linear");
        appsFragment.setArguments(bundle2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int i = R.id.layout_apps;
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(i, appsFragment);
        transaction.commit();
        Switch notificationSwitch = (Switch) _$_findCachedViewById(ViewIds.item_switch_notification);
        // The switch is checked only when the stored value is exactly "1". Null or any other
        // string leaves it unchecked.
        notificationSwitch.setChecked(Intrinsics.areEqual("1", AppHelper.getSetting(this, "speed_notification_hidden")));
        ((Switch) _$_findCachedViewById(ViewIds.item_switch_notification)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Turning the switch off stores a value other than "1", which onCreate reads back
                // as unchecked.
                AppHelper.putSetting(SettingActivity.this, z ? "1" : "", "speed_notification_hidden");
            }
        });
    }
}
