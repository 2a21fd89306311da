package app.network;

import java.util.Vector;

public class TrafficMonitor {

    public static Vector<TrafficListener> listeners = new Vector<>();

    public interface TrafficListener {
        // rx and tx bytes per second, then rx and tx bytes since sampling started
        public void onTraffic(long rxBps, long txBps, long rxBytes, long txBytes);
    }

    public static synchronized void addListener(TrafficListener l) {
        listeners.add(l);
    }

    /**
     * Runs listeners on the caller's thread in the order they were added. addListener waits until
     * this loop finishes.
     */
    public static synchronized void notifyTraffic(long rxBps, long txBps, long rxBytes, long txBytes) {
        for (TrafficListener l : listeners) {
            l.onTraffic(rxBps, txBps, rxBytes, txBytes);
        }
    }
}
