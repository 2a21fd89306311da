/*
 * Runnable carrying a fixed snapshot of transfer progress: bytes done, bytes total, chunk size and
 * a finished flag, which it passes to TransferProgressCallback.onProgress when run. The primitive
 * values are stored at construction, so posting the task later still reports the numbers as they
 * were then. A null callback makes run do nothing.
 */
package net;

import net.listener.TransferProgressCallback;

public final class ProgressCallbackTask implements Runnable {

    public final TransferProgressCallback callback;
    public final long bytesDone;
    public final long bytesTotal;
    public final long chunkSize;
    public final boolean finished;

    public ProgressCallbackTask(TransferProgressCallback callback, long bytesDone, long bytesTotal,
                                long chunkSize, boolean finished
    ) {
        this.callback = callback;
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
        this.chunkSize = chunkSize;
        this.finished = finished;
    }

    @Override
    public void run() {
        TransferProgressCallback callback = this.callback;
        if (callback != null) {
            callback.onProgress(bytesDone, bytesTotal, chunkSize, finished);
        }
    }
}
