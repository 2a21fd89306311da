package net.welmetro;

import k.e0;
import k.u;

import l.n;

import net.listener.BodyReadListener;

/**
 * Response body that forwards type and length to the upstream body, and wraps the upstream source
 * once so reads can be reported.
 */
public class LazyDelegateSource extends e0 {

    public final e0 upstream;
    public l.g_2 cachedSource;

    public BodyReadHandler config;

    @Override
    public u p() {
        return upstream.p();
    }

    @Override
    public long a() {
        return upstream.a();
    }

    @Override
    public l.g_2 q() {
        // 首次读取时包装上游数据源并缓存
        if (cachedSource == null) {
            l.g_2 delegateSource = upstream.q();
            // Later calls return this cached wrapper, so upstream.q() is called at most once per
            // instance.
            cachedSource = n.d(new BodyReadSource(this, delegateSource));
        }
        return cachedSource;
    }

    public LazyDelegateSource(e0 upstream, BodyReadListener config) {
        this.upstream = upstream;
        this.config = new BodyReadHandler(config);
    }

}
