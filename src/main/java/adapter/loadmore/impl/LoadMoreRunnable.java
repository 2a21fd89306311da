/*
 * Runnable that LoadMoreController.loadMore posts. When run, it reads the controller's request
 * listener at that moment, so the listener set at run time is the one called, and nothing happens
 * if none is set.
 */
package adapter.loadmore.impl;

import adapter.listener.RequestLoadMoreListener;

/**
 * 通知加载更多的回调
 */
public final class LoadMoreRunnable implements Runnable {

    // 需要当前的对象
    public final LoadMoreController controller;

    @Override
    public final void run() {
        RequestLoadMoreListener requestListener = controller.requestListener;

        // 存在的时候才会请求加载
        if (requestListener != null) {
            requestListener.onLoadMoreRequested();
        }
    }

    // 构造函数持有当前对象
    public LoadMoreRunnable(LoadMoreController loadMoreController) {
        controller = loadMoreController;
    }
}
