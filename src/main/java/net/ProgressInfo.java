/*
 * Mutable pair of byte counts that ProgressHandler unpacks from message 1.
 */
package net;

import java.io.Serializable;

public class ProgressInfo implements Serializable {

    public long bytesDone;

    public long bytesTotal;

    public ProgressInfo(long bytesDone, long bytesTotal) {
        this.bytesDone = bytesDone;
        this.bytesTotal = bytesTotal;
    }
}
