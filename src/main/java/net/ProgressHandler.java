/*
 * Handler on the main looper that turns message 1 into ProgressListener.onProgress calls, so the
 * listener runs on the main thread whichever thread sent the message. A null listener drops the
 * message, and other codes go to Handler's default handling.
 */
package net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import net.listener.ProgressListener;

public class ProgressHandler extends Handler {

    public final ProgressListener listener;

    public ProgressHandler(ProgressListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 must carry a ProgressInfo in obj.
            case 1:
                if (listener != null) {
                    // A null obj throws NullPointerException on the field reads, and an obj of
                    // another type throws ClassCastException, both on the main thread.
                    ProgressInfo info = (ProgressInfo) msg.obj;
                    listener.onProgress(info.bytesDone, info.bytesTotal);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
