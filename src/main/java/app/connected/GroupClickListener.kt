/*
 * Handles a tap on a group header of the server list. Only a group whose fastest server carries
 * the auto flag counts as a choice; buildServerList puts that group first. That tap is logged with
 * the device's country code, and its server is returned to the activity the same way a child tap
 * returns one.
 */
package app.connected

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import com.soldemex.freevpn.hotspotvpn.activity.ServersActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.util.AppHelper
import h.e.a.b

class GroupClickListener(val fragment: ServerListFragment):ExpandableListView.OnGroupClickListener{

    override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int, id: Long): Boolean {

        val group =fragment.mGroupData[groupPosition]
        val server = group.fasterServer
        // Ordinary country groups fall through without any action here.
        if (server.isAuto ) {
            val fromCon = AppHelper.getCountryCode(fragment.requireContext())
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("SL_AutoClk",

                    Bundle().apply { putString("fromCon", fromCon) })

            val map = HashMap<String, String>().apply {
                put("fromCon", fromCon)
            }
            b.b("SL_AutoClk", map)

            val intent = Intent()
            val bundle = Bundle()
            bundle.putParcelable("server", fragment.mGroupData[groupPosition].fasterServer)
            intent.putExtra("choice", bundle)
            (fragment.activity as ServersActivity).setResult(Activity.RESULT_OK, intent)
            (fragment.activity as ServersActivity).onBackPressed()
        }


        // Returning false lets the list expand or collapse the group as usual, including after the
        // auto choice.
        return false
    }
}
