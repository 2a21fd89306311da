/*
 * OkHttp ResponseBody wrapper that passes content type and length straight from the upstream body.
 * On the first source() call it wraps the upstream source in a BodyReadSource given this instance,
 * buffered with Okio. It also holds a ProgressHandler for the listener, built on the main looper.
 */
package net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import net.listener.ProgressListener;

public class LazyDelegateSource extends ResponseBody {

    public final ResponseBody upstream;
    public BufferedSource cachedSource;

    public ProgressHandler progressHandler;

    @Override
    public MediaType contentType() {
        return upstream.contentType();
    }

    @Override
    public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
        // 首次读取时包装上游数据源并缓存
        if (cachedSource == null) {
            BufferedSource delegateSource = upstream.source();
            // Later calls return this cached wrapper, so upstream.source() is called at most once per
            // instance.
            cachedSource = Okio.buffer(new BodyReadSource(this, delegateSource));
        }
        return cachedSource;
    }

    public LazyDelegateSource(ResponseBody upstream, ProgressListener listener) {
        this.upstream = upstream;
        this.progressHandler = new ProgressHandler(listener);
    }

}
