/*
 * Measures one server's round-trip time by running the system ping command and stores the average
 * in the server's delay, returning the same Server so the task can run on an executor. The delay
 * stays at 1500 ms when there is no network, when ping exits with a non-zero status, or when no
 * average line is found.
 */
package app.network;

import android.content.Context;

import com.soldemex.freevpn.hotspotvpn.entity.Server;

import java.util.Scanner;
import java.util.concurrent.Callable;

public class PingTask implements Callable {

    public Server server;
    public Context context;

    public PingTask(Context context, Server server) {
        this.context = context;
        this.server = server;
    }

    @Override
    public Object call() throws Exception {
        long delay = 1500L;
        String host = server.getHost();
        if (ServerSelector.isNetworkAvailable(context)) {
            Runtime runtime = Runtime.getRuntime();
            try {
                // Sends two echo requests with a three-second overall deadline; waitFor blocks
                // this thread until ping exits.
                Process process = runtime.exec(new String[]{"ping", "-c", "2", "-w", "3", host});
                int status = process.waitFor();
                if (status == 0) {
                    Scanner in = new Scanner(process.getInputStream());
                    while (in.hasNext()) {
                        String statLine = in.nextLine();
                        if (statLine.contains("avg")) {
                            // For a line such as "rtt min/avg/max/mdev = 10.1/20.5/30.2/5.0 ms",
                            // the steps below cut it to "= 10.1/…", then to "20.5/30.2/5.0 ms",
                            // then to "20.5", giving a delay of 20.
                            int equals = statLine.indexOf("=");
                            statLine = statLine.substring(equals, statLine.length()).trim();
                            int slash = statLine.indexOf('/');
                            statLine = statLine.substring(slash + 1, statLine.length()).trim();
                            slash = statLine.indexOf('/');
                            String averageStr = statLine.substring(0, slash);
                            delay = Double.valueOf(averageStr).longValue();
                            break;
                        }
                    }
                }
                process.destroy();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.setDelay(delay);
        return server;
    }
}
