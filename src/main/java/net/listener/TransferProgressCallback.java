/*
 * An implementation receives every progress update of a single transfer through its one method.
 */
package net.listener;

/**
 * Progress of one transfer: bytes so far, total bytes, the last chunk and whether it finished.
 */
public interface TransferProgressCallback {
    void onProgress(long bytesDone, long bytesTotal, long chunkSize, boolean finished);
}
