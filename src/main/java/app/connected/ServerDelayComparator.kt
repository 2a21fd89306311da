/*
 * Orders servers by delay, lowest first, returning -1, 0 or 1; buildServerList sorts the
 * per-country picks with it.
 */
package app.connected

import com.soldemex.freevpn.hotspotvpn.entity.Server

class ServerDelayComparator : Comparator<Server> {
    override fun compare(s1: Server, s2: Server): Int {
        return if (s1.delay < s2.delay)
            -1
        else if (s1.delay == s2.delay)
            0
        else
            1
    }
}
