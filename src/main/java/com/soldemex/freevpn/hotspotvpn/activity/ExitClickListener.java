/*
 * Handles clicks for both ExitActivity buttons, with tapAction choosing the behaviour. Code 0
 * finishes the activity. Code 1 opens a share chooser with a plain-text message built from the
 * app's package name. activity must be an ExitActivity, because each branch casts it.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.content.Intent;
import android.view.View;

import com.soldemex.freevpn.hotspotvpn.R;

public final class ExitClickListener implements View.OnClickListener {

    public final int tapAction;
    public final Object activity;

    public ExitClickListener(int action, Object activity) {
        this.tapAction = action;
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (tapAction) {
            case 0:
                ((ExitActivity) activity).finish();
                break;

            case 1:
                // ACTION_SEND with type text/plain lets any text-sharing app receive EXTRA_TEXT.
                // The chooser title below adds the app name from resources.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + ((ExitActivity) activity).getPackageName());
                ((ExitActivity) activity).startActivity(Intent.createChooser(sharingIntent, "Share " + ((ExitActivity) activity).getResources().getString(R.string.app_name)));
                break;


            default:
                // Any code other than 0 or 1 throws a NullPointerException at click time, because
                // null is thrown.
                throw null;

        }
    }
}
