/*
 * Shows the FAQ as an ExpandableListView filled by FaqAdapter, under a title set from string
 * resources. A back icon finishes the activity. Views are found through findCachedView.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;

import app.vpn.client.core.ViewIds;
import app.adapter.FaqAdapter;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

public final class FAQActivity extends AppCompatActivity {
    public HashMap viewCache;

    /**
     * Stores findViewById results per id. A null result is stored but treated as a miss, so it is
     * looked up again next time.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ((TextView) findCachedView(ViewIds.tvTitle)).setText(R.string.activity_title_faq);
        // Finishing only pops this screen, returning to whichever activity started it.
        findCachedView(ViewIds.ivBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        FAQActivity.this.finish();
                    }
                }
        );
        ((ExpandableListView) findCachedView(ViewIds.expandList))
                .setAdapter(new FaqAdapter(this));
    }
}
