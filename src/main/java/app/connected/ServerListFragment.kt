/*
 * Shows the server list grouped by country and refreshes it from several addresses. When the view
 * is created, any cached list is drawn at once. Then startPingRequests sends one request per
 * address read from the cached or asset JSON. The first non-empty decrypted list wins, cancels the
 * other requests and goes to ServerDelayTask on a new thread. buildServerList turns mServerData
 * into country groups led by an auto pick and posts to ServerHandler, which fills the adapter and
 * stops the spinner; the address, response and error counters decide when a round has failed.
 */
package app.connected

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ViewIds
import app.adapter.ServerListAdapter
import app.network.AssetLoader
import app.network.ServerSelector
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.soldemex.freevpn.hotspotvpn.App
import com.soldemex.freevpn.hotspotvpn.R
import com.soldemex.freevpn.hotspotvpn.activity.ServersActivity
import com.soldemex.freevpn.hotspotvpn.entity.Server
import com.soldemex.freevpn.hotspotvpn.entity.ServerGroupData
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData
import com.soldemex.freevpn.hotspotvpn.entity.ServerSectionData
import com.google.gson.Gson
import app.util.AppHelper
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * 去问一个IP是否包含服务器列表
 *
 * 当网络库成功获取服务器列表时：
 * 0. 记录更新时间
 * 1. ping服务器
 */
class ServerListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {


    /**
     * This is the list that buildServerList reads; onViewCreated sets it from the cached JSON.
     */
    @JvmField
    internal var mServerData: ServerInfoData? = null
    /**
     * Set by the first response with a non-empty list, after which later responses return early
     * and the failure message is no longer posted; only restartLoading clears it.
     */
    internal var serversReceived = false// download successfully
    /**
     * Counts the addresses in the current round. Once errorCount + responseCount reaches it with
     * nothing received, message 2 is posted. For example, 3 addresses with two errors and one
     * empty-list response give 2 + 1 = 3, so the spinner stops.
     */
    var ipCount: Int = 0
    var responseCount: Int = 0
    var errorCount: Int = 0 // 加载失败的个数
    /**
     * Mirrors onResume/onPause; together with refreshPending it decides whether the interstitial
     * is shown after a rebuild.
     */
    var resumed: Boolean = false
    /**
     * Only a pull-to-refresh sets this, so the initial load never shows the ad; it is cleared once
     * the ad is requested.
     */
    var refreshPending = false

    /**
     * Holds views by id for findCachedView; onDestroyView empties it because those views belong to
     * the destroyed hierarchy.
     */
    private val viewCache = HashMap<Int, View>()

    fun findCachedView(id: Int): View? {
        // Returns the cached view, otherwise looks it up in the current view and caches any hit.
        // It gives null before a view exists or when the id is absent, and misses are not cached.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /**
     * Created in onViewCreated; ServerHandler fills its groups on message 1.
     */
    lateinit var mAdapter: ServerListAdapter

     /**
      * Until onViewCreated creates it, every mHandler?.sendMessage call is silently skipped.
      */
     var mHandler: ServerHandler?  =null
    /**
     * Index 0 is the auto pick and the rest are countries ordered by fastest delay. The click
     * listeners index it by list position, and ServerHandler copies it into the adapter on message
     * 1.
     */
    var mGroupData = ArrayList<ServerGroupData>()


    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before the cached list is built below, because message 1 fills
        // mAdapter.groups.
        mAdapter = ServerListAdapter(context)
        requireView().findViewById<ExpandableListView>(ViewIds.lvFreeServers).setAdapter(mAdapter)


        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setColorSchemeResources(R.color.colorPrimary)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)

        requireView().findViewById<ExpandableListView>(ViewIds.lvFreeServers).setOnChildClickListener(ChildClickListener(this@ServerListFragment))
        requireView().findViewById<ExpandableListView>(ViewIds.lvFreeServers).setOnGroupClickListener(GroupClickListener(this@ServerListFragment))

        // Must be created before buildServerList, which posts message 1 through it. The
        // no-argument Handler created here runs its messages on this thread's looper.
        mHandler = ServerHandler(this)

        // 初始化时刷新.
        val json = AppHelper.getCachedServers(context)
        // A cached list is drawn at once so the screen isn't empty during the network round; an
        // empty string or an empty servers list skips this.
        if (json.isNotEmpty()) {
            mServerData = Gson().fromJson(json, ServerInfoData::class.java)
            if (mServerData != null && mServerData?.servers != null) {
                if (mServerData!!.servers.size > 0) {
                    // has loaded servers json, just build layout
                    buildServerList()
                }
            }
        }

