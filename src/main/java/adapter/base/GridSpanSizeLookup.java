package adapter.base;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.listener.SpanSizeCallback;

import app.collections.g_2;

/**
 * Grid布局中SpanSize的实现
 */
// 规格查询类
public final class GridSpanSizeLookup extends GridLayoutManager.c {

    public final RecyclerView.m_2 layoutManager;
    public final GridLayoutManager.c originalLookup;
    public final AppListAdapter adapter;

    /**
     * Fixed view types span the whole row. Other types use the adapter's spanSizeCallback if one
     * is set, and otherwise the original lookup.
     */
    @Override
    public int f(int position) {

        int type = adapter.b(position);

        if (type == 268435729 && adapter == null) {
            throw null;
        }

        if (type == 268436275 && adapter == null) {
            throw null;
        }

        AppListAdapter baseQuickAdapter = adapter;

        if (baseQuickAdapter.spanSizeCallback == null) {

            if (!baseQuickAdapter.isFixedViewType(type)) {
                // Without a callback, normal items keep the span the layout manager already used.
                return originalLookup.f(position);
            }

        } else if (!baseQuickAdapter.isFixedViewType(type)) {

            SpanSizeCallback spanSizeLookup = adapter.spanSizeCallback;

            if (spanSizeLookup != null) {
                return spanSizeLookup.getSpanSize((GridLayoutManager) layoutManager, type, position + 0);
            } else {
                g_2.i();
                throw null;
            }
        }

        // 固定类型占满整行
        return ((GridLayoutManager) layoutManager).H;
    }

    public GridSpanSizeLookup(AppListAdapter baseQuickAdapter, RecyclerView.m_2 layoutManager, GridLayoutManager.c originalLookup) {
        super();
        this.adapter = baseQuickAdapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }
}
