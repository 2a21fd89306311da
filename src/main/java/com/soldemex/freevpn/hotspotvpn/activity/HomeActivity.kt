/*
 * Runs the main screen of a VPN client. It starts and stops IKEv2 tunnels through strongSwan's
 * VpnStateService, follows OpenVPN status broadcasts, and swaps the frame between an idle
 * HomeFragment and a ConnectedFragment. A connection attempt begins in startConnection. It either
 * builds a profile at once or fetches a server list first, and strongSwan then reports each state
 * change to handleVpnState. On an error, handleVpnState walks App.instance.servers from
 * serverIndex. Fields such as currentState, vpnStarted, ovpnRunning, serverLoaded, requestCount
 * and ipCount hold this shared progress. onCreate must run first, since it creates both fragments,
 * opens the profile store and binds the strongSwan service.
 */
package com.soldemex.freevpn.hotspotvpn.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.room.Room

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener

import com.soldemex.freevpn.hotspotvpn.App
import com.soldemex.freevpn.hotspotvpn.R
import com.soldemex.freevpn.hotspotvpn.db.AppDatabase
import app.ui.dialog.DisconnectDialog
import app.ui.dialog.RateDialog
import app.ui.dialog.UpgradeDialog
import com.soldemex.freevpn.hotspotvpn.entity.AppUseData
import com.soldemex.freevpn.hotspotvpn.entity.Server
import com.soldemex.freevpn.hotspotvpn.entity.ServerInfoData
import app.connected.ConnectedFragment
import app.connected.HomeFragment
import app.report.LogReporter
import com.soldemex.freevpn.hotspotvpn.utils.AESUtils
import app.network.AssetLoader
import app.network.TrafficMonitor
import app.network.TrafficSampler
import app.vpn.status.AdsConfigCallback
import app.vpn.status.AppNameComparator
import app.vpn.status.ConnectionStateTask
import app.vpn.status.DismissDialogListener
import app.vpn.status.InterstitialAdActivity
import app.vpn.status.ServerConnectTask
import app.vpn.status.ServerSwitchTask

import com.google.gson.Gson

import de.blinkt.openvpn.LaunchVPN
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus

import app.util.AppHelper

import java.nio.charset.Charset
import java.util.ArrayList
import java.util.TreeSet
import java.util.UUID

import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.VpnStateService

/**
 * Main-thread hub for every connection event. It is the rating and share target of RateDialog, the
 * strongSwan state listener, the TrafficMonitor listener, and the handler for disconnect and
 * upgrade dialog actions. Each path ends in changeState, which keeps currentState and the visible
 * fragment in step.
 */
