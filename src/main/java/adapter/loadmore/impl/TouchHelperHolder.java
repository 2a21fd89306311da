/*
 * Mutable holder for an ItemTouchHelper, used by DragSwipeCallback.
 */
package adapter.loadmore.impl;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 记录拖拽滑动功能的实现
 */
public class TouchHelperHolder {
    public ItemTouchHelper itemTouchHelper;
}
