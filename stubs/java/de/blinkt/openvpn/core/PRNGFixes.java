// Stand-in for OpenVPN's PRNG fixes: plain, nothing to fix here.
package de.blinkt.openvpn.core;

public class PRNGFixes {
    /**
     * Empty here; the library patches SecureRandom's seeding on affected Android releases.
     */
    public static void apply() {
    }
}
