/*
 * Receives network requests over Binder and passes them to a server-side implementation. The
 * abstract Stub reads each numbered transaction and rebuilds the ParcelableRequest when its
 * presence flag is nonzero. It then calls execute, executeAsync or submit and writes the outcome
 * back. For the blocking call that outcome is a full NetworkResponse; otherwise it is a binder for
 * a NetworkCall or RequestHandle, which the caller then talks to directly.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RemoteNetwork extends IInterface {
    NetworkResponse execute(ParcelableRequest parcelableRequest) throws RemoteException;

    NetworkCall executeAsync(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException;

    RequestHandle submit(ParcelableRequest parcelableRequest) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteNetwork {
        public Stub() {
            // Registers this object under the descriptor, so a lookup in the same process gets the
            // object itself rather than a wrapper.
            this.attachInterface(this, "anetwork.channel.aidl.RemoteNetwork");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 returns its response inline. Codes 2 and 3 return object references as binders,
         * so the caller can keep working with the running request.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case 1:
                    data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
                    // Stays null when the flag is 0, so execute receives null when the caller sent
                    // no request.
                    ParcelableRequest executeRequest = null;
                    if(0 != data.readInt()) {
                        executeRequest = (ParcelableRequest)ParcelableRequest.CREATOR.createFromParcel(data);
                    }

                    NetworkResponse response = this.execute(executeRequest);
                    reply.writeNoException();
                    if(response != null) {
                        reply.writeInt(1);
                        // The return-value flag tells writeToParcel that this object is being sent
                        // back as a result; the 1 written just before it lets the reader tell it
                        // apart from null.
                        response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
                    ParcelableRequest asyncRequest = null;
                    if(0 != data.readInt()) {
                        asyncRequest = (ParcelableRequest)ParcelableRequest.CREATOR.createFromParcel(data);
                    }

                    // The listener binder follows the request body, so the sender must write the
                    // request (or a 0 flag) first. asInterface yields null for a null binder and a
                    // Proxy for a listener in another process.
                    ParcelableNetworkListener listener = ParcelableNetworkListener.Stub.asInterface(data.readStrongBinder());
                    NetworkCall call = this.executeAsync(asyncRequest, listener);
                    reply.writeNoException();
                    // Sends a binder rather than data, or null when executeAsync returns none.
                    reply.writeStrongBinder(call != null?call.asBinder():null);
                    return true;
                case 3:
                    data.enforceInterface("anetwork.channel.aidl.RemoteNetwork");
                    ParcelableRequest submitRequest = null;
                    if(0 != data.readInt()) {
                        submitRequest = (ParcelableRequest)ParcelableRequest.CREATOR.createFromParcel(data);
                    }

                    RequestHandle handle = this.submit(submitRequest);
                    reply.writeNoException();
                    // As with code 2, only the handle's binder goes back, so later calls on it
                    // reach this process.
                    reply.writeStrongBinder(handle != null?handle.asBinder():null);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.RemoteNetwork");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
