/*
 * Binds AppUseData items into rows of one layout that show an app icon and, in "grid" mode, the
 * app name. Each bound icon gets an AppIconListener, which reads this adapter's packageManager and
 * context to launch the app. The name is made visible and filled only when layoutMode equals
 * "grid" and a PackageManager was obtained. In other modes it is hidden.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.entity.AppUseData;

public final class AppGridAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /** App names are only shown when this is "grid". */
    public final String layoutMode;

    public final Context context;

    public PackageManager packageManager;
    public AppGridAdapter(String layoutMode, Context context) {
        super(R.layout.item_apps_gird, null);
        this.layoutMode = layoutMode;
        this.context = context ;
        PackageManager pm = null;
        // A null context leaves packageManager null, and convert then skips the name even in grid
        // mode.
        if (context != null){
            pm = context.getPackageManager();
        }
        this.packageManager = pm;
    }



    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The cast throws ClassCastException for any item that is not an AppUseData.
        AppUseData mInfo = (AppUseData)item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mInfo, "mInfo");
        holder.setImageDrawable(R.id.item_iv_icon, mInfo.getAppIcon())
        ;
        holder.getView(R.id.item_iv_icon).setOnClickListener(new AppIconListener(this, mInfo));
        if ("grid".equals(this.layoutMode)) {
            if (this.packageManager != null) {
                holder.setVisible(R.id.item_tv_name, true);
                holder.setText(R.id.item_tv_name, mInfo.getAppName());
            }
        } else {
            holder.setGone(R.id.item_tv_name, true);

        }

    }
}
