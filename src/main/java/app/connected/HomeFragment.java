/*
 * Drives the home screen. It wires eight views to HomeMenuClickListener, each with its own action
 * index, and shows or hides an update notice. It also shows a native ad card from the
 * NativeCardAdLoader singleton and displays the current server with its flag. showLoadingState and
 * showIdleState switch the start area between a spinning indicator and the idle label. The
 * spinner's animation is cleared when the view and the fragment are destroyed. All view access
 * goes through findCachedView, whose cache is dropped in onDestroyView.
 */
package app.connected;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soldemex.freevpn.hotspotvpn.App;
import com.soldemex.freevpn.hotspotvpn.ad.NativeRenderView;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.views.HomeGradientTextView;

import app.ViewIds;
import ads.loader.NativeCardAdLoader;

import java.util.HashMap;

public final class HomeFragment extends Fragment {
    /**
     * Id-to-view cache used by every method here. After it is cleared in onDestroyView, lookups go
     * back to getView().
     */
    public HashMap viewCache;
    public NativeRenderView nativeView;
    /**
     * Holds the text so that a value set before the view exists is applied in onViewCreated. An
     * empty value means the notice is hidden.
     */
    public String updateText = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once onDestroyView has run, the cache is empty and getView() is null. The lookup then
        // returns null, and this check avoids a crash.
        ImageView imageView = (ImageView) findCachedView(ViewIds.iv_home_start_loading);
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView and before the cache is emptied, while the view can
        // still be found.
        ImageView imageView = (ImageView) findCachedView(ViewIds.iv_home_start_loading);
        if (imageView != null) {
            imageView.clearAnimation();
        }
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Indices 0 to 7 tell HomeMenuClickListener which action each view triggers. These lookups
        // are not null-checked, so every id must be in the layout.
        findCachedView(ViewIds.iv_home_setting).setOnClickListener(new HomeMenuClickListener(0, this));
        findCachedView(ViewIds.iv_home_like).setOnClickListener(new HomeMenuClickListener(1, this));
        findCachedView(ViewIds.iv_home_feedback).setOnClickListener(new HomeMenuClickListener(2, this));
        findCachedView(ViewIds.iv_home_share).setOnClickListener(new HomeMenuClickListener(3, this));
        findCachedView(ViewIds.iv_home_question).setOnClickListener(new HomeMenuClickListener(4, this));
        findCachedView(ViewIds.tv_home_update).setOnClickListener(new HomeMenuClickListener(5, this));
        findCachedView(ViewIds.tv_home_server).setOnClickListener(new HomeMenuClickListener(6, this));
        findCachedView(ViewIds.layout_start).setOnClickListener(new HomeMenuClickListener(7, this));
        // Re-applies text that may have been stored while no view existed.
        setUpdateText(this.updateText);
        NativeRenderView nativeRenderView = (NativeRenderView) findCachedView(ViewIds.fl_ad_placeholder);
        this.nativeView = nativeRenderView;
        refreshNativeAd();
        // The server is shown only when one is already chosen; otherwise the server view keeps its
        // layout default.
        Server server = App.currentServer;
        if (server != null) {
            showServer(server);
        }
    }

    // Finds a view in this fragment's layout and caches it by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        // With no root view this returns null. A failed lookup stores null, so the next call
        // searches again.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Works in three cases. With no loaded ad, the card is hidden and the loader is asked to
     * refresh. If needsLoad() is true, the card is hidden without a refresh. Otherwise the ad is
     * shown only when a() on it returns a non-empty string; if it does not, visibility is left as
     * it was.
     */
    public final void refreshNativeAd() {
        NativeCardAdLoader instance = NativeCardAdLoader.getInstance();
        h.f.b.b.a.w.j_2 nativeAdData = instance.nativeAd;
        if (nativeAdData == null) {
            // nativeView must already be set; onViewCreated does this before its first call.
            this.nativeView.setVisibility(View.GONE);
            NativeCardAdLoader.getInstance().refreshAd();
            return;
        }
        NativeCardAdLoader instance2 = NativeCardAdLoader.getInstance();
        if (instance2.needsLoad()) {
            this.nativeView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(nativeAdData.a())) {
            this.nativeView.setVisibility(View.VISIBLE);
            this.nativeView.populateAd(nativeAdData);
        }
    }

    /**
     * Hides both loading images, sets the start label and stops the start indicator's animation.
     * The first two lookups are not null-checked.
     */
    public final void showIdleState() {
        ImageView imageView = (ImageView) findCachedView(ViewIds.iv_home_loading);
        imageView.setVisibility(View.GONE);
        ((HomeGradientTextView) findCachedView(ViewIds.tv_home_loading)).setText(com.soldemex.freevpn.hotspotvpn.R.string.home_status_start);
        ImageView imageView2 = (ImageView) findCachedView(ViewIds.iv_home_start_loading);
        imageView2.setVisibility(View.GONE);
        ImageView imageView3 = (ImageView) findCachedView(ViewIds.iv_home_start_loading);
        if (imageView3 != null) {
            imageView3.clearAnimation();
        }
    }

    /**
     * Shows both loading images and starts the btn_start_loading animation with a linear
     * interpolator on the start indicator. Calling it again starts a new animation in place of the
     * running one.
     */
    public final void showLoadingState() {
        ImageView imageView = (ImageView) findCachedView(ViewIds.iv_home_loading);
        imageView.setVisibility(View.VISIBLE);
        ((HomeGradientTextView) findCachedView(ViewIds.tv_home_loading)).setText(com.soldemex.freevpn.hotspotvpn.R.string.home_status_loading);
        ImageView imageView2 = (ImageView) findCachedView(ViewIds.iv_home_start_loading);
        imageView2.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), com.soldemex.freevpn.hotspotvpn.R.anim.btn_start_loading);
        loadAnimation.setInterpolator(new LinearInterpolator());
        findCachedView(ViewIds.iv_home_start_loading).startAnimation(loadAnimation);
    }

    /**
     * Stores the text first so it still applies later when no view exists yet. Null or empty text
     * hides the notice; any other text shows it. Each lookup is null-checked, so this can be
     * called before the view exists.
     */
    public final void setUpdateText(String text) {
        this.updateText = text;
        if (TextUtils.isEmpty(text)) {
            TextView textView = (TextView) findCachedView(ViewIds.tv_home_update);
            if (textView != null) {
                textView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.tv_home_update);
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
        }
        TextView textView3 = (TextView) findCachedView(ViewIds.tv_home_update);
        if (textView3 != null) {
            textView3.setText(text);
        }
    }

    /**
     * Auto servers get the auto icon and the fixed label "Auto Server". Any other server gets a
     * drawable named after its lower-cased country code, for example "US" becomes "us", and its
     * country name as the label. If the lookup throws or finds no drawable, the auto icon is used
     * instead.
     */
    public final void showServer(Server server) {
        Drawable drawable;
        // Does nothing while getContext() returns null.
        if (getContext() != null) {
            if (server.isAuto()) {
                Context context = getContext();
                Drawable autoDrawable = ContextCompat.getDrawable(context, com.soldemex.freevpn.hotspotvpn.R.drawable.icon_server_auto_v5);
                if (autoDrawable != null) {
                    // Bounds are set because setCompoundDrawables draws only within the drawable's
                    // set bounds.
                    autoDrawable.setBounds(0, 0, autoDrawable.getMinimumWidth(), autoDrawable.getMinimumHeight());
                }
                TextView textView = (TextView) findCachedView(ViewIds.tv_home_server);
                if (textView != null) {
                    textView.setCompoundDrawables(autoDrawable, null, null, null);
                }
                TextView textView2 = (TextView) findCachedView(ViewIds.tv_home_server);
                if (textView2 != null) {
                    textView2.setText("Auto Server");
                    return;
                }
                return;
            }
            try {
                // the flag drawable is named after the lower-cased country code
                Resources resources = getResources();
                String country = server.getCountry();
                String flagName;
                if (country != null) {
                    flagName = country.toLowerCase();
                } else {
                    flagName = null;
                }
                Context context = getContext();
                // getIdentifier returns 0 when no drawable has that name. Loading id 0 throws, and
                // the catch turns that into the auto icon.
                int identifier = resources.getIdentifier(flagName, "drawable", context.getPackageName());
                Context iconContext = getContext();
                drawable = ContextCompat.getDrawable(iconContext, identifier);
            } catch (Exception exception) {
                Context context = getContext();
                drawable = ContextCompat.getDrawable(context, com.soldemex.freevpn.hotspotvpn.R.drawable.icon_server_auto_v5);
            }
            if (drawable == null) {
                Context context = getContext();
                drawable = ContextCompat.getDrawable(context, com.soldemex.freevpn.hotspotvpn.R.drawable.icon_server_auto_v5);
            }
            // If even the auto icon is null, neither the icon nor the label is updated.
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                TextView textView3 = (TextView) findCachedView(ViewIds.tv_home_server);
                if (textView3 != null) {
                    textView3.setCompoundDrawables(drawable, null, null, null);
                }
                TextView textView4 = (TextView) findCachedView(ViewIds.tv_home_server);
                if (textView4 != null) {
                    textView4.setText(server.getCountry_name());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.soldemex.freevpn.hotspotvpn.R.layout.fragment_start, viewGroup, false);
    }
}
