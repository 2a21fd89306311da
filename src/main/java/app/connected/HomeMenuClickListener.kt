/*
 * Routes clicks from HomeFragment's views to actions on its hosting HomeActivity, with the integer
 * kind fixed when the listener is built choosing the action. Each click reads the fragment's
 * activity at that moment and casts it. The action then opens a screen, shows a dialog, opens the
 * server list or tries to connect. Kinds outside 0 to 7 throw NullPointerException instead of
 * being ignored.
 */
package app.connected

import android.view.View
import android.content.Intent
import android.widget.TextView
import android.widget.Toast
import app.ViewIds
import app.network.ServerSelector
import com.soldemex.freevpn.hotspotvpn.activity.FAQActivity
import com.soldemex.freevpn.hotspotvpn.activity.FeedbackActivity
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity
import com.soldemex.freevpn.hotspotvpn.activity.SettingActivity
import app.util.AppHelper

/** Click handler of [HomeFragment]; [kind] selects the action run on the hosting [HomeActivity]. */
class HomeMenuClickListener(@JvmField val kind: Int, @JvmField val fragment: Any?) : View.OnClickListener {
    /**
     * fragment must be a HomeFragment attached to a HomeActivity, or the cast throws.
     */
    override fun onClick(v: View?) {
        var homeActivity: HomeActivity
        var updateView: View?
        when (kind) {
            0 -> {
                // The activity is looked up on each click, not stored, so a listener made before
                // the fragment attaches still works if it is attached by click time.
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, SettingActivity::class.java))
            }
            1 -> {
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                homeActivity.showRatingDialog()
            }
            2 -> {
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, FeedbackActivity::class.java))
            }
            3 -> {
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                homeActivity.shareApp()
            }
            4 -> {
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                homeActivity.startActivity(Intent(homeActivity, FAQActivity::class.java))
            }
            5 -> {
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                updateView = (fragment as HomeFragment).findCachedView(ViewIds.tv_home_update)
                // The version text comes from the update label when the user clicks, so the dialog
                // shows whatever the fragment last wrote there.
                homeActivity.showVersionDialog((updateView as TextView).text.toString(), 2)
            }
            // Kind 6 reads the activity inline because it is used only once.
            6 -> ((fragment as HomeFragment).activity as HomeActivity).openServerList()
            7 -> {
                // Each click of kind 7 makes at most one connection attempt, with no retry after a
                // failed network check.
                homeActivity = (fragment as HomeFragment).activity as HomeActivity
                // Without a network, the user gets a toast and no connection attempt is made.
                if (!ServerSelector.isNetworkAvailable(homeActivity)) {
                    Toast.makeText(homeActivity, "Network error !  Please check your network!", Toast.LENGTH_LONG).show()
                } else {
                    homeActivity.startConnection()
                }
                // AppHelper.logEvent runs after either branch, so it also runs when the network
                // check fails.
                AppHelper.logEvent(homeActivity, "Main_Start")
            }
            else -> throw NullPointerException()
        }
    }
}
