/*
 * Broadcast receiver bound to one HomeActivity that hands every received intent, with its context,
 * to HomeActivity.handleStatusBroadcast. Context and intent are checked non-null first, and a null
 * one throws.
 */
package app.vpn.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkReceiver extends BroadcastReceiver {
    public final HomeActivity activity;

    // 执行初始化方法的时候将执行对象传进来
    public NetworkReceiver(HomeActivity homeActivity) {
        super();
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        HomeActivity.handleStatusBroadcast(this.activity, context, intent);
    }

}
