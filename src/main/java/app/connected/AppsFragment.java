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

/**
 * Shows the launchable, network-capable apps as a grid or list, chosen by the "sort" argument.
 */
public final class AppsFragment extends Fragment {
    public HashMap viewCache;
    public String sortOrder;
    public AppListAdapter appAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached view references so that later lookups search the view again.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Both "grid" and "grid_5" give a five-column grid; any other value, including null, gives
        // a single-column list.
        if ("grid".equals(sortOrder) || "grid_5".equals(sortOrder)) {
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_apps);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            this.appAdapter = new AppListAdapter(this.sortOrder, com.soldemex.freevpn.hotspotvpn.R.layout.item_apps_gird, getContext());
        } else {
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_apps);
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
            this.appAdapter = new AppListAdapter(this.sortOrder, com.soldemex.freevpn.hotspotvpn.R.layout.item_apps, getContext());
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(ViewIds.rv_apps);
        recyclerView3.setAdapter(this.appAdapter);
        // Each view creation starts a new scan thread, and its result reaches the adapter through
        // AppListDelivery.
        new Thread(new AppListLoader(this)).start();
    }

    // Finds a view in this fragment's layout and caches it by id
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // "sort" is read once here. With no arguments, sortOrder stays null and the list
            // layout is used.
            this.sortOrder = bundle2.getString("sort");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(com.soldemex.freevpn.hotspotvpn.R.layout.fragment_apps, viewGroup, false);
    }
}