        // The spinner always starts here and only message 1 or 2 stops it; while it spins,
        // ChildClickListener refuses selections.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
        Toast.makeText(context, R.string.server_loading_list, Toast.LENGTH_SHORT).show()
        AppHelper.logEvent(context, "SL_AutoRef")
        startPingRequests()

    }

    /**
     * The fragment is the request tag, the same object later passed to AppHelper.cancelRequests
     * once a list is accepted.
     */
    fun fetchServerList(url: String) {
        //取服务器列表
        val request = AndroidNetworking.get(url)
                .setTag(this)
                .setPriority(Priority.HIGH)
                .build()

        request.getAsString(object : StringRequestListener {
            override fun onError(anError: ANError) {
                anError.printStackTrace()
                // While no list has been accepted, every failure that brings errorCount +
                // responseCount up to ipCount or beyond posts message 2.
                errorCount++
                // refresh && log error && show result once every address has answered
                if (!serversReceived && errorCount + responseCount >= ipCount) {
                    AppHelper.logServerListFailed(context)

                    val message = Message()
                    message.what = 2
                    mHandler?.sendMessage(message)

                }
            }

            override fun onResponse(response: String) {

                // An empty body is sent to onError below, so it counts as an error rather than a
                // response.
                if (response.isNotEmpty()) {

                    // A list was already accepted from another address, so this answer is ignored
                    // and not counted.
                    if(serversReceived){
                        return
                    }
                    AppHelper.logServerListSucceeded(context)

                    // log time cost
                    val costTime = System.currentTimeMillis() - startTime
                    // The time is measured from the startTime set in startPingRequests, and
                    // integer division gives whole seconds, so 2500 ms logs 2.
                    AppHelper.logServerListTime(context, costTime /1000)

                    // Counted before the body is decrypted and parsed, so an answer whose list
                    // turns out empty still completes the round.
                    responseCount++
                    val json = AppHelper.decrypt(context, response)
                    val serverInfo = Gson().fromJson(json, ServerInfoData::class.java)

                    if (serverInfo != null && serverInfo.servers != null && serverInfo.servers.size != 0) {

                        // The flag is set first and then the outstanding requests tagged with this
                        // fragment are cancelled, so late answers are ignored.
                        serversReceived = true
                        AppHelper.cancelRequests(this@ServerListFragment)

                        // save time
                        val editor = context!!.getSharedPreferences("servers", Context.MODE_PRIVATE).edit()
                        // Records in the "servers" preferences when a list was last received.
                        editor.putLong("last_server_time", System.currentTimeMillis())
                        editor.apply()

                        Toast.makeText(context, R.string.server_loading_ping, Toast.LENGTH_SHORT).show()

                        // The accepted list and the fragment go to ServerDelayTask on a new
                        // thread, away from the main thread.
                        val runnable = ServerDelayTask(this@ServerListFragment, serverInfo)
                        val thread = Thread(runnable)
                        thread.start()
                    }
                    else if (errorCount + responseCount >= ipCount) {
                        // show result
                        val message = Message()
                        // The list was empty; if this was the last address to answer, the round
                        // ends with message 2.
                        message.what = 2
                        mHandler?.sendMessage(message)


                    }
                } else onError(ANError("empty response"))
            }

        })
    }

    /**
     * Does nothing and posts no message when mServerData is null or has no servers.
     */
    fun buildServerList() {

        if (mServerData != null && mServerData!!.servers != null && mServerData!!.servers.size > 0) {

            val data = ArrayList<Any>()
            val recommendData = ArrayList<Server>()
            val serverMap = HashMap<String, Server>() // save the servers which have lower delay in the same country
            val serversByCountry = HashMap<String, ArrayList<Server>>()
            var bestServer = mServerData!!.servers[0]
            // Only a server with a delay under 1600 can replace servers[0] as the auto pick; with
            // delays 2000 and 1800, the pick stays the first server at 2000.
            var bestDelay = 1600L // 自动选中的服务器的延迟时间

            // save min delay
            for (s in mServerData!!.servers) {
                // Countries are grouped case-insensitively by lowercasing the code, and both maps
                // use this key.
                val key = s.country.lowercase()
                if (serverMap.containsKey(key)) {
                    val ss = serverMap[key]
                    // The comparison is strict, so on a tie the server seen first stays as the
                    // country's pick.
                    if (ss!!.delay > s.delay) {
                        serverMap.put(key, s)
                    }
                } else {
                    serverMap[key] = s
                }


                // 自动选中的服务器的延迟时间
                if (bestDelay > s.delay) {
                    bestServer = s
                    bestDelay = s.delay
                }


                // save server by country
                var serverList = serversByCountry[key]
                if (serverList == null) {
                    serverList = ArrayList()
                }
                serverList.add(s)

                serversByCountry[key] = serverList
            }


            //////////////////// Recommend List
            recommendData.addAll(serverMap.values)
            Collections.sort(recommendData, ServerDelayComparator())

            // A fresh copy carries the auto flag, so the listed original stays unflagged;
            // GroupClickListener recognises the auto choice by this flag.
            val recommendServer = Server(bestServer.country, bestServer.country_name,
                    bestServer.alisa_name, bestServer.host, bestServer.load, bestServer.delay)
            recommendServer.isAuto = true
            data.add(0, recommendServer)


            if (recommendData.size > 0) {
                // recommend list
                data.add(ServerSectionData("Recommend"))
                data.addAll(recommendData)
            }


            //// build server by country list , sort country by connect delay, sort server by connect delay

            val serverListData = ArrayList<ServerGroupData>()

            val values = serversByCountry.values
            for (servers in values) {
                // Sorting each country ascending makes servers[0] its fastest, which becomes the
                // group's fasterServer. Every list holds at least one server because it is created
                // on its first add.
                Collections.sort(servers, ServerListDelayComparator())

                serverListData.add(ServerGroupData(false, servers[0], servers))
            }

            // Shared app-wide; these are the same lists, sorted in place, not copies.
            App.instance.serversByCountry = serversByCountry

            // Sorted before the auto group is inserted, so that group always stays at index 0.
            Collections.sort(serverListData, GroupFasterDelayComparator)
            // The auto group has no children, and its server is chosen by tapping the header.
            serverListData.add(0, ServerGroupData(true, recommendServer, null))
            // The list is replaced rather than changed in place, and ServerHandler copies it into
            // the adapter when it handles message 1.
            mGroupData = serverListData

            val message = Message()
            message.what = 1
            mHandler?.sendMessage(message)
        }
    }

    override fun onRefresh() {
        // Without a network the round is not started, and the toast is the only feedback.
        if (!ServerSelector.isNetworkAvailable(context)) {
            try {
                Toast.makeText(context, "Network error !  Please check your network!", Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
            }

            return
        }

        // Marks the round as user-started, so a successful rebuild may show the interstitial.
        refreshPending = true
        restartLoading()
    }

    /**
     * Start of the current round; startPingRequests resets it and it is read when the first list
     * arrives.
     */
    var startTime = System.currentTimeMillis()
      fun startPingRequests() {
        startTime = System.currentTimeMillis()
        // The address list comes from the cached servers JSON, or from the asset "c" when that is
        // null or empty.
        var json: String? = AppHelper.getCachedServers(context)
        if(json.isNullOrEmpty()){
            json = AssetLoader.readAsset(context, "c")
        }
        var serverInfo : ServerInfoData? =null

        if (json != null) {
            serverInfo = Gson().fromJson(json, ServerInfoData::class.java)

            if(serverInfo!=null && serverInfo.ips != null){
                // ipCount includes every entry, and each entry gets at most one request, with http
                // preferred over https.
                ipCount = serverInfo.ips.size
                for(ip in serverInfo.ips){
                        // 启动网络加载
                        if (!ip.http.isNullOrEmpty())
                            fetchServerList("http://" + ip.http)
                        else if (!ip.https.isNullOrEmpty())
                            fetchServerList("https://" + ip.https)
                }
            }
            else{
                // If the JSON does not parse or has no address list, the round ends at once with
                // message 2.
                val message = Message()
                message.what = 2
                mHandler?.sendMessage(message)
            }
        }
    }


    /**
     * Resets the per-round counters; startPingRequests resets ipCount and startTime. mGroupData is
     * left alone, so the current list stays visible until a new one is built.
     */
    fun restartLoading() {
        Toast.makeText(context, R.string.server_loading_list, Toast.LENGTH_SHORT).show()

        serversReceived = false
        responseCount = 0
        errorCount = 0

        startPingRequests()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_free_server, container, false)
    }


    /**
     * Applies list updates on the looper it was created on. What 1 fills the adapter from
     * mGroupData, stops the spinner and may show the interstitial; what 2 stops the spinner and
     * warns when there are no groups at all.
     */
    class ServerHandler(fragment: ServerListFragment) : Handler() {

        /**
         * Weak, so queued messages do not keep a destroyed fragment alive; messages arriving after
         * the fragment is collected are dropped.
         */
        val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get() ?: return

            when (msg.what) {
                1 -> {
                    // Copies rather than shares the list, so the adapter's groups only change
                    // here.
                    fragment.mAdapter.groups.clear()
                    fragment.mAdapter.groups.addAll(fragment.mGroupData)


                    fragment.mAdapter.notifyDataSetChanged()


                    val srl = fragment.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                    srl?.isRefreshing = false

                if (fragment.resumed && fragment.refreshPending) {
                        (fragment.activity as ServersActivity).showInterstitialAd()
                        fragment.refreshPending = false
                    }
                }
                2 -> {
                    val srl = fragment.view?.findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout)
                    srl?.isRefreshing = false
                    // A list drawn from the cache keeps mGroupData non-empty, so a failed round
                    // then passes without this warning.
                    if (fragment.mGroupData.size == 0) {
                        Toast.makeText(fragment.context, "No useful VPN, Please try again later.", Toast.LENGTH_LONG).show()
                    }

                }
            }

        }
    }


}
