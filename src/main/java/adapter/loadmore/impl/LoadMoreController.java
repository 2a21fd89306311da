/*
 * Drives the load-more row. loadMore marks the status Loading, redraws the row after the data, and
 * posts a LoadMoreRunnable that later calls the request listener. The status also works as a
 * guard, so a second loadMore while Loading does nothing. The status starts as null, so the first
 * call goes through. adapter must be set before either method is used.
 */
package adapter.loadmore.impl;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapter.base.AppListAdapter;
import adapter.listener.RequestLoadMoreListener;
import adapter.loadmore.LoadMoreStatus;
import adapter.loadmore.LoadMoreView;

import java.util.List;

/**
 * 加载更多的控制类
 */
public class LoadMoreController {

    // 加载更多的视图
    public LoadMoreView loadMoreView;

    // adapter 实现类
    public AppListAdapter<?, ?> adapter;

    public final int getLoadMoreViewPosition() {

        AppListAdapter adapter = this.adapter;

        if (adapter != null) {

            List<?> data = adapter.data;

            // The row sits right after the data items, so its position equals the item count: with
            // 20 items it is 20.
            return data.size();
        } else {
            throw null;
        }

    }

    // 加载更多的回调
    public RequestLoadMoreListener requestListener;

    /**
     * 是否使能加载更多
     */
    public boolean loadMoreEnabled;

    /**
     * 是否正在加载
     */
    public boolean loading;

    /**
     * 当前加载更多的状态
     */
    public LoadMoreStatus loadMoreStatus;

    public final void loadMore() {

        // 判断当前是否在加载中的，如果是的，就不去申请加载，否则就去申请加载
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return;
        }

        // 设置为加载中，开始加载数据
        loadMoreStatus = LoadMoreStatus.Loading;

        RecyclerView.Adapter listAdapter = adapter;

        // 通知刷新加载更多这一行
        listAdapter.notifyItemChanged(getLoadMoreViewPosition());

        // 设置为加载中
        loadMoreStatus = LoadMoreStatus.Loading;

        // 获取recyclerView
        ViewGroup recyclerView = adapter.recyclerView;

        // With no attached RecyclerView the listener is never asked, yet the status stays Loading,
        // so later loadMore calls return early.
        if (recyclerView != null) {

            // 去通知 加载更多  LoadMoreRunnable可用runnable提供 run方法
            recyclerView.post(new LoadMoreRunnable(this));
        }
    }
}
