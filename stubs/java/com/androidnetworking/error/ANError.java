// Stand-in for Fast Android Networking's ANError: an HTTP status of 400 or more, or the I/O failure as cause.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
