/*
 * Reacts to one VPN connection-state change by updating HomeActivity's state, flags and
 * notifications, then deciding whether to retry. A START level is saved in activity.lastLevel, and
 * a later NOTCONNECTED is acted on only while that saved level is still START. On CONNECTED it
 * starts traffic sampling and reports success. On failure it either rebuilds the profile once from
 * the bundled encrypted config while isFirst is true, or walks App.instance.servers through
 * activity.serverIndex until the list runs out and a fail dialog is shown. All shared state lives
 * on the activity and on App.
 */
package app.vpn.status

import com.soldemex.freevpn.hotspotvpn.App
import com.soldemex.freevpn.hotspotvpn.activity.HomeActivity
import com.soldemex.freevpn.hotspotvpn.utils.AESUtils
import app.report.LogReporter
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus
import app.util.AppHelper
import java.io.IOException
import java.io.StringReader
import java.nio.charset.Charset

/**
 * Carries one state string and its extra info; run() compares the state against the toString() of
 * VpnStatus.ConnectionStatus values.
 */
class ConnectionStateTask(
    private val activity: HomeActivity,
    private val state: String,
    private val extraInfo: String
) : Runnable {

    override fun run() {
        if (state == VpnStatus.ConnectionStatus.LEVEL_START.toString()) {
            activity.lastLevel = state
            activity.changeState(activity.connectingState)
        } else {
            if (state == VpnStatus.ConnectionStatus.LEVEL_CONNECTED.toString()) {
                activity.changeState(activity.connectedState)
                activity.ovpnRunning = true
                App.showVpnNotification(true)
                activity.cancelNotification()

                // Posts the activity's traffic sampler on the UI handler once the tunnel is up.
                activity.uiHandler.post(activity.trafficSampler)

                try {
                    // The label is "open tcp" when isFirst is false, which is the case after the
                    // rebuild branch below has run.
                    AppHelper.logConnectSucceeded(activity, activity.vpnProfile!!.name,if(!activity.isFirst) "open tcp" else "open udp" )
                    LogReporter.getInstance().reportConnection("open", App.currentServer.host, App.currentServer.alisa_name, App.currentServer.delay.toString(), "1", "")
                } catch (e: Exception) {
                }
            } else if (state == VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED.toString()) {
                // Drops NOTCONNECTED unless the last recorded level is START; the rebuild branch
                // sets lastLevel to UNKNOWN_LEVEL, so further drops are ignored until another
                // START arrives.
                if (activity.lastLevel != VpnStatus.ConnectionStatus.LEVEL_START.toString()) {
                    return
                }
                // A drop after a successful connection only resets the UI to the start state.
                if (activity.currentState == activity.connectedState) {
                    activity.changeState(activity.toStartState)
                } else if (activity.isFirst) {
                    // rebuild the profile from the bundled encrypted config
                    activity.lastLevel = VpnStatus.ConnectionStatus.UNKNOWN_LEVEL.toString()
                    // Clearing isFirst makes this rebuild run once; later failures take the
                    // server-list branch.
                    activity.isFirst = false
                    activity.vpnStarted = false
                    activity.ovpnRunning = true
                    val parser = ConfigParser()
                    try {
                        val charset = Charset.forName("UTF-8")
                        activity.vpnProfile =  VpnProfile("open_name")
                        // The decrypted bytes are decoded as UTF-8 and parsed as a config, and the
                        // parsed profile replaces the placeholder made just above.
                        val configText = String(AESUtils().aes(activity, 1, 2), charset)
                        val reader = StringReader(configText)
                        parser.parseConfig(reader)
                        activity.vpnProfile = parser.convertProfile()

                        try {
                            activity.vpnProfile!!.mName = App.currentServer.host

                            // Every connection is pointed at the current server host, forced to
                            // TCP and given a connect timeout of 1.
                            for (conn in activity.vpnProfile!!.mConnections) {
                                conn.mServerName = App.currentServer.host
                                conn.mUseUdp = false
                                conn.mConnectTimeout = 1
                            }
                            activity.vpnProfile!!.mUseUdp = false
                        } catch (e: Exception) {
                        }
                        val allowedAppsVpn = AppHelper.getSelectedApps(activity)
                        // Allowed apps are set only when the user selected at least one.
                        if (allowedAppsVpn.size > 0) {
                            activity.vpnProfile?.mAllowedAppsVpn = allowedAppsVpn
                        }
                        // The profile is added, saved and the profile list saved before
                        // launchShortcut starts it.
                        ProfileManager.getInstance(activity).addProfile(activity.vpnProfile)
                        ProfileManager.getInstance(activity).saveProfile(activity, activity.vpnProfile)
                        ProfileManager.getInstance(activity).saveProfileList(activity)
                        activity.launchShortcut(activity.vpnProfile!!)
                    } catch (ioe: IOException) {
                        ioe.printStackTrace()
                    } catch (err: ConfigParser.ConfigParseError) {
                        err.printStackTrace()
                    }
                    // Runs even when parsing threw, then returns before the reset below, so
                    // ovpnRunning stays true.
                    AppHelper.logConnectFailed(activity, activity.vpnProfile!!.name, "open udp")
                    return
                }else {
                    try {
                        LogReporter.getInstance().reportConnection("open", App.currentServer.host, App.currentServer.alisa_name, App.currentServer.delay.toString(), "0", extraInfo)
                        AppHelper.logConnectFailed(activity, activity.vpnProfile!!.name, "open tcp")
                    } catch (e: Exception) {
                    }
                    // With 3 servers and serverIndex 0, servers[0] is tried and the index becomes
                    // 1; when the index reaches 3, every server has failed.
                    if (activity.serverIndex < App.instance.servers.size) {
                        App.currentServer = App.instance.servers[activity.serverIndex]
                        activity.startVpnProfile()
                        activity.serverIndex++
                    } else {
                        activity.showConnectFailDialog()
                        activity.changeState(activity.toStartState)
                        AppHelper.logAllServersFailed(
                            activity
                        )
                    }
                }
                activity.ovpnRunning = false
                App.showVpnNotification(false)
            }
        }
    }
}
