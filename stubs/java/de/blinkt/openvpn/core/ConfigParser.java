// Stand-in for OpenVPN's config parser: plain, reads only the "remote host [port] [proto]" and
// "proto" lines into connections.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {
    private final List<String[]> remotes = new ArrayList<>();
    private String proto = "udp";

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            // Splitting only on whitespace keeps any quotes around a host or port, which OpenVPN's
            // own parser strips.
            String[] args = line.trim().split("\\s+");
            if (args[0].equals("remote")) {
                if (args.length < 2 || args.length > 4) {
                    throw new ConfigParseError("bad remote line: " + line);
                }
                if (args.length > 2) {
                    checkPort(args[2]);
                }
                if (args.length > 3) {
                    isUdp(args[3]);
                }
                remotes.add(args);
            } else if (args[0].equals("proto")) {
                if (args.length != 2) {
                    throw new ConfigParseError("bad proto line: " + line);
                }
                isUdp(args[1]);
                proto = args[1];
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (remotes.isEmpty()) {
            throw new ConfigParseError("no remote in config");
        }
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mUseUdp = isUdp(proto);
        profile.mConnections = new Connection[remotes.size()];
        for (int i = 0; i < remotes.size(); i++) {
            String[] args = remotes.get(i);
            Connection conn = new Connection();
            conn.mServerName = args[1];
            if (args.length > 2) {
                conn.mServerPort = args[2];
            }
            conn.mUseUdp = isUdp(args.length > 3 ? args[3] : proto);
            profile.mConnections[i] = conn;
        }
        return profile;
    }

    private static void checkPort(String port) throws ConfigParseError {
        try {
            int p = Integer.parseInt(port);
            if (p > 0 && p < 65536) {
                return;
            }
        } catch (NumberFormatException e) {
        }
        throw new ConfigParseError("bad port: " + port);
    }

    /**
     * Any word that begins with udp or tcp passes here, so a value such as udpx is accepted,
     * although OpenVPN's parser rejects it.
     */
    private static boolean isUdp(String proto) throws ConfigParseError {
        if (proto.startsWith("udp")) {
            return true;
        } else if (proto.startsWith("tcp")) {
            return false;
        }
        throw new ConfigParseError("bad proto: " + proto);
    }
}
