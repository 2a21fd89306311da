/*
 * Handles a tap on a server row inside an expanded country group. While the pull-to-refresh
 * spinner runs, it only shows a toast. Otherwise it wraps the tapped Server in a Bundle under
 * "server", sets that as the activity result under "choice", and closes the screen.
 */
package app.connected

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ViewIds
import com.soldemex.freevpn.hotspotvpn.activity.ServersActivity
import com.soldemex.freevpn.hotspotvpn.entity.Server
import app.util.AppHelper

class ChildClickListener(val fragment: ServerListFragment) : ExpandableListView.OnChildClickListener {

    override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val srl = fragment.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
        // Selection is blocked while pinging runs, and returning true marks the click as consumed.
        if(srl.isRefreshing){
            Toast.makeText(fragment.context, "Please wait for pinging finished.", Toast.LENGTH_LONG).show()
            return true
        }
        // Group and child positions index straight into mGroupData, so that list must match the
        // groups the adapter shows.
        val child = fragment.mGroupData[groupPosition].children[childPosition] as Any?
        if (child is Server) {
            AppHelper.logCountry(fragment.context, child.country)
            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("server", child)
            intent.putExtra("choice", bundle)
            (fragment.activity as ServersActivity).setResult(Activity.RESULT_OK, intent)
            (fragment.activity as ServersActivity).onBackPressed()
        }
        return true
    }
}
