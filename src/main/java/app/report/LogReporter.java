/*
 * Sends one JSON report per connection attempt to a logging endpoint through the AndroidNetworking
 * library. A lazily created shared instance holds the user id and country that go into every
 * report.
 */
package app.report;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    public static LogReporter instance;
    public String userId = "";
    public String country = "";

    public static LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    /**
     * Every argument is sent as a string next to fixed language, package and version fields; if a
     * put throws, the partly filled object is still posted.
     */
    public void reportConnection(String vpnType, String host, String name, String ping, String result, String error) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("lang", "en");
            obj.put("pk", "com.soldemex.freevpn.hotspotvpn");
            obj.put("ver", "331");
            obj.put("userid", userId);
            obj.put("country", country);
            obj.put("con_protocol", vpnType);
            obj.put("conn_ip", host);
            obj.put("conn_name", name);
            obj.put("conn_ping", ping);
            obj.put("conn_result", result);
            obj.put("error_msg", error);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://log.example/report.php";
        // The request is asynchronous, so this method returns before the server answers; the reply
        // goes to a ReportCallback.
        AndroidNetworking.post(url)
                .addStringBody(obj.toString())
                .setTag("commit_log")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponseAndString(new ReportCallback(this));
    }
}
