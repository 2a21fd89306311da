/*
 * Receives download progress as bytes done out of total bytes.
 */
package net.listener;

/**
 * Download progress, called on the main thread.
 */
public interface ProgressListener {
    void onProgress(long bytesDone, long bytesTotal);
}
