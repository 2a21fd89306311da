/*
 * Handles the controls of PrivacyActivity. Accepting writes the "1" and "privacy_accept" strings
 * that LoadingActivity checks, so later launches skip this screen. Opening the policy leaves
 * PrivacyActivity in place, while accepting and closing finish it.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soldemex.freevpn.hotspotvpn.R;

import app.util.AppHelper;

/**
 * type 0 opens the privacy page, 1 accepts and goes to Home, and 2 closes. activity must be a
 * PrivacyActivity.
 */
public final class PrivacyClickListener implements View.OnClickListener {

    public final int type;
    public final Object activity;


    public final void onClick(View view) {
        switch (type) {
            case 0:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK opens the page in its own task instead of on this app's
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(((PrivacyActivity) this.activity).privacyUrl));
                ((PrivacyActivity) this.activity).startActivity(intent);

                break;

            case 1:
                // Must run before HomeActivity starts, so the stored acceptance is in place when
                // HomeActivity opens.
                AppHelper.putSetting((PrivacyActivity) activity, "1", "privacy_accept");

                // Home is started before finish, and the slide transition matches the one
                // LoadingActivity uses.
                Intent homeIntent = new Intent((PrivacyActivity) this.activity, HomeActivity.class);

                ((PrivacyActivity) this.activity).startActivity(homeIntent);
                ((PrivacyActivity) this.activity).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                ((PrivacyActivity) this.activity).finish();
                break;

            case 2:
                ((PrivacyActivity) this.activity).finish();
                break;

            default:
                // Any code other than 0, 1 or 2 throws a NullPointerException, because null is
                // thrown.
                throw null;
        }
    }

    public PrivacyClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
