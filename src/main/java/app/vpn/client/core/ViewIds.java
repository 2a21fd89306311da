/*
 * Aliases the view ids used by the screens in this package. Each constant holds the same value as
 * the matching R.id field, so a lookup with either name returns the same view.
 */
package app.vpn.client.core;

import com.soldemex.freevpn.hotspotvpn.R;

// View ids, the same as R.id
public final class ViewIds {
    /**
     * These are copied from R.id when the class loads. Renaming or removing an id in a layout
     * therefore breaks compilation here instead of failing later at run time.
     */
    public static final int et_mail = R.id.et_mail;
    public static final int et_msg = R.id.et_msg;
    public static final int expandList = R.id.expandList;
    public static final int flow_layout = R.id.flow_layout;
    public static final int item_switch_notification = R.id.item_switch_notification;
    public static final int ivBack = R.id.ivBack;
    public static final int ivRightAction = R.id.ivRightAction;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_privacy_close = R.id.iv_privacy_close;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tvDescription = R.id.tvDescription;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tv_num_mail = R.id.tv_num_mail;
    public static final int tv_num_msg = R.id.tv_num_msg;
    public static final int tv_privacy = R.id.tv_privacy;
    public static final int tv_privacy_accept = R.id.tv_privacy_accept;
    public static final int tv_share = R.id.tv_share;
    public static final int tv_submit = R.id.tv_submit;
    public static final int tv_timer = R.id.tv_timer;
    public static final int viewPager = R.id.viewPager;
}
