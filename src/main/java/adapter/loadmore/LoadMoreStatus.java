package adapter.loadmore;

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
