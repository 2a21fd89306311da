package adapter.loadmore.impl;

import g.r.e.o;

/**
 * 记录拖拽滑动功能的实现
 */
public class TouchHelperHolder {
    /**
     * Null until assigned. DragSwipeCallback checks for null before using it.
     */
    public o itemTouchHelper;
}
