/*
 * Horizontal LinearLayoutManager that reports it cannot scroll horizontally, so the RecyclerView
 * lays items out in a row but does not scroll them.
 */
package com.soldemex.freevpn.hotspotvpn.views;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLayoutManager extends LinearLayoutManager {
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }

    protected ScrollLayoutManager() {
        // Fixes the orientation to horizontal and not reversed, and passes a null context to the
        // superclass.
        super(null, HORIZONTAL, false);
    }
}
