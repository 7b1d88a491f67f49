/*
 * Binder interface for posting a notification to another process. The Proxy turns postNotification
 * into a Parcel and sends it through the remote IBinder as a one-way transaction. The Parcel holds
 * the interface token, package name, id and tag. Next comes a 1/0 presence flag, and the
 * notification itself follows only when the flag is 1. The receiving side must read the fields in
 * this same order.
 */
package notification.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotificationSideChannel extends IInterface {
    /**
     * Replacing '$' with '.' yields the dotted interface name written as the token on every call.
     * The receiver must expect the same string.
     */
    public static final String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

    void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException;

    public static abstract class Stub extends Binder implements NotificationSideChannel {
        /**
         * Transaction codes start at FIRST_CALL_TRANSACTION. postNotification is the first and
         * only one here, so both sides must agree on this value.
         */
        public static final int TRANSACTION_postNotification = IBinder.FIRST_CALL_TRANSACTION;

        public static final class Proxy implements NotificationSideChannel {
            /**
             * The binder of the remote object. Every call is forwarded to it, and asBinder returns
             * it unchanged.
             */
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void postNotification(String packageName, int id, String tag, Notification notification) throws RemoteException {
                // The Parcel comes from Android's pool. The finally block returns it even if
                // writing or transact throws RemoteException.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(NotificationSideChannel.DESCRIPTOR);
                    obtain.writeString(packageName);
                    obtain.writeInt(id);
                    obtain.writeString(tag);
                    // The int marker tells the reader whether to unparcel a Notification. A null
                    // notification is sent as 0 with no body, not as an error.
                    if (notification != null) {
                        obtain.writeInt(1);
                        notification.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // A oneway call: no reply parcel is passed and the caller does not wait for the
                    // remote side.
                    this.remote.transact(TRANSACTION_postNotification, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
