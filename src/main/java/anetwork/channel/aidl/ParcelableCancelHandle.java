/*
 * Binder plumbing for a one-method cancel interface. An object in the serving process extends
 * Stub; a caller turns the received IBinder into a ParcelableCancelHandle with Stub.asInterface.
 * Proxy.cancel writes the interface token, sends transaction 1 and rethrows any exception the
 * other side reported, while Stub.onTransact checks that token, runs cancel and writes a
 * no-exception reply. Both sides must use the same descriptor string.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for a handle that cancels a running request. Transaction code 1 is cancel.
 */
public interface ParcelableCancelHandle extends IInterface {
    void cancel() throws RemoteException;

    public static abstract class Stub extends Binder implements ParcelableCancelHandle {
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface on it returns the
            // Stub itself.
            this.attachInterface(this, "anetwork.channel.aidl.ParcelableCancelHandle");
        }

        public static ParcelableCancelHandle asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iin = binder.queryLocalInterface("anetwork.channel.aidl.ParcelableCancelHandle");
            // A local Stub is returned as is, so cancel is a plain call; any other binder is
            // wrapped in a Proxy that marshals the call.
            return iin instanceof ParcelableCancelHandle ? (ParcelableCancelHandle) iin : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException when the caller's token differs, so a parcel meant
                    // for another interface never reaches cancel.
                    data.enforceInterface("anetwork.channel.aidl.ParcelableCancelHandle");
                    this.cancel();
                    reply.writeNoException();
                    return true;
                // Answers the system's descriptor query with the same string the token uses.
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelableCancelHandle");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ParcelableCancelHandle {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableCancelHandle");
                    // Flag 0 makes the call synchronous: it returns after the remote cancel has
                    // finished and its reply is written.
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
