/*
 * Default LoadMoreView that finds each state view in the holder by a fixed resource id. The
 * inflated load-more layout must therefore contain all four ids. The base class convert does the
 * showing and hiding.
 */
package adapter.loadmore;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import adapter.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 加载更多Simple实现
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        return holder.getView(R.load_more_loading_view);
    }

    @Override
    public View getLoadCompleteView(BaseViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        return holder.getView(R.load_more_load_complete_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        return holder.getView(R.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        return holder.getView(R.load_more_load_fail_view);
    }
}
