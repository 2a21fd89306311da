/*
 * Decides how many grid columns each adapter position spans by combining the adapter's view type,
 * its optional SpanSizeCallback and the lookup the grid used before. Types the adapter reports as
 * fixed take the whole row, so with a span count of 3 they return 3. Other types go to the
 * callback when one is set, else to the original lookup. The stored layout manager is cast to
 * GridLayoutManager on the fixed and callback paths, so it must be one.
 */
package adapter.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.listener.SpanSizeCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Grid布局中SpanSize的实现
 */
// 规格查询类
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final RecyclerView.LayoutManager layoutManager;
    public final GridLayoutManager.SpanSizeLookup originalLookup;
    public final AppListAdapter adapter;

    @Override
    public int getSpanSize(int position) {

        int type = adapter.getItemViewType(position);

        if (adapter.spanSizeCallback == null) {

            if (!adapter.isFixedViewType(type)) {
                return originalLookup.getSpanSize(position);
            }

        } else if (!adapter.isFixedViewType(type)) {

            SpanSizeCallback spanSizeCallback = adapter.spanSizeCallback;

            if (spanSizeCallback != null) {
                return spanSizeCallback.getSpanSize((GridLayoutManager) layoutManager, type, position);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        // 固定类型占满整行
        return ((GridLayoutManager) layoutManager).getSpanCount();
    }

    public GridSpanSizeLookup(AppListAdapter adapter, RecyclerView.LayoutManager layoutManager, GridLayoutManager.SpanSizeLookup originalLookup) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }
}
