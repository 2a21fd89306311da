/*
 * Receives the answer to a report post: on success it reads the HTTP status code, and on failure
 * it turns the error into text, keeping neither result.
 */
package app.report;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;

import okhttp3.Response;

public class ReportCallback implements OkHttpResponseAndStringRequestListener {

    public ReportCallback(LogReporter reporter) {
    }

    @Override
    public void onResponse(Response response, String body) {
        int statusCodeValue = response.code();
    }

    @Override
    public void onError(ANError error) {
        error.toString();
    }
}
