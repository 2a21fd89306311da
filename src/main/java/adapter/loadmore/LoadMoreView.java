package adapter.loadmore;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 加载更多的文本封装类，内部实现下面的抽象方法
 */
public abstract class LoadMoreView {
    /**
     * Hidden views use GONE, so they take up no layout space.
     */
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
        // Cases follow the LoadMoreStatus ordinal order Complete, Loading, Fail, End. Reordering
        // the enum changes which views show.
        switch (loadMoreStatus.ordinal()) {
            case 0:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), true);
                setViewVisible(getLoadFailView(holder), false);
                break;
            case 1:
                setViewVisible(getLoadingView(holder), true);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                break;
            case 2:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), true);
                break;
            case 3:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), true);
                // End returns early because it has already shown the end view. The other cases
                // fall through to hide it.
                return;
            // An unknown ordinal leaves all visibility unchanged.
            default:
                return;
        }
        setViewVisible(getLoadEndView(holder), false);
    }
}
