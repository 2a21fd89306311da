package f.a.a.b;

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
public class b implements Parcelable {
    /**
     * Binder used for IPC.
     */
    public IResultReceiver e;

    /**
     * This field is final and always null, so send takes the else branch and calls a() directly on
     * whichever thread invoked it.
     */
    public final Handler d = null;

    /**
     * Carries one result code and bundle so they can be posted to a handler and delivered to a()
     * later.
     */
    public class c implements Runnable {
        public final int d;
        public final Bundle e;

        public c(int resultCode, Bundle resultData) {
            this.d = resultCode;
            this.e = resultData;
        }

        @Override
        public void run() {
            b.this.a(d, e);
        }
    }

    /**
     * Override to receive results.
     *
     * @param resultCode Integer result code provided by the sender.
     * @param resultData Additional data provided by the sender or {@code null} if none.
     */
    public void a(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so concurrent writes create a single stub, and every parcel written from
        // this instance carries the same binder.
        synchronized (this) {
            if (e == null) {
                e = new b_2();
            }
            dest.writeStrongBinder(e.asBinder());
        }
    }

    /**
     * Parcelable Create.
     */
    public static final Parcelable.Creator<b> CREATOR =
            new Parcelable.Creator<b>() {
                @Override
                public b createFromParcel(Parcel in) {
                    return new b(in);
                }

                @Override
                public b[] newArray(int size) {
                    return new b[size];
                }
            };

    public b(Parcel in) {
        e = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Binder stub.
     */
    public class b_2 extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle data) {
            Handler handler = b.this.d;
            if (handler != null) {
                handler.post(b.this.new c(resultCode, data));
            } else {
                b.this.a(resultCode, data);
            }
        }
    }
}
