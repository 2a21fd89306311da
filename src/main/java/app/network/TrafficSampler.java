/*
 * Samples the device-wide byte counters about once a second and reports them through
 * TrafficMonitor. After the caller posts it once, each run reposts itself on the handler until it
 * is removed.
 */
package app.network;

import android.net.TrafficStats;
import android.os.Handler;

public class TrafficSampler implements Runnable {

    public long rxBaseline;
    public long txBaseline;
    public long ticks = 0;
    public Handler handler;

    public TrafficSampler(Handler handler) {
        this.handler = handler;
        rxBaseline = TrafficStats.getTotalRxBytes();
        txBaseline = TrafficStats.getTotalTxBytes();
    }

    @Override
    public void run() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long currentTxBytes = TrafficStats.getTotalTxBytes();
        // This is the average rate since construction, assuming one-second spacing: 30000 new
        // bytes on the third run (ticks 2) gives a speed of 10000.
        long rxSpeed = (currentRxBytes - rxBaseline) / (ticks + 1);
        long txSpeed = (currentTxBytes - txBaseline) / (ticks + 1);
        TrafficMonitor.notifyTraffic(rxSpeed, txSpeed, (currentRxBytes - rxBaseline), (currentTxBytes - txBaseline));
        ticks++;
        handler.postDelayed(this, 1000);
    }
}
