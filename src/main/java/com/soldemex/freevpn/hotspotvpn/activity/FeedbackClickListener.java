/*
 * Handles back (type 0) and submit (type 1) for FeedbackActivity. Submit builds a JSON object with
 * type, msg and mail from selectedTags and the two input fields. It posts the object as a string
 * body through AndroidNetworking, with the reply going to a ReportCallback built on LogReporter's
 * shared instance. It finishes the activity at once, without waiting for the reply.
 */
package com.soldemex.freevpn.hotspotvpn.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import app.vpn.client.core.ViewIds;
import app.report.LogReporter;
import app.report.ReportCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public final void onClick(final View view) {
        final int action = this.type;
        // Types other than 0 and 1 throw a NullPointerException, because null is thrown.
        if (action != 0) {
            if (action != 1) {
                throw null;
            } else {
                String types = "";
                if (((FeedbackActivity) this.target).selectedTags.size() == 0) {
                    types = "null";
                } else {
                    Iterator<String> iterator = ((FeedbackActivity) this.target).selectedTags.iterator();

                    while (iterator.hasNext()) {
                        String tag = iterator.next();
                        StringBuilder sb = new StringBuilder();
                        // Every tag is followed by ", ", including the last. Tags "Too Slow" and
                        // "Too Many Ads" give "Too Slow, Too Many Ads, ".
                        types = sb.append(types).append(tag).append(", ").toString();
                    }
                }

                EditText etMsg = (EditText) ((FeedbackActivity) this.target).findCachedView(ViewIds.et_msg);

                String msg = etMsg.getText().toString();

                // An empty message or email is replaced by the literal string "null", so none of
                // the three fields is ever sent empty.
                if (TextUtils.isEmpty(msg)) {
                    msg = "null";
                }

                EditText etMail = (EditText) ((FeedbackActivity) this.target).findCachedView(ViewIds.et_mail);

                String email = etMail.getText().toString();

                if (TextUtils.isEmpty(email)) {
                    email = "null";
                }

                // Send the feedback to the server
                LogReporter logReporter = LogReporter.getInstance();
                JSONObject body = new JSONObject();
                // A JSONException is printed and the request is still sent, carrying whichever
                // keys were set before the failure.
                try {
                    body.put("type", types);
                    body.put("msg", msg);
                    body.put("mail", email);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ReportCallback callback = new ReportCallback(logReporter);
                // The request runs asynchronously and its result goes to callback. The tag groups
                // the call under "commit_feedback" inside AndroidNetworking.
                AndroidNetworking.post("https://feedback.example/review.php")
                        .addStringBody(body.toString())
                        .setTag("commit_feedback")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .getAsOkHttpResponseAndString(callback);

                ((FeedbackActivity) this.target).finish();

            }
        } else {
            ((FeedbackActivity) this.target).finish();
        }

    }


    /**
     * target must be a FeedbackActivity, because both branches cast it.
     */
    public FeedbackClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

}
