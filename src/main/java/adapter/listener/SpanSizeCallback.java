/*
 * Callback that GridSpanSizeLookup asks for the column span of non-fixed view types, when the
 * adapter has one set.
 */
package adapter.listener;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid布局Span跨度回调
 */
public interface SpanSizeCallback {
    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
