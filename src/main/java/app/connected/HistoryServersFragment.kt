/*
 * Shows the servers saved in a local Room database, lets the user pick one to hand back to the
 * hosting activity, and re-pings the list on swipe-to-refresh. On view creation the fragment opens
 * the database, copies the stored rows into `items` and the adapter, and creates a handler on the
 * main thread. A refresh starts a worker thread that pings every server and writes each new delay
 * back to the database. The worker then replaces `items` and posts a message, so the spinner stop
 * and the adapter update run on the main thread. The `pinging` flag is set for the whole run and
 * blocks both new refreshes and server selection.
 */
package app.connected

import adapter.base.AppListAdapter
import adapter.item.MultiItem
import adapter.listener.OnItemChildClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ViewIds
import app.adapter.ServerAdapter
import app.network.ServerSelector
import com.soldemex.freevpn.hotspotvpn.R
import com.soldemex.freevpn.hotspotvpn.activity.ServersActivity
import com.soldemex.freevpn.hotspotvpn.db.AppDatabase
import com.soldemex.freevpn.hotspotvpn.entity.Server
import common.util.AppUtils
import java.lang.ref.WeakReference

/**
 * Lists the history servers inside [ServersActivity].
 */
class HistoryServersFragment : Fragment(), OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set just before the worker thread starts and cleared at its end; `onItemChildClick` and
     * `refreshServers` both read it.
     */
    private var pinging: Boolean = false
    /**
     * Read once in `onViewCreated`; stays null when no context was available, in which case
     * `refreshServers` returns without pinging.
     */
    private  var servers: MutableList<Server>? = null
    private lateinit var mAdapter: ServerAdapter
    private var database : AppDatabase? = null

    private var handler: HistoryHandler? = null
    /**
     * The no-argument `Handler` constructor binds to the creating thread's Looper; since it is
     * built in `onViewCreated`, `handleMessage` runs on the main thread. The weak reference lets
     * the fragment be collected while a message is pending, and the message is then dropped.
     */
    private class HistoryHandler(fragment: HistoryServersFragment) : Handler() {
        private val fragmentRef: WeakReference<HistoryServersFragment> = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()
            if (fragment != null) {
                // After `onDestroyView` the view is null and the spinner update is skipped.
                fragment.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)?.isRefreshing = false
                // Reads the list the worker thread assigned to `items` just before posting.
                fragment.mAdapter.setItems(fragment.items)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_history_server, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(ViewIds.rvHistoryServers).layoutManager =
            LinearLayoutManager(context)

        mAdapter = ServerAdapter().apply {
            itemChildClickListener = this@HistoryServersFragment
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvHistoryServers).adapter = mAdapter

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            .setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
            .setOnRefreshListener(this)

        //Get Database instance
        val context = context
        if (context != null) {
            // `allowMainThreadQueries` lets the following `getListServer` call run synchronously
            // on the main thread.
            database = Room.databaseBuilder(context,AppDatabase::class.java,"my_db").allowMainThreadQueries().build()
        }
        servers = database?.getDao()?.getListServer()

        servers?.let {
            // `items` is a separate list holding the same `Server` objects, so later replacing it
            // leaves `servers` untouched.
            items.clear()
            items.addAll(it)
            mAdapter.setItems(items)
        }
        handler = HistoryHandler(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        database?.close()
    }

    override fun onItemChildClick(
        adapter: AppListAdapter<*, *>, view: View,
        position: Int
    ) {
        // While a ping runs, selection is refused with a toast.
        if (pinging) {
            Toast.makeText(context,"Please wait for pinging finished.",Toast.LENGTH_LONG).show()
            return
        }
        val clickItem = mAdapter.data[position] as MultiItem
        // Only `Server` rows produce a result; any other item type is ignored.
        if (clickItem is Server) {
            AppUtils.logCountry(context, clickItem.country)
            val intent = Intent()
            val extras = Bundle()
            // The caller receives the server nested in a Bundle under "choice", keyed "server",
            // and the back press then closes the screen with that result.
            extras.putParcelable("server", clickItem)
            intent.putExtra("choice", extras)
            (activity as ServersActivity).setResult(Activity.RESULT_OK, intent)
            (activity as ServersActivity).onBackPressed()
        }
    }

    // Swipe down to refresh servers.
    override fun onRefresh() {
        refreshServers()
    }

    private var items: MutableList<MultiItem> = ArrayList<MultiItem>()
    fun refreshServers() {
        // Offline: only a toast is shown, and any exception from showing it is swallowed.
        if (!ServerSelector.isNetworkAvailable(context)) {
            try {
                Toast.makeText(
                    context,
                    "Network error !  Please check your network!",
                    Toast.LENGTH_LONG
                ).show()
            } catch (e: Exception) {
            }
        } else {
            if (servers == null) {
                return
            }
            if (pinging) {
                return
            }
            // The spinner is turned on here and turned off only by `HistoryHandler`.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
            pinging = true
            Toast.makeText(context, R.string.server_loading_ping, Toast.LENGTH_SHORT).show()
            Thread(Runnable {
                val pingedServers = ServerSelector.pingServers(
                    context,
                    servers
                )
                val pingedItems = ArrayList<MultiItem>()
                if (pingedServers != null) {
                    pingedItems.addAll(pingedServers)
                    for(server in pingedServers){
                        // Rows are matched by `alisa_name`, so for three pinged servers three
                        // delay updates are issued.
                        database?.getDao()?.updateDelayServer(server.alisa_name,server.delay)
                    }
                }
                // A null ping result leaves `pingedItems` empty, so the adapter is then shown an
                // empty list.
                items = pingedItems
                val message = Message()
                message.what = 1
                // The message's `what` value is not checked by `HistoryHandler`.
                handler?.sendMessage(message)
                // Cleared only after the message is posted, so the list may already be on screen
                // while clicks are still refused briefly.
                pinging = false
            }).start()
        }
    }
}
