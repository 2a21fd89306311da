package com.soldemex.freevpn.hotspotvpn.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal, non-reversed layout. The constructor is protected, so instances come only from this
 * package or a subclass.
 */
public class ScrollLayoutManager extends LinearLayoutManager {
    @Override
    public boolean f() {
        return false;
    }

    @Override
    public void u0(RecyclerView.t recycler, RecyclerView.x state, int widthSpec, int heightSpec) {
        b_3.o(widthSpec, heightSpec);
    }

    protected ScrollLayoutManager() {
        // orientation 0 (horizontal), not reversed
        super(0, false);
    }
}
