/*
 * Asks the user to confirm disconnecting and shows a native ad card while the dialog is open. show
 * registers a broadcast receiver and dismiss unregisters it, so each show must be matched by
 * exactly one dismiss. Each broadcast with the ad action runs refreshAd again, so the card can
 * appear once an ad is ready.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;

import app.util.AppHelper;

import ads.loader.NativeCardAdLoader;

import h.f.b.b.a.w.j_2;

public class DisconnectDialog extends Dialog implements View.OnClickListener {

    public DisconnectListener listener;

    public Context context;
    public TextView disconnectButton;
    public NativeRenderView adView;
    public AdReceiver receiver;

    public DisconnectDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(LayoutInflater.from(context)
                .inflate(R.layout.layout_disconnect_dialog, null));
        disconnectButton = (TextView) findViewById(R.id.tv_disconnect_btn);
        disconnectButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel_btn).setOnClickListener(this);
        adView = (NativeRenderView) findViewById(R.id.fl_ad_placeholder);
    }

    @Override
    public void show() {
        receiver = new AdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.soldemex.freevpn.hotspotvpn_native_ad");
        context.registerReceiver(receiver, intentFilter);
        refreshAd();
        super.show();
    }

    /**
     * There are three cases: with no ad yet, the card is hidden and the loader is asked to fetch
     * one; an ad the loader marks as needing a load keeps the card hidden; otherwise the ad is
     * bound and a "DisCardShow" event is logged.
     */
    public final void refreshAd() {
        j_2 ad = NativeCardAdLoader.getInstance().nativeAd;
        if (ad == null) {
            adView.setVisibility(View.GONE);
            NativeCardAdLoader.getInstance().refreshAd();
        } else if (NativeCardAdLoader.getInstance().needsLoad()) {
            adView.setVisibility(View.GONE);
        } else {
            // When a() is empty, the method returns without changing the card's visibility.
            if (TextUtils.isEmpty(ad.a())) return;
            adView.setVisibility(View.VISIBLE);
            adView.populateAd(ad);
            AppHelper.logEvent(this.context, "DisCardShow");
        }
    }

    @Override
    public void dismiss() {
        NativeCardAdLoader.getInstance();
        // This throws if show has not registered the receiver first.
        context.unregisterReceiver(receiver);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The disconnect button closes the dialog before notifying the listener; any other clicked
        // view, here the cancel button, closes it and asks the loader for a fresh ad.
        if (v.getId() == R.id.tv_disconnect_btn) {
            dismiss();
            if (listener != null) listener.onDisconnect();
            return;
        }
        dismiss();
        NativeCardAdLoader.getInstance().refreshAd();
    }

    public interface DisconnectListener {
        void onDisconnect();
    }

    public class AdReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAd();
        }
    }
}
