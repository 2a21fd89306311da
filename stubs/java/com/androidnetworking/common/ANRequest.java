// Stand-in for Fast Android Networking's ANRequest: one real HTTP call through OkHttp, answered on the main thread.
// When the system property hotspotvpn.baseUrl is set, the call goes to its scheme, host and port, keeping path and query.
// A cancelled request delivers nothing.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndStringRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient client = new OkHttpClient();
    private static final List<ANRequest> pending = new ArrayList<>();

    private final Object tag;
    private final Call call;
    private StringRequestListener stringListener;
    private OkHttpResponseAndStringRequestListener responseListener;

    ANRequest(String url, String body, Object tag) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String baseUrl = System.getProperty("hotspotvpn.baseUrl");
        if (baseUrl != null) {
            HttpUrl base = HttpUrl.get(baseUrl);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (body != null) {
            builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), body));
        }
        this.tag = tag;
        this.call = client.newCall(builder.build());
    }

    // A null tag cancels every pending request.
    public static void cancel(Object tag) {
        synchronized (pending) {
            for (ANRequest request : pending) {
                if (tag == null || tag.equals(request.tag)) {
                    request.call.cancel();
                }
            }
        }
    }

    public void getAsString(StringRequestListener listener) {
        stringListener = listener;
        enqueue();
    }

    public void getAsOkHttpResponseAndString(OkHttpResponseAndStringRequestListener listener) {
        responseListener = listener;
        enqueue();
    }

    private void enqueue() {
        synchronized (pending) {
            pending.add(this);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                deliver(response, body, response.code() >= 400 ? new ANError("HTTP " + response.code()) : null);
            }
        });
    }

    private void deliver(final Response response, final String body, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.remove(ANRequest.this);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                if (stringListener != null) {
                    if (error != null) {
                        stringListener.onError(error);
                    } else {
                        stringListener.onResponse(body);
                    }
                } else if (error != null) {
                    responseListener.onError(error);
                } else {
                    responseListener.onResponse(response, body);
                }
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The priority is ignored in this stub, while Fast Android Networking uses it to order
         * queued requests.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, null, tag);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private Object tag;
        private String body = "";

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addStringBody(String body) {
            this.body = body;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Ignored here as well, unlike the library, which runs higher-priority requests first.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, body, tag);
        }
    }
}
