/*
 * An okio source that forwards each read to its delegate and adds the bytes read to a running
 * total. After every read it sends message 1 to owner.progressHandler, carrying that total and
 * owner.upstream's content length.
 */
package net;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Counts the bytes read from the body and sends each new total to the owner's handler.
 */
public class BodyReadSource extends ForwardingSource {

    public final LazyDelegateSource owner;
    public long total;

    public BodyReadSource(LazyDelegateSource owner, Source delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // -1 marks the end and adds nothing.
        total += read != -1 ? read : 0;
        // A message goes out on every read, including the final -1 read, so the last total is
        // reported once more.
        owner.progressHandler.obtainMessage(1, new ProgressInfo(total, owner.upstream.contentLength())).sendToTarget();
        return read;
    }
}
