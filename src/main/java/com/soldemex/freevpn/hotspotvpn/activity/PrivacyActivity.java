/*
 * Shows the privacy consent screen: underlined text that opens privacyUrl, an accept button and a
 * close icon. Each control gets a PrivacyClickListener with codes 0, 1 and 2. Views are found
 * through findCachedView.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.client.core.ViewIds;

import java.util.HashMap;

public final class PrivacyActivity extends AppCompatActivity {
    public final String privacyUrl = "https://privacy.example/home";
    public HashMap viewCache;

    /**
     * Caches findViewById results per id. A null result is looked up again on the next call.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        TextView tvPrivacy = (TextView) findCachedView(ViewIds.tv_privacy);
        // Html.fromHtml turns the <u> markup into underlined text, so the line reads as a link.
        tvPrivacy.setText(Html.fromHtml("<u>" + getString(R.string.text_privacy_2) + "<u/>"));
        findCachedView(ViewIds.tv_privacy).setOnClickListener(new PrivacyClickListener(0, this));
        findCachedView(ViewIds.tv_privacy_accept).setOnClickListener(new PrivacyClickListener(1, this));
        findCachedView(ViewIds.iv_privacy_close).setOnClickListener(new PrivacyClickListener(2, this));
    }
}
