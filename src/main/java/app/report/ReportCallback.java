package app.report;

import h.b.f.f_2;

import k.c0;

/**
 * Listener for connection report requests. The reporter passed in is not kept.
 */
public class ReportCallback implements f_2 {

    public ReportCallback(LogReporter reporter) {
    }

    @Override
    public void b(c0 response, String s) {
        int statusCodeValue = response.f;
    }

    @Override
    public void a(h.b.d.a error) {
        error.toString();
    }
}
