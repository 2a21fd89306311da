package app.network;

import java.util.Vector;

public class TrafficMonitor {

    public static Vector<TrafficListener> listeners = new Vector<>();

    public interface TrafficListener {
        // rx and tx bytes per second, then rx and tx bytes since sampling started
        public void onTraffic(long rx, long tx, long rxBps, long txBps);
    }

    public static synchronized void addListener(TrafficListener l) {
        listeners.add(l);
    }

    /**
     * Runs listeners on the caller's thread in the order they were added. addListener waits until
     * this loop finishes.
     */
    public static synchronized void notifyTraffic(long rx, long tx, long rxBps, long txBps) {
        for (TrafficListener l : listeners) {
            l.onTraffic(rx, tx, rxBps, txBps);
        }
    }
}
