/*
 * Collects user feedback. Four fixed problem tags become tappable chips in a FlowLayout, and an
 * email field and a message field each show a live character counter. Each chip's TagClickListener
 * receives the activity, the chip and its text. On submit, FeedbackClickListener reads
 * selectedTags and both fields, and the same class handles the back icon. A touch listener lets
 * the message box scroll its own text inside a scrolling parent.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.nex3z.flowlayout.FlowLayout;

import app.vpn.client.core.ViewIds;
import app.vpn.status.InterstitialAdActivity;
import app.vpn.status.TagClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class FeedbackActivity extends InterstitialAdActivity {

    /**
     * Tags in the order they were added. An empty list is sent as the string "null" on submit.
     */
    public final ArrayList<String> selectedTags = new ArrayList();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView tvTitle = (TextView) findCachedView(ViewIds.tvTitle);
        tvTitle.setText("Feed back");

        // Type 0 in FeedbackClickListener only finishes the activity.
        findCachedView(ViewIds.ivBack).setOnClickListener(new FeedbackClickListener(0, this));

        String[] tags = new String[]{"Too Slow", "Too Many Ads", "Not Able To Connect Vpn Server", "Vpn Always Got Disconnected"};
        for (String tag : tags) {

            // Fetched inside the loop, but after the first pass the cache makes each fetch a map
            // lookup.
            FlowLayout flowLayout = (FlowLayout) this.findCachedView(ViewIds.flow_layout);
            // Inflated with no parent. The TextView itself is then added, and addView needs it to
            // have no parent, so tv_item_feedback must be the root of item_feedback.
            View itemView = LayoutInflater.from(this.getApplication()).inflate(R.layout.item_feedback, null);

            TextView tvTag = (TextView) itemView.findViewById(R.id.tv_item_feedback);

            tvTag.setText(tag);

            tvTag.setOnClickListener(new TagClickListener(this, tvTag, tag));
            flowLayout.addView(tvTag);
        }


        ((EditText) findCachedView(ViewIds.et_mail)).addTextChangedListener(new MailTextWatcher());
        ((EditText) this.findCachedView(ViewIds.et_msg)).addTextChangedListener(new MessageTextWatcher());
        // Type 1 sends the feedback and then finishes.
        this.findCachedView(ViewIds.tv_submit).setOnClickListener(new FeedbackClickListener(1, this));
        this.findCachedView(ViewIds.et_msg).setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_msg) {
                    EditText etMsg = (EditText) findCachedView(ViewIds.et_msg);

                    int scrollY = etMsg.getScrollY();
                    Layout layout = etMsg.getLayout();
                    // The text height minus the visible content height. For example, a 600px
                    // layout in a 300px box with 20px top and bottom padding gives 600 - 260 =
                    // 340.
                    int scrollRange = layout.getHeight() - (etMsg.getHeight() - etMsg.getCompoundPaddingTop() - etMsg.getCompoundPaddingBottom());
                    // Let the message box scroll inside its scrolling parent while it has text to scroll
                    boolean canScroll = scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);

                    // While scrolling is possible the parent is told not to take over the gesture,
                    // so drags move the text. On ACTION_UP the parent is allowed to intercept
                    // again.
                    if (canScroll) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText keep its own touch handling for focus, cursor
                // and scrolling.
                return false;
            }
        });
    }


    /**
     * Rewrites the counter after every edit with the full text length, for example 12 characters
     * gives "12/50". The 50 is only displayed and is not enforced here.
     */
    public final class MailTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            StringBuilder sb = new StringBuilder();

            TextView tvNumMail = (TextView) findCachedView(ViewIds.tv_num_mail);
            tvNumMail.setText(sb.append(String.valueOf(s.toString().length())).append("/50").toString());
        }


    }

    /**
     * Same counter logic as the mail field, shown against 300. For example, 0 characters after
     * clearing gives "0/300".
     */
    public final class MessageTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            StringBuilder sb = new StringBuilder();

            TextView tvNumMsg = (TextView) findCachedView(ViewIds.tv_num_msg);

            tvNumMsg.setText(sb.append(String.valueOf(s.toString().length())).append("/300").toString());
        }

    }

}