class HomeActivity : InterstitialAdActivity(), RatingBar.OnRatingBarChangeListener, RateDialog.ShareListener,
    VpnStateService.VpnStateListener,
    TrafficMonitor.TrafficListener, DisconnectDialog.DisconnectListener, UpgradeDialog.UpgradeListener {
    /**
     * Set by the first list response that parses with at least one server; later responses are
     * then ignored in requestServerList.
     */
    var serverLoaded: Boolean = false
    /**
     * Number of address entries that loadServerUrls requested in the current round.
     */
    var ipCount: Int = 0
    /**
     * Responses and failures counted so far in the current round. When this reaches ipCount with
     * no list loaded, the user is told no VPN is available.
     */
    var requestCount: Int = 0
    /**
     * True only when a list fetch belongs to a connection attempt. The background refresh in
     * onCreate leaves it false, so a parsed list then starts no ServerConnectTask and the upgrade
     * dialog is not held back.
     */
    var fetchingServers: Boolean = false
    /**
     * Room database built in onCreate, where main-thread queries are enabled; null until then.
     */
    var database: AppDatabase? = null
    var vpnProfile: VpnProfile? = null
    /**
     * Cleared before each background app scan and set by loadInstalledApps when appList is
     * complete.
     */
    var appsLoaded: Boolean = false
    lateinit var startFragment: HomeFragment
    lateinit var connectedFragment: ConnectedFragment
    /**
     * Fragment now in frame_container, set after each replace so the native ad receiver refreshes
     * the right one.
     */
    var currentFragment: Fragment? = null
    var ratingDialog: RateDialog? = null
    @JvmField
    var alertDialog: AlertDialog? = null
    /**
     * strongSwan profile store. It is opened in onCreate, reopened by startVpnProfile if an insert
     * throws, and closed in onDestroy.
     */
    var profileDataSource: VpnProfileDataSource? = null
    var statusReceiver: BroadcastReceiver? = null
    var vpnService: OpenVPNService? = null
    /**
     * True from startVpnProfile until strongSwan reports an error, DISABLED or DISCONNECTING.
     * While it is false, handleVpnState ignores states unless isVpnBusy sets it again.
     */
    var vpnStarted: Boolean = false
    /**
     * Set when the bound OpenVPN service is already active; onDisconnect uses it to stop OpenVPN
     * rather than strongSwan.
     */
    var ovpnRunning: Boolean = false
    /**
     * True between onResume and onPause, so a late strongSwan bind registers the listener only
     * while the screen is shown.
     */
    var activityResumed: Boolean = false
    var strongSwanService: VpnStateService? = null
    /**
     * Position in App.instance.servers of the next server to try after a failure.
     */
    var serverIndex: Int = 0
    var disconnectDialog: DisconnectDialog? = null

    var versionDialog: UpgradeDialog? = null

    /**
     * The three state values below are compared by changeState; any other string changes only
     * currentState.
     */
    val toStartState = "to_start"
    val connectingState = "connecting"
    val connectedState = "connected"
    /**
     * Action of the status broadcasts that statusReceiver turns into ConnectionStateTask runs.
     */
    val statusAction = "com.soldemex.freevpn.hotspotvpn.open.VPN_STATUS"

    /**
     * When OpenVPN is already running on bind, replays its last state and message through the same
     * extras a live broadcast carries, so the screen catches up without waiting for the next
     * change.
     */
    val openVpnConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            vpnService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            vpnService = (service as OpenVPNService.LocalBinder).service
            if (VpnStatus.isVPNActive()) {
                ovpnRunning = true
                handleStatusBroadcast(this@HomeActivity, this@HomeActivity, Intent().apply {
                    putExtra("logmessage", VpnStatus.mLaststatemsg)
                    putExtra("status", VpnStatus.mLastLevel.toString())
                })
            }
        }
    }

    /**
     * onResume registers the listener only if the service is already bound, so a bind that
     * completes while resumed registers here and then syncs the screen with the current state.
     */
    val strongSwanConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            strongSwanService = (service as VpnStateService.LocalBinder).service
            if (activityResumed) {
                strongSwanService!!.registerListener(this@HomeActivity)
                handleVpnState(false)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            strongSwanService = null
        }
    }
    /**
     * Starts idle; only changeState writes it.
     */
    var currentState = toStartState

    /**
     * Created on the main thread, so every message runs there. What 0 shows the block alert, 1
     * starts the first server of the list and 3 shows the upgrade notice; returning false leaves
     * the message unconsumed.
     */
    @JvmField
    val messageHandler = Handler(Handler.Callback {
        when (it.what) {
            // Blocked region or locale: reset to idle and show one alert dialog, inflated on first
            // use and reused after.
            0 -> {
                changeState(toStartState)

                if (alertDialog == null) {
                    val builder = AlertDialog.Builder(this@HomeActivity)
                    val view = LayoutInflater.from(this@HomeActivity).inflate(R.layout.layout_alert_zh, null, false)
                    val okTv: TextView = view.findViewById(R.id.alert_zh_tv_ok)
                    okTv.setOnClickListener(DismissDialogListener(this@HomeActivity))

                    builder.setView(view)
                    alertDialog = builder.create()
                }

                alertDialog!!.show()
            }

            // Message 1 begins a list-driven attempt.
            1 -> {
                // The list's first server is tried now, so a fallback starts at the next one
                if (App.currentServer != null) {
                    serverIndex = 1
                } else {
                    if (App.instance.servers!!.size > 0) {
                        serverIndex = 1
                        App.currentServer = App.instance.servers!!.get(0)
                    } else {
                        changeState(toStartState)
                        try {
                            Toast.makeText(this, "Please choose a Server From ServerList", Toast.LENGTH_LONG).show()
                        } catch (e: Exception) {

                        }
                        // An empty list ends the attempt before any profile is built.
                        return@Callback false
                    }
                }
                startVpnProfile()
            }

            // Notice text reaches both fragments at once. The dialog waits while a connection
            // fetch is running, and type 2 keeps its close button.
            3 -> {
                startFragment.setUpdateText(noticeText)
                connectedFragment.showUpdateText(noticeText)

                if (!fetchingServers) {
                    showVersionDialog(noticeText!!, 2)
                }
            }
        }
        false
    })
    /**
     * Upgrade notice from the latest server list, filled when its vcode passes the check in
     * requestServerList.
     */
    var noticeText: String? = ""
    /**
     * Reset before each fetch so the seconds until a list arrives can be logged.
     */
    var startTime: Long = System.currentTimeMillis()
    var isFirst = true
    /**
     * Posts trafficSampler once connected; cancelNotification removes it again.
     */
    var uiHandler = Handler()
    val trafficSampler = TrafficSampler(uiHandler)
    /**
     * UUID of the last inserted strongSwan profile, sent with the disconnect request.
     */
    var profileId = ""
    var lastLevel = VpnStatus.ConnectionStatus.UNKNOWN_LEVEL.toString()

    /**
     * Refreshes the native ad of whichever fragment is current when the ad broadcast arrives.
     */
    val nativeAdReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (currentFragment) {
                is HomeFragment -> (currentFragment as HomeFragment).refreshNativeAd()
                is ConnectedFragment -> (currentFragment as ConnectedFragment).refreshNativeAd()
            }
        }
    }

    /**
     * Share from the rating dialog: open the chooser, close the dialog and log it.
     */
    override fun onShare() {
        shareApp()
        ratingDialog?.dismiss()
        AppHelper.logEvent(this, "Main_Share2")
    }

    /**
     * Formats rates, with the speed flag true, and running totals, with it false, for upload and
     * download. It writes them to the connected fragment's cached views and into an ongoing
     * inbox-style notification.
     */
    override fun onTraffic(inBps: Long, outBps: Long, inBytes: Long, outBytes: Long) {
        val upload = String.format(resources.getString(R.string.statusline_bytecount_2), OpenVPNService.humanReadableByteCount(outBps, true, resources),
            OpenVPNService.humanReadableByteCount(outBytes, false, resources))
        val download = String.format(resources.getString(R.string.statusline_bytecount_3), OpenVPNService.humanReadableByteCount(inBps, true, resources),
            OpenVPNService.humanReadableByteCount(inBytes, false, resources))

        (connectedFragment.findCachedView(R.id.tv_upload_speed) as TextView?)?.text = upload
        (connectedFragment.findCachedView(R.id.tv_download_speed) as TextView?)?.text = download

        // A stored setting of "1" removes the speed notification instead of updating it.
        val hiddenNotification = "1" == AppHelper.getSetting(this, "speed_notification_hidden")
        val manager = App.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (hiddenNotification) {
            manager.cancel("hello_notification", 1)
            return
        }

        // Tapping the notification opens LoadingActivity.
        val intent = Intent(App.appContext, LoadingActivity::class.java)
        val contentIntent = PendingIntent.getActivity(App.appContext, 0,
            intent, 0)

        val builder = NotificationCompat.Builder(App.appContext, "com.soldemex.freevpn.hotspotvpn_speed_notification")
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setOngoing(true)
        builder.setContentIntent(contentIntent)
        builder.setVibrate(longArrayOf(0))
        builder.setSound(null)
        builder.setDefaults(8)
        val style = NotificationCompat.InboxStyle()
        style.addLine(String.format(resources.getString(R.string.statusline_bytecount), upload))
        style.addLine(String.format(resources.getString(R.string.statusline_bytecount_1), download))
        builder.setStyle(style)
        // The channel is created on every call on Android O and later; re-creating an existing
        // channel ID leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("com.soldemex.freevpn.hotspotvpn_speed_notification", "speed", NotificationManager.IMPORTANCE_MIN)
            manager.createNotificationChannel(channel)
        }

        // The fixed tag and id replace the previous notification, so each sample updates one
        // entry.
        manager.notify("hello_notification", 1, builder.build())
    }

    /**
     * Stops whichever engine is active. A running OpenVPN session is stopped through its
     * management interface; otherwise a busy strongSwan tunnel is disconnected and
     * VpnProfileControlActivity gets the profile id. Either way the screen returns to the start
     * fragment.
     */
    override fun onDisconnect() {
        if (ovpnRunning && VpnStatus.isVPNActive()) {
            ovpnRunning = false
            ProfileManager.setConntectedVpnProfileDisconnected(this)
            if (vpnService != null && vpnService!!.management != null) {
                vpnService!!.management.stopVPN(false)
            }
        } else if (vpnStarted && isVpnBusy()) {
            strongSwanService?.disconnect()
            val intent = Intent(applicationContext, VpnProfileControlActivity::class.java)
            intent.action = "org.strongswan.android.action.DISCONNECT"
            intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", profileId)
            startActivityForResult(intent, 1003)
        }
        cancelNotification()
        startFragment.setUpdateText(noticeText)
        // commitAllowingStateLoss lets the swap happen even after the activity state has been
        // saved.
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out)
            replace(R.id.frame_container, startFragment)
            commitAllowingStateLoss()
        }
        currentFragment = startFragment
        showInterstitialAd()
    }

    /**
     * Sets currentState and updates the UI to match. Idle and connecting only restyle the start
     * fragment. Connected swaps in the connected fragment and stores the current server in the
     * database.
     */
    fun changeState(state: String) {
        currentState = state
        when {
            // Errors from the start fragment's views are swallowed, so a state change never aborts
            // here.
            state == toStartState -> try {
                startFragment.showIdleState()
            } catch (e: Exception) {
            }

            state == connectingState -> try {
                startFragment.showLoadingState()
            } catch (e: Exception) {
            }

            state == connectedState -> {
                connectedFragment.showUpdateText(noticeText)
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_left_in, R.anim.slide_right_out)
                    replace(R.id.frame_container, connectedFragment)
                    commitAllowingStateLoss()
                }
                currentFragment = connectedFragment
                showInterstitialAd()

                // Delete-then-insert keyed by alisa_name keeps one stored row per server name
                // across reconnects.
                val alisaName = App.currentServer!!.alisa_name
                database?.let {
                    val dao = it.dao
                    dao?.deleteServer(alisaName)
                }

                database?.let {
                    val dao = it.dao
                    dao?.insertServer(App.currentServer)
                }
            }
        }
    }

    /**
     * Builds the rating dialog once, wires its share and rating callbacks to this activity, and
     * reuses it afterwards.
     */
    fun showRatingDialog() {
        if (ratingDialog == null) {
            ratingDialog = RateDialog(this)
            ratingDialog!!.shareListener = this
            ratingDialog!!.ratingBar.onRatingBarChangeListener = this
        }

        ratingDialog?.show()
    }

    /**
     * Starts a connection attempt. A manually chosen server is tried directly. An automatic choice
     * uses a fresh or cached server list, handed to ServerConnectTask or ServerSwitchTask. Every
     * path that is not blocked also rescans installed apps in the background.
     */
    fun startConnection() {
        // The service is blocked for the "cn" region and for Chinese locales
        if ("cn" == AppHelper.getCountryCode(this)) {
            AppHelper.logEvent(this, "Forbid")
            messageHandler.sendEmptyMessage(0)
            return
        }
        try {
            // Android N and later expose a locale list; older versions have a single locale.
            val loc: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                resources.configuration.locales.get(0).language
            } else {
                resources.configuration.locale.language
            }
            // Language "zh" is handled like the blocked country: message 0 resets the screen and
            // shows the alert.
            if (loc.endsWith("zh")) {
                AppHelper.logEvent(this, "Forbid")
                messageHandler.sendEmptyMessage(0)
                return
            }
        } catch (e: Exception) {
        }
        changeState(connectingState)

        val selectedServer = App.currentServer
        // A non-auto server is connected as chosen. serverIndex 0 makes any fallback begin at the
        // list's first entry.
        if (selectedServer != null && !selectedServer.isAuto) {
            serverIndex = 0
            startVpnProfile()
            appsLoaded = false
            Thread { loadInstalledApps(this) }.start()
            return
        }

        val currentTimeMillis = System.currentTimeMillis()
        val preferences = getSharedPreferences("servers", Context.MODE_PRIVATE)
        val serverTime = preferences.getLong("last_server_time", 0)
        // Cached server list is considered stale after ten minutes
        if (currentTimeMillis - serverTime > 10 * 60 * 1000) {
            startTime = System.currentTimeMillis()
            serverLoaded = false
            fetchingServers = true
            loadServerUrls()
        } else {
            // Falls back to the bundled "c" asset when nothing is cached.
            var readServerList = AppHelper.getCachedServers(this)
            if (readServerList.isEmpty()) {
                readServerList = AssetLoader.readAsset(this, "c")
            }
            val bean = Gson().fromJson(readServerList, ServerInfoData::class.java)
            if (bean != null && bean.servers != null && bean.servers!!.size != 0) {
                Thread(ServerSwitchTask(this, bean)).start()
            } else {
                Toast.makeText(this, "No useful VPN, Please try again later.", Toast.LENGTH_SHORT).show()
                changeState(toStartState)
            }
        }
        appsLoaded = false
        Thread { loadInstalledApps(this) }.start()
    }

    /**
     * Shows the single upgrade dialog, created on first use. Type 1 hides the close button and the
     * dialog is not cancelable, so only the upgrade action remains; any other type keeps the close
     * button.
     */
    fun showVersionDialog(text: String, type: Int) {
        if (versionDialog == null) {
            versionDialog = UpgradeDialog(this)
            versionDialog!!.listener = this
        }
        versionDialog?.apply {
            actionType = 2

            closeButton.visibility = if (1 == type) View.GONE else View.VISIBLE
            titleView.text = "Discover new version"
            upgradeButton.text = "Upgrade use"
            contentView.text = text
            setCancelable(false)
            show()
        }
    }

    /**
     * Fetches one encrypted server list. Several of these run at once, one per address from
     * loadServerUrls. They share serverLoaded, requestCount and ipCount, so the first usable list
     * wins and the failure message appears only after every address has answered.
     */
    fun requestServerList(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        AndroidNetworking.get(url)
            .setTag(this)
            .setPriority(Priority.HIGH)
            .build()
            .getAsString(object : StringRequestListener {
                override fun onResponse(response: String?) {
                    if (response == null) {
                        return
                    }
                    // A list already loaded by another address makes this response irrelevant.
                    if (serverLoaded) {
                        return
                    }
                    if (response.isNotEmpty()) {
                        AppHelper.logServerListSucceeded(this@HomeActivity)
                        AppHelper.logServerListTime(this@HomeActivity, (System.currentTimeMillis() - startTime) / 1000)
                        requestCount++
                        val decrypt = AppHelper.decrypt(this@HomeActivity, response)
                        val bean = Gson().fromJson(decrypt, ServerInfoData::class.java)

                        if (bean != null && bean.servers != null && bean.servers!!.size != 0) {
                            serverLoaded = true

                            try {
                                // After the first good list, AppHelper.cancelRequests is asked to
                                // stop the rest; a failure there is ignored.
                                AppHelper.cancelRequests(this@HomeActivity)

                            } catch (e: Exception) {
                            }

                            // The save time and the decrypted list under "all" in the "servers"
                            // preferences let startConnection reuse the list for ten minutes.
                            val currentTimeMillis = System.currentTimeMillis()
                            val preferences = getSharedPreferences("servers", Context.MODE_PRIVATE)
                            val editor = preferences.edit()
                            editor.putLong("last_server_time", currentTimeMillis)
                            editor.putString("all", decrypt)
                            editor.apply()
                            // Only a connection attempt goes on to connect; the onCreate refresh
                            // just updates the cache.
                            if (fetchingServers) {
                                Thread(ServerConnectTask(this@HomeActivity, bean)).start()
                            }

                            val notice = bean.notice
                            // Only the first notice is checked, and it is shown only when its
                            // vcode is greater than 331.
                            if (notice != null && notice.size > 0 && 331 < notice[0].vcode) {
                                noticeText = notice[0].value
                                val message = Message()
                                message.what = 3
                                messageHandler.sendMessage(message)
                            }
                        } else {
                            // A reply with no servers counts as an answer but not a success.
                            if (requestCount >= ipCount) {
                                showNoUsefulVpn()
                            }
                        }
                    }
                }

                override fun onError(error: ANError?) {
                    error?.printStackTrace()
                    AppHelper.logServerListFailed(this@HomeActivity)
                    requestCount++
                    // Every address failed while connecting: back to start
                    if (fetchingServers && !serverLoaded && requestCount >= ipCount) {
                        showNoUsefulVpn()
                    }
                }

                // No address gave a list: tell the user, and while connecting go back to start
                fun showNoUsefulVpn() {
                    Toast.makeText(this@HomeActivity, "No useful VPN, Please try again later.", Toast.LENGTH_SHORT).show()
                    if (fetchingServers) {
                        changeState(toStartState)
                    }
                }
            })
    }

    /**
     * 1001 returns the chosen server from ServersActivity, 1002 is the strongSwan start request
     * and 1004 is the OpenVPN launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (Activity.RESULT_OK == resultCode && 1001 == requestCode) {
            if (intent == null) {
                return
            }
            val bundle = intent.getBundleExtra("choice")
            val server = bundle?.getParcelable<Server>("server")
            if (server != null) {
                // An auto entry clears the country filter, but the list is still that entry's
                // country. Example: country "US" selects serversByCountry["us"].
                if (server.isAuto) {
                    App.instance.selectedCountry = ""
                    App.instance.servers = App.instance.serversByCountry[server.country.lowercase()]
                } else {
                    App.instance.selectedCountry = server.country.lowercase()
                    App.instance.servers = App.instance.serversByCountry[App.instance.selectedCountry]
                }
                App.currentServer = server
                startFragment.showServer(server)
                startConnection()
            }
        } else if (Activity.RESULT_OK == resultCode && 1002 == requestCode) {
            // isDisconnect true lets a DISABLED state reset the screen even when it never reached
            // connected.
            handleVpnState(true)
        } else if (Activity.RESULT_OK == resultCode && 1004 == requestCode) {
            // The OpenVPN launch finished: clear its flag, show idle and hide the VPN
            // notification.
            ovpnRunning = false
            changeState(toStartState)
            App.showVpnNotification(false)
        }
    }

    /**
     * Sets up the fragments, the strongSwan profile store and service binding, the status and ad
     * receivers and the traffic listener. It then starts a background list refresh and the ad
     * config fetches, and builds the database.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Both fragments start with an empty updateContent argument; notice text is pushed to them
        // later.
        startFragment = HomeFragment().apply {
            val bundle = Bundle()
            bundle.putString("updateContent", "")
            arguments = bundle
        }
        connectedFragment = ConnectedFragment().apply {
            val bundle = Bundle()
            bundle.putString("updateContent", "")
            arguments = bundle
        }
        supportFragmentManager.beginTransaction().run {
            add(R.id.frame_container, startFragment)
            commit()
        }
        currentFragment = startFragment

        try {
            profileDataSource = VpnProfileDataSource(this)
            profileDataSource?.open()
        } catch (e: Exception) {

        }

        // The bind completes asynchronously in strongSwanConnection.
        bindService(Intent(this, VpnStateService::class.java), strongSwanConnection, Context.BIND_AUTO_CREATE)

        statusReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleStatusBroadcast(this@HomeActivity, context, intent)
            }
        }
        registerReceiver(statusReceiver, IntentFilter(statusAction))

        TrafficMonitor.addListener(this)

        val intentFilter = IntentFilter().apply { addAction("com.soldemex.freevpn.hotspotvpn_native_ad") }
        registerReceiver(nativeAdReceiver, intentFilter)

        startTime = System.currentTimeMillis()
        serverLoaded = false
        fetchingServers = false

        // A background refresh: fetchingServers is false, so it only updates the cache and the
        // notice.
        loadServerUrls()

        val urls = arrayOf("https://raw.githubusercontent.com/example-user/config-repo/main/akf.txt",
            "http://203.0.113.10/akf3.txt")
        // Each config address is requested separately, and each answer goes to its own
        // AdsConfigCallback.
        for (address in urls) {
            AndroidNetworking.get(address)
                .setTag("config")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(AdsConfigCallback(this))
        }

        // Main-thread queries are allowed because changeState writes to the database on the UI
        // thread.
        database = Room.databaseBuilder(this, AppDatabase::class.java, "my_db")
            .allowMainThreadQueries()
            .build()

    }

    /**
     * Releases what onCreate and onResume set up: service bindings, the profile store, both
     * receivers, the speed notification and the database.
     */
    override fun onDestroy() {
        super.onDestroy()

        unbindService(openVpnConnection)
        profileDataSource?.close()
        // The strongSwan binding is released only when the service was received.
        if (strongSwanService != null) {
            unbindService(strongSwanConnection)
            strongSwanService!!.unregisterListener(this)
        }
        unregisterReceiver(statusReceiver)
        unregisterReceiver(nativeAdReceiver)
        cancelNotification()
        if (database?.isOpen == true) {
            database?.openHelper?.close()
        }
    }

    /**
     * Back leaves through ExitActivity and finishes this screen instead of only closing it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(Intent(this, ExitActivity::class.java))
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Builds a new IKEv2-EAP strongSwan profile for App.currentServer, with a random UUID each
     * time. Gateway and name are the server host; username, password and remote id come from
     * AESUtils bytes read as UTF-8, and a failure there leaves them unset. The profile is stored
     * and then started through VpnProfileControlActivity.
     */
    fun startVpnProfile() {
        if (App.currentServer == null) {
            changeState(toStartState)
            return
        }
        // Marks strongSwan as the active engine, so onDisconnect and handleVpnState act on it.
        ovpnRunning = false
        vpnStarted = true
        val profile = org.strongswan.android.data.VpnProfile()
        profile.setUUID(UUID.randomUUID())
        profile.setGateway(App.currentServer!!.host)
        profile.setName(App.currentServer!!.host)
        try {
            profile.setUsername(String(AESUtils().username(this), Charset.forName("UTF-8")))
            profile.setPassword(String(AESUtils().password(this), Charset.forName("UTF-8")))
            profile.setRemoteId(String(AESUtils().remote(this), Charset.forName("UTF-8")))
        } catch (e: Exception) {

        }

        profile.setVpnType(VpnType.IKEV2_EAP)
        val appList = AppHelper.getSelectedApps(this)
        // The TreeSet drops duplicate package names; when any are chosen, those apps are excluded
        // from the tunnel.
        val apps = TreeSet<String>(appList)
        if (appList.size > 0) {
            profile.setSelectedAppsHandling(org.strongswan.android.data.VpnProfile.SelectedAppsHandling.SELECTED_APPS_EXCLUDE)
            profile.setSelectedApps(apps)
        }
        // If the insert throws, the store is reopened and the insert tried once more.
        try {
            profileDataSource?.insertProfile(profile)
        } catch (e: Exception) {
            profileDataSource?.open()
            profileDataSource?.insertProfile(profile)
        }
        profileId = profile.getUUID().toString()
        val intent = Intent(this, VpnProfileControlActivity::class.java)
        intent.action = "org.strongswan.android.action.START_PROFILE"
        intent.putExtra("org.strongswan.android.VPN_PROFILE_ID", profile.getUUID().toString())
        // The result comes back as request 1002 in onActivityResult.
        startActivityForResult(intent, 1002)

    }

    /**
     * Clears the speed notification and stops the traffic sampler, so samples stop arriving after
     * a disconnect or failure.
     */
    fun cancelNotification() {
        try {
            val notificationManager = App.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel("hello_notification", 1)

        } catch (e: Exception) {

        }
        uiHandler.removeCallbacks(trafficSampler)
    }

    /**
     * The chosen server returns as request 1001 and starts a connection from onActivityResult.
     */
    fun openServerList() {
        val intent = Intent(this, ServersActivity::class.java)
        startActivityForResult(intent, 1001)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        AppHelper.logEvent(this, "Main_ServerList")
    }

    /**
     * Maps the strongSwan state to the screen. On an error it moves to the next server: with three
     * servers where message 1 tried index 0, failures try index 1 and then 2; a third failure
     * finds serverIndex 3, not below size 3, and shows the fail dialog.
     */
    fun handleVpnState(isDisconnect: Boolean) {
        if (isVpnBusy()) {
            vpnStarted = true
        }

        // States are ignored unless this activity started the tunnel or strongSwan reports it
        // busy.
        if (!vpnStarted) {
            return
        }

        val profile = strongSwanService!!.getProfile()
        val state = strongSwanService!!.getState()
        val errorState = strongSwanService!!.getErrorState()
        val name = profile?.getName() ?: ""
        // Any error disconnects, logs and reports the failure, then tries the next server or gives
        // up. The screen shows connecting while the next server starts.
        if (errorState != VpnStateService.ErrorState.NO_ERROR) {
            changeState(connectingState)
            strongSwanService?.disconnect()
            vpnStarted = false
            cancelNotification()
            try {
                App.showVpnNotification(false)
                AppHelper.logConnectFailed(this, name, "ikev")
                LogReporter.getInstance().reportConnection("ikev2", App.currentServer!!.host, App.currentServer!!.alisa_name,
                    App.currentServer!!.delay.toString(), "0", errorState.toString())
            } catch (e: Exception) {

            }
            // Fall back to the next server of the current list
            if (serverIndex < App.instance.servers!!.size) {
                App.currentServer = App.instance.servers!!.get(serverIndex)
                startVpnProfile()
                serverIndex++
            } else {
                showConnectFailDialog()
                changeState(toStartState)
                AppHelper.logAllServersFailed(this)

            }
        } else {
            when (state) {
                VpnStateService.State.DISABLED -> {
                    vpnStarted = false
                    // DISABLED resets the screen only from connected or after an explicit
                    // disconnect result, so connecting stays on screen otherwise.
                    if (currentState == connectedState || isDisconnect) {
                        changeState(toStartState)
                    }
                    App.showVpnNotification(false)
                }
                VpnStateService.State.CONNECTING -> {
                    changeState(connectingState)
                }
                // Connected: the notification is reset, sampling starts, the connected fragment
                // appears and the success is reported.
                VpnStateService.State.CONNECTED -> {
                    cancelNotification()
                    uiHandler.post(trafficSampler)
                    changeState(connectedState)
                    profile.gateway
                    App.showVpnNotification(true)

                    try {
                        LogReporter.getInstance().reportConnection("ikev2", App.currentServer!!.host, App.currentServer!!.alisa_name,
                            (App.currentServer!!.delay).toString(), "1", "")
                        AppHelper.logConnectSucceeded(this, name, "ikev")

                    } catch (e: Exception) {

                    }
                }
                VpnStateService.State.DISCONNECTING -> {
                    vpnStarted = false
                    changeState(toStartState)
                }
            }
        }

    }

    /**
     * Offers to open the server list after every server in the list failed.
     */
    fun showConnectFailDialog() {
        val builder = AlertDialog.Builder(this).setMessage("Connect Fail. ")
            .setNegativeButton("Cancel", null)
            .setPositiveButton("Choose Server",
                DialogInterface.OnClickListener { dialog, _ ->
                    openServerList()
                })
        builder.create().show()
    }

    /**
     * strongSwan listener callback for every state change; never a disconnect request.
     */
    override fun stateChanged() {
        handleVpnState(false)
    }

    override fun onUpgradeNow() {
        openStorePage()
    }

    override fun onRemindLater() {

    }

    /**
     * Starts one list request per address entry of the cached or bundled list. An entry with an
     * http host is used over plain http, otherwise its https host over https; an entry with
     * neither is skipped. ipCount is the total number of entries.
     */
    fun loadServerUrls() {
        var readServerList = AppHelper.getCachedServers(this)
        if (readServerList.isEmpty()) {
            readServerList = AssetLoader.readAsset(this, "c")
        }
        if (readServerList != null) {
            val bean = Gson().fromJson(readServerList, ServerInfoData::class.java)
            if (bean != null && bean.ips != null) {
                ipCount = bean.ips!!.size
                requestCount = 0

                // Pending list requests from an earlier round are cancelled before a new round
                // starts.
                AppHelper.cancelRequests(this)

                for (ipBean in bean.ips!!) {
                    var url: String?
                    if (ipBean.http != null && ipBean.http!!.length > 0) {
                        url = "http://" + ipBean.http
                    } else if (ipBean.https != null && ipBean.https!!.length > 0) {
                        url = "https://" + ipBean.https
                    } else {
                        continue
                    }
                    requestServerList(url)
                }
            }
        }
    }

    /**
     * True only when strongSwan is bound, reports no error and is connecting or connected.
     */
    fun isVpnBusy(): Boolean {
        val service = strongSwanService ?: return false

        return service.getErrorState() == VpnStateService.ErrorState.NO_ERROR &&
            (service.getState() == VpnStateService.State.CONNECTED ||
                service.getState() == VpnStateService.State.CONNECTING)
    }

    /**
     * Opens the store app through a market URI, and the web store page when no app handles it.
     */
    fun openStorePage() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e1: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    override fun onPause() {
        super.onPause()
        activityResumed = false
    }

    /**
     * A 5-star rating opens the store page, and any other rating gets a thank-you toast; the
     * dialog closes either way.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        if (rating == 5f) {
            openStorePage()

        } else {
            Toast.makeText(this, "Thanks for your rate", Toast.LENGTH_SHORT).show()
        }
        ratingDialog?.dismiss()
    }

    /**
     * Binds OpenVPN with START_SERVICE on every resume and re-registers the strongSwan listener if
     * that service is already bound.
     */
    override fun onResume() {
        super.onResume()
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = OpenVPNService.START_SERVICE
        bindService(intent, openVpnConnection, Context.BIND_AUTO_CREATE)
        activityResumed = true
        strongSwanService?.registerListener(this)

    }

    /**
     * Sends a plain-text share with the app's store link through the system chooser.
     */
    fun shareApp() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + packageName)
        startActivity(Intent.createChooser(intent, "Share " + resources.getString(R.string.app_name)))
    }

    /**
     * Starts an OpenVPN profile by UUID through LaunchVPN; the result arrives as request 1004.
     */
    fun launchShortcut(profile: VpnProfile) {
        val intent = Intent(applicationContext, LaunchVPN::class.java)
        intent.putExtra(LaunchVPN.EXTRA_KEY, profile.getUUID().toString())
        intent.action = Intent.ACTION_MAIN
        startActivityForResult(intent, 1004)
    }

    companion object {

        /**
         * Reads the status and log message extras and runs ConnectionStateTask on the UI thread,
         * so it can be called from any thread.
         */
        @JvmStatic
        fun handleStatusBroadcast(activity: HomeActivity, context: Context, intent: Intent) {
            val logMessage = intent.getStringExtra("logmessage")
            val status = intent.getStringExtra("status")
            activity.runOnUiThread(ConnectionStateTask(activity, status, logMessage))
        }

        // Collects launchable, non-system apps that hold the INTERNET permission, anew on each
        // scan and one scan at a time
        @JvmStatic
        @Synchronized
        fun loadInstalledApps(activity: HomeActivity) {
            // Without a package manager the scan ends early and appsLoaded stays false.
            val packageManager = activity.packageManager ?: return
            // Cleared first so a new scan never keeps entries from an earlier one.
            activity.appList.clear()

            val packages = packageManager.getInstalledApplications(0)
            if (packages != null) {
                for (appInfo in packages) {
                    if (!appInfo.enabled) {
                        continue
                    }
                    // Only apps without the system flag are kept.
                    if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                        val pkgName = appInfo.packageName
                        val intent = packageManager.getLaunchIntentForPackage(pkgName)
                        val permission = packageManager.checkPermission(Manifest.permission.INTERNET, pkgName)
                        // An app needs both a launch intent and the INTERNET permission to be
                        // listed.
                        if (intent != null && permission == PackageManager.PERMISSION_GRANTED) {
                            val appUseData = AppUseData().apply {
                                setAppName(packageManager.getApplicationLabel(appInfo).toString())
                                setAppIcon(packageManager.getApplicationIcon(appInfo))
                                setPackageName(pkgName)
                            }
                            activity.appList.add(appUseData)

                        }
                    }
                }
            }
            // AppNameComparator orders the list once it holds two or more entries.
            if (activity.appList.size > 1) {
                activity.appList.sortWith(AppNameComparator())
            }
            activity.appsLoaded = true
        }
    }

    /**
     * Apps the tunnel can exclude; loadInstalledApps fills it off the main thread, and appsLoaded
     * tells when it is complete.
     */
    val appList = ArrayList<AppUseData>()

}
