/*
 * Base for the load-more row, which toggles four state views that subclasses find in a view
 * holder. convert maps a LoadMoreStatus to visibility: for each named status exactly one of the
 * loading, complete, fail or end views is shown. The others are set to GONE, so they take no
 * space. Subclasses only supply the four getters, which convert calls again on each status change.
 */
package adapter.loadmore;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 加载更多的文本封装类，内部实现下面的抽象方法
 */
public abstract class LoadMoreView {
    public final void setViewVisible(View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示加载中状态View
     */
    public abstract View getLoadingView(BaseViewHolder holder);

    /**
     * 显示加载完成状态View
     */
    public abstract View getLoadCompleteView(BaseViewHolder holder);

    /**
     * 显示加载错误状态View
     */
    public abstract View getLoadFailView(BaseViewHolder holder);

    /**
     * 显示加载结束状态View
     */
    public abstract View getLoadEndView(BaseViewHolder holder);

    /**
     * 调用该方法来显示不同的loadmore状态
     */
    public void convert(BaseViewHolder holder, LoadMoreStatus loadMoreStatus) {

        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(loadMoreStatus, "loadMoreStatus");
        // Complete, Loading and Fail break out to the shared hiding of the end view after the
        // switch. End returns early because it has just shown that view. For example, Fail sets
        // loading and complete to GONE, fail to VISIBLE, then end to GONE.
        switch (loadMoreStatus) {
            case Complete:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), true);
                setViewVisible(getLoadFailView(holder), false);
                break;
            case Loading:
                setViewVisible(getLoadingView(holder), true);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                break;
            case Fail:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), true);
                break;
            case End:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), true);
                return;
            default:
                return;
        }
        setViewVisible(getLoadEndView(holder), false);
    }
}
