/*
 * Callback that LoadMoreRunnable calls after loadMore posts it, to ask for more data.
 */
package adapter.listener;

/**
 * 请求加载更多的回调
 */
public interface RequestLoadMoreListener {
    void onLoadMoreRequested();
}
