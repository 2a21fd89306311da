/*
 * Aliases layout view ids inside this package. Each constant holds the same value as the matching
 * R.id field, so findViewById with either name returns the same view.
 */
package app;

import com.soldemex.freevpn.hotspotvpn.R;

// View ids, the same as R.id
public final class ViewIds {
    /**
     * These are copied from R.id when the class loads. Renaming or removing an id in the layouts
     * therefore breaks compilation here rather than failing at run time.
     */
    public static final int fl_ad_placeholder = R.id.fl_ad_placeholder;
    public static final int iv_home_feedback = R.id.iv_home_feedback;
    public static final int iv_home_like = R.id.iv_home_like;
    public static final int iv_home_loading = R.id.iv_home_loading;
    public static final int iv_home_question = R.id.iv_home_question;
    public static final int iv_home_setting = R.id.iv_home_setting;
    public static final int iv_home_share = R.id.iv_home_share;
    public static final int iv_home_start_loading = R.id.iv_home_start_loading;
    public static final int layout_start = R.id.layout_start;
    public static final int lvFreeServers = R.id.lvFreeServers;
    public static final int rvHistoryServers = R.id.rvHistoryServers;
    public static final int rv_apps = R.id.rv_apps;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int tv_home_loading = R.id.tv_home_loading;
    public static final int tv_home_server = R.id.tv_home_server;
    public static final int tv_home_update = R.id.tv_home_update;
}
