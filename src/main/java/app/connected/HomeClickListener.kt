/*
 * Routes taps on the connected screen's menu to its hosting HomeActivity. Each listener instance
 * is bound to one fixed kind and to the fragment. On a click it resolves the activity through the
 * fragment, then either opens another screen or calls one of the activity's dialog or share
 * methods.
 */
package app.connected

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ViewIds
import com.soldemex.freevpn.hotspotvpn.activity.FAQActivity
import com.soldemex.freevpn.hotspotvpn.activity.FeedbackActivity
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity
import com.soldemex.freevpn.hotspotvpn.activity.SettingActivity

/** Menu click handler of [ConnectedFragment]; [kind] selects the action run on the hosting [HomeActivity]. */
class HomeClickListener(@JvmField val kind: Int, @JvmField val fragment: Any?) : View.OnClickListener {
    /**
     * fragment must be a ConnectedFragment attached to a HomeActivity. A detached fragment or
     * another host makes the cast throw.
     */
    override fun onClick(v: View?) {
        var homeActivity: HomeActivity
        var updateView: View?
        when (kind) {
            // Kinds 0, 2 and 4 each start a new screen with an explicit Intent built from the host
            // activity. Kinds 1 and 3 stay on the host and call its own methods.
            0 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, SettingActivity::class.java))
            }
            1 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                homeActivity.showRatingDialog()
            }
            2 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, FeedbackActivity::class.java))
            }
            3 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                homeActivity.shareApp()
            }
            4 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, FAQActivity::class.java))
            }
            // Only kinds 0 through 5 are handled; any other kind throws NullPointerException.
            5 -> {
                homeActivity = (fragment as ConnectedFragment).activity as HomeActivity
                // The cached view must be a TextView, so its displayed text at click time is what
                // the version dialog receives.
                updateView = (fragment as ConnectedFragment).findCachedView(ViewIds.tv_home_update)
                homeActivity.showVersionDialog((updateView as TextView).text.toString(), 2)
            }
            else -> throw NullPointerException()
        }
    }
}
