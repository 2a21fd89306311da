package adapter.loadmore;

/**
 * LoadMoreView.convert depends on this declaration order, so do not reorder the constants.
 */
public enum LoadMoreStatus {

    /**
     * 加载完成
     */
    Complete,

    /**
     * 加载中
     */
    Loading,

    /**
     * 加载失败
     */
    Fail,

    /**
     * 加载结束
     */
    End,

}
