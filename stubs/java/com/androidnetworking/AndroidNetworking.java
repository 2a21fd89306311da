// Stand-in for Fast Android Networking's AndroidNetworking: a small working replacement; requests go through OkHttp.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    // The OkHttp client is made when ANRequest loads; nothing else needs setting up.
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }

    public static void cancel(Object tag) {
        ANRequest.cancel(tag);
    }

    public static void cancelAll() {
        ANRequest.cancel(null);
    }
}
