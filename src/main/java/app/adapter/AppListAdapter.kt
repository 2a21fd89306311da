/*
 * Binds ApplicationInfo items into rows, with the layout chosen by viewMode: "grid" shows an icon
 * and a label, "grid_5" shows only the icon, and any other value shows a label, an icon and a
 * Switch. Package names read once from PreferenceUtil.getSelectedApps at construction go into
 * blockedApps. A row's Switch starts checked only when its package is not in that list. Icon
 * clicks go to AppLaunchListener and switch changes go to AppSelectListener, each built with this
 * adapter and the row's ApplicationInfo.
 */
package app.adapter

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Switch
import app.util.PreferenceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.soldemex.freevpn.hotspotvpn.R

class AppListAdapter(val viewMode: String, layoutResId: Int, val mContext: Context?) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {
    // Các ứng dụng có nút gạt bị tắt
    val blockedApps: ArrayList<String> = ArrayList()
    /**
     * Stays null when the adapter is built without a context; label loading is then skipped, so
     * name views keep whatever text they already had.
     */
    var packageManager: PackageManager? = null

    init {
        if (mContext != null) {
            packageManager = mContext.packageManager
            // The entries are copied into blockedApps only here, so later changes to the stored
            // selection are not seen by this adapter.
            blockedApps.addAll(PreferenceUtil.getSelectedApps(mContext))
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed as Any, so anything other than an ApplicationInfo fails with a
        // ClassCastException at this cast.
        val info = item as ApplicationInfo
        if (viewMode == "grid" || viewMode == "grid_5") {
            // Load icon ứng dụng
            holder.setImageDrawable(R.id.item_iv_icon, info.loadIcon(packageManager))
            holder.getView<ImageView>(R.id.item_iv_icon)
                .setOnClickListener(AppLaunchListener(this, info))
            if (viewMode == "grid") {
                if (packageManager != null) {
                    holder.setVisible(R.id.item_tv_name, true)
                    // Load tên ứng dụng
                    val appName = info.loadLabel(
                        (packageManager)!!
                    )
                    // An app with an empty label shows its package name instead.
                    holder.setText(
                        R.id.item_tv_name,
                        if (TextUtils.isEmpty(appName)) info.packageName else appName
                    )
                }
            } else {
                // In "grid_5" the name view is set to gone, so it takes no space in the cell.
                holder.setGone(R.id.item_tv_name, true)
            }
        } else {
            if (packageManager != null) {
                // Load tên ứng dụng
                val appName = info.loadLabel(
                    packageManager!!
                )
                holder.setText(
                    R.id.item_tv_name,
                    if (TextUtils.isEmpty(appName)) info.packageName else appName
                )
                // Load icon ứng dụng
                holder.setImageDrawable(
                    R.id.item_iv_icon,
                    info.loadIcon(packageManager)
                )
            }
            // Nút gạt tắt mở kết nối của ứng dụng
            val appSelect = holder.getView<Switch>(R.id.item_switch)
            // The package name is kept on the Switch itself, so code that only has the view can
            // tell which app it belongs to.
            appSelect.tag = info.packageName
            appSelect.setOnCheckedChangeListener(AppSelectListener(this, info))
            // Because the listener is attached before this line, setting isChecked on a recycled
            // Switch whose old state differs also calls the new AppSelectListener.
            appSelect.isChecked = !blockedApps.contains(info.packageName)
        }
    }
}
