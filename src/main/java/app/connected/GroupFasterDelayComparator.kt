/*
 * Orders country groups by the delay of each group's fastest server, lowest first, returning -1, 0
 * or 1; buildServerList sorts its group list with it.
 */
package app.connected

import com.soldemex.freevpn.hotspotvpn.entity.ServerGroupData

object GroupFasterDelayComparator : Comparator<ServerGroupData> {
    override fun compare(s1: ServerGroupData, s2: ServerGroupData): Int {
        return if (s1.fasterServer.delay < s2.fasterServer.delay)
            -1
        else if (s1.fasterServer.delay == s2.fasterServer.delay)
            0
        else
            1
    }
}
