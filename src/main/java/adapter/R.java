package adapter;

// The ids adapter/* uses, the same as the app's R.id
public final class R {
    public static final int load_more_loading_view = com.soldemex.freevpn.hotspotvpn.R.id.load_more_loading_view;
    public static final int load_more_load_complete_view = com.soldemex.freevpn.hotspotvpn.R.id.load_more_load_complete_view;
    public static final int load_more_load_end_view = com.soldemex.freevpn.hotspotvpn.R.id.load_more_load_end_view;
    public static final int load_more_load_fail_view = com.soldemex.freevpn.hotspotvpn.R.id.load_more_load_fail_view;
    public static final int BaseQuickAdapter_dragging_support = com.soldemex.freevpn.hotspotvpn.R.id.BaseQuickAdapter_dragging_support;
    public static final int BaseQuickAdapter_swiping_support = com.soldemex.freevpn.hotspotvpn.R.id.BaseQuickAdapter_swiping_support;
}
