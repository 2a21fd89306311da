/*
 * Wraps a callback object so it can be passed in a Parcel. Writing it puts a binder stub into the
 * parcel, and the copy read back holds a proxy to that binder. A send through the proxy reaches
 * MyResultReceiver.send in the writing process, which calls onReceiveResult on the original
 * instance. Subclasses override onReceiveResult to act on the code and the bundle. The stub is
 * created on the first write and reused for every later write.
 */
package support.os;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * A Parcelable callback that receives results through a binder, so that another process
 * can deliver results back to it.
 */
@SuppressLint("BanParcelableUsage")
public class ResultReceiver implements Parcelable {
    /**
     * Binder used for IPC.
     */
    public IResultReceiver mReceiver;

    /**
     * This field is final and always null, so send takes the else branch and calls onReceiveResult()
     * directly on whichever thread invoked it.
     */
    public final Handler mHandler = null;

    /**
     * Carries one result code and bundle so they can be posted to a handler and delivered to
     * onReceiveResult() later.
     */
    public class MyRunnable implements Runnable {
        public final int mResultCode;
        public final Bundle mResultData;

        public MyRunnable(int resultCode, Bundle resultData) {
            this.mResultCode = resultCode;
            this.mResultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(mResultCode, mResultData);
        }
    }

    /**
     * Override to receive results.
     *
     * @param resultCode Integer result code provided by the sender.
     * @param resultData Additional data provided by the sender or {@code null} if none.
     */
    public void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        // Only a binder is written and no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so concurrent writes create a single stub, and every parcel written from
        // this instance carries the same binder.
        synchronized (this) {
            if (mReceiver == null) {
                mReceiver = new MyResultReceiver();
            }
            // Only the stub's binder is written, not this object, so none of the subclass's state
            // crosses the process boundary. The reader gets only a way to send results back.
            dest.writeStrongBinder(mReceiver.asBinder());
        }
    }

    /**
     * Parcelable Create.
     */
    public static final Parcelable.Creator<ResultReceiver> CREATOR =
            new Parcelable.Creator<ResultReceiver>() {
                @Override
                public ResultReceiver createFromParcel(Parcel in) {
                    return new ResultReceiver(in);
                }

                @Override
                public ResultReceiver[] newArray(int size) {
                    return new ResultReceiver[size];
                }
            };

    public ResultReceiver(Parcel in) {
        // Here mReceiver is a proxy to the writer's stub. Writing this copy again passes the same
        // binder on, because mReceiver is no longer null, so results still reach the original
        // object.
        mReceiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Binder stub.
     */
    public class MyResultReceiver extends IResultReceiver.Stub {
        /**
         * When called from another process, this runs on a binder pool thread, so overrides of
         * onReceiveResult cannot assume they are on the main thread.
         */
        @Override
        public void send(int resultCode, Bundle data) {
            Handler handler = ResultReceiver.this.mHandler;
            if (handler != null) {
                handler.post(ResultReceiver.this.new MyRunnable(resultCode, data));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, data);
            }
        }
    }
}
