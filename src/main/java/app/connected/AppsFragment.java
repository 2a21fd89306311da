/*
 * Shows the network-using apps in a RecyclerView, as a 5-column grid or a vertical list depending
 * on the "sort" argument. onViewCreated builds the matching adapter and starts AppListLoader on a
 * new thread. The loaded list reaches appAdapter later on the UI thread. Views are found through a
 * per-fragment cache that onDestroyView empties.
 */
package app.connected;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.adapter.AppListAdapter;

import java.util.HashMap;

public final class AppsFragment extends Fragment {
    /**
     * Maps each view id to its found view. It is emptied when the view is destroyed, so views from
     * an old layout are not reused.
     */
    public HashMap viewCache;
    public String layoutMode;
    public AppListAdapter appAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Both "grid" and "grid_5" select the grid item layout. Any other value, null included,
        // selects the list item layout.
        if ("grid".equals(layoutMode) || "grid_5".equals(layoutMode)) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            this.appAdapter = new AppListAdapter(this.layoutMode, com.soldemex.freevpn.hotspotvpn.R.layout.item_apps_gird, getContext());
        } else {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            this.appAdapter = new AppListAdapter(this.layoutMode, com.soldemex.freevpn.hotspotvpn.R.layout.item_apps, getContext());
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
        recyclerView.setAdapter(this.appAdapter);
        // The loader starts only after appAdapter is set, because AppListDelivery skips delivery
        // when the adapter is null.
        new Thread(new AppListLoader(this)).start();
    }

    // Finds a view in this fragment's layout and caches it by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = getView();
            // Returns null, and caches nothing, while no root view exists. A failed findViewById
            // caches null, so the next call searches again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // "sort" is read once here. With no arguments, layoutMode stays null and the list
            // layout is used.
            this.layoutMode = arguments.getString("sort");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.soldemex.freevpn.hotspotvpn.R.layout.fragment_apps, viewGroup, false);
    }
}
