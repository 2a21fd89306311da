/*
 * Handles the two buttons of the servers screen, with each listener bound to a fixed kind and to
 * the ServersActivity. Kind 0 reports RESULT_OK to the caller and then navigates back. Kind 1
 * refreshes whichever fragment is currently shown, and does nothing when none is set or its type
 * is not recognised.
 */
package com.soldemex.freevpn.hotspotvpn.activity

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ViewIds
import app.connected.HistoryServersFragment
import app.connected.ServerListFragment
import app.network.ServerSelector
import app.util.AppHelper

/** Click handler of the servers screen: [kind] 0 goes back, 1 refreshes the fragment on show. */
class ServersClickListener(@JvmField val kind: Int, @JvmField val activity: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // activity must be a ServersActivity. Any kind other than 0 or 1 throws
        // NullPointerException.
        when (kind) {
            // setResult runs before onBackPressed so the result is already stored when the
            // activity finishes.
            0 -> {
                (activity as ServersActivity).setResult(Activity.RESULT_OK)
                (activity as ServersActivity).onBackPressed()
            }
            // The null-safe let means a tap before any fragment is set does nothing.
            1 -> (activity as ServersActivity).currentFragment?.let { currentFragment ->
                when (currentFragment) {
                    is ServerListFragment -> {
                        // The event is logged on every refresh tap, even when the network check
                        // below then fails.
                        AppHelper.logEvent(currentFragment.requireContext(),"SL_Ref")
                        if (!ServerSelector.isNetworkAvailable(currentFragment.requireContext())) {
                            try {
                                // Any exception from building or showing the toast is ignored, and
                                // no reload starts in this branch.
                                Toast.makeText(
                                    currentFragment.requireContext(),
                                    "Network error !  Please check your network!",
                                    Toast.LENGTH_LONG
                                ).show()
                            } catch (e: Exception) {
                            }
                        } else if (!(currentFragment.findCachedView(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing) {
                            (currentFragment.findCachedView(ViewIds.swipeRefreshLayout) as SwipeRefreshLayout).isRefreshing = true
                            // The spinner is switched on before the reload starts. The
                            // isRefreshing check above means a tap during a load that is already
                            // running does not restart it.
                            currentFragment.restartLoading()
                        }
                    }
                    is HistoryServersFragment -> currentFragment.refreshServers()
                    else -> { }
                } 
            }
            else -> throw NullPointerException()
        }
    }
}
