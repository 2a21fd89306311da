/*
 * ItemTouchHelper callback that enables dragging and swiping of list rows, using the direction
 * bits held in dragFlags and swipeFlags. Header, footer, load-more and empty rows are excluded:
 * they get no movement flags, and clearView leaves their tags alone. For other rows, clearView
 * resets the dragging and swiping tags to false once a gesture ends. onMove accepts a move only
 * between rows of the same view type, and onSwiped has no effect.
 */
package adapter.drag;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import adapter.R;
import adapter.loadmore.impl.TouchHelperHolder;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 拖拽滑动实现类
 */
public class DragSwipeCallback extends ItemTouchHelper.Callback {

    // 可拖拽的标识集合
    public int dragFlags;

    // 可左右滑动的标识集合
    public int swipeFlags;
    public TouchHelperHolder touchHelperHolder;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 调用父类方法
        super.clearView(recyclerView, viewHolder);

        boolean isItemViewTypeExcluded = isItemViewTypeExcluded(viewHolder);

        if (isItemViewTypeExcluded) {
            return;
        }

        Object tag;

        // 带有拖拽标记时清除标记
        tag = viewHolder.itemView.getTag(R.BaseQuickAdapter_dragging_support);
        // A tag that is present must be a Boolean or the cast throws, and a missing tag skips the
        // reset. If a TouchHelperHolder is attached, the view holder is checked non-null before
        // the tag is cleared.
        if (tag != null && (Boolean) viewHolder.itemView.getTag(R.BaseQuickAdapter_dragging_support)) {
            TouchHelperHolder holder = touchHelperHolder;
            if (holder != null) {
                if (holder != null) {
                    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                } else {
                    throw null;
                }
            }

            viewHolder.itemView.setTag(R.BaseQuickAdapter_dragging_support, false);
        }

        // 带有滑动标记时清除标记
        tag = viewHolder.itemView.getTag(R.BaseQuickAdapter_swiping_support);

        if (tag != null && (Boolean) viewHolder.itemView.getTag(R.BaseQuickAdapter_swiping_support)) {
            TouchHelperHolder holder = touchHelperHolder;
            if (holder != null) {
                if (holder != null) {
                    Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                } else {
                    throw null;
                }
            }
            viewHolder.itemView.setTag(R.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        boolean isItemViewTypeExcluded = isItemViewTypeExcluded(viewHolder);

        if (isItemViewTypeExcluded) {
            return 0;
        }

        // The return packs the flags per action state the way ItemTouchHelper.makeMovementFlags
        // does: idle in bits 0-7 (drag or swipe), swipe in bits 8-15 and drag in bits 16-23. With
        // drag UP|DOWN = 3 and swipe LEFT|RIGHT = 12, it gives 196608 + 3072 + 15 = 199695.
        int drag = dragFlags;
        int swipe = swipeFlags;

        // 组合拖拽、空闲和滑动状态下的标识
        return drag << 16 | ((swipe | drag) << 0 | swipe << 8);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rows move only over rows of the same view type.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Matches the four library view types for header, load-more, footer and empty rows. Every
     * other type, including all data types, may move.
     */
    public final boolean isItemViewTypeExcluded(RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        return itemViewType == BaseQuickAdapter.HEADER_VIEW ||
                itemViewType == BaseQuickAdapter.LOAD_MORE_VIEW ||
                itemViewType == BaseQuickAdapter.FOOTER_VIEW ||
                itemViewType == BaseQuickAdapter.EMPTY_VIEW;
    }
}
