/*
 * Click handler for the load-more row that restarts loading through LoadMoreController.loadMore,
 * but only from the Fail or Complete status. Clicks during Loading, after End, or before any
 * status is set do nothing.
 */
package adapter.loadmore.impl;

import android.view.View;

import adapter.loadmore.LoadMoreStatus;

/**
 * 加载更多点击重试
 */
public final class RetryClickListener implements View.OnClickListener {

    public final LoadMoreController controller;

    @Override
    public final void onClick(View v) {
        LoadMoreController controller = this.controller;

        LoadMoreStatus loadMoreStatus = controller.loadMoreStatus;

        // 如果当前状态是加载失败或加载完成，就去加载，重新回到加载中的状态
        if (loadMoreStatus == LoadMoreStatus.Fail || loadMoreStatus == LoadMoreStatus.Complete) {
            controller.loadMore();
        } else if (controller == null) {
            throw null;
        }

    }

    // 定义构造函数，把当前对象传进来
    public RetryClickListener(LoadMoreController loadMoreController) {
        controller = loadMoreController;
    }

}
