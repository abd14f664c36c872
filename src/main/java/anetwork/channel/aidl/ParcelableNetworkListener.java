/*
 * Defines a Binder callback channel that carries network progress, headers, completion and a
 * cancel handle to a listener, which may live in another process. Stub is the receiving side: its
 * onTransact reads each numbered transaction and calls the matching abstract method. Proxy is the
 * sending side: it writes the same fields in the same order and blocks until the reply comes back.
 * Both sides must agree on codes 1 to 5, on the descriptor string checked first in every call, and
 * on the 1/0 presence int written before each nullable parcelable.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableNetworkListener extends IInterface {
    void onFinish(DefaultFinishEvent event) throws RemoteException;

    void onProgress(DefaultProgressEvent event) throws RemoteException;

    void setCancelHandle(ParcelableCancelHandle handle) throws RemoteException;

    /**
     * Returns whether the listener accepted the header; the answer crosses the Binder as int 1 or
     * 0.
     */
    boolean onHeader(int code, ParcelableHeader header) throws RemoteException;

    /**
     * Crosses the Binder as a single byte, so only values in byte range survive.
     */
    byte getStatusCode() throws RemoteException;

    /**
     * Extend this on the receiving side. The constructor registers this object under the
     * descriptor, so a same-process asInterface returns it directly instead of wrapping it.
     */
    public static abstract class Stub extends Binder implements ParcelableNetworkListener {
        public Stub() {
            this.attachInterface(this, "anetwork.channel.aidl.ParcelableNetworkListener");
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a Proxy that marshals every call.
         */
        public static ParcelableNetworkListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                return iin != null && iin instanceof ParcelableNetworkListener ? (ParcelableNetworkListener)iin : new Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatch table: 1 is onProgress, 2 is onFinish, 3 is onHeader, 4 is setCancelHandle and
         * 5 is getStatusCode. The numbers do not follow the declaration order, so a new method
         * needs a fresh code added in both Stub and Proxy.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DefaultProgressEvent progressEvent;
            switch(code) {
                case 1:
                    // Reads the descriptor token that Proxy wrote first and throws on a mismatch;
                    // this has to come before any field is read.
                    data.enforceInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                    // A flag of 0 means the sender passed null, so no event body follows in the
                    // parcel.
                    if(0 != data.readInt()) {
                        progressEvent = (DefaultProgressEvent)DefaultProgressEvent.CREATOR.createFromParcel(data);
                    } else {
                        progressEvent = null;
                    }

                    this.onProgress(progressEvent);
                    // writeNoException must come before any result, so that the Proxy's
                    // readException finds a clean status header.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                    DefaultFinishEvent finishEvent;
                    if(0 != data.readInt()) {
                        finishEvent = DefaultFinishEvent.CREATOR.createFromParcel(data);
                    } else {
                        finishEvent = null;
                    }

                    this.onFinish(finishEvent);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                    // The header code is read before the presence flag because Proxy.onHeader
                    // writes the code first. Swapping the order would misread every field after
                    // it.
                    int headerCode = data.readInt();
                    ParcelableHeader header;
                    if(0 != data.readInt()) {
                        header = (ParcelableHeader)ParcelableHeader.CREATOR.createFromParcel(data);
                    } else {
                        header = null;
                    }

                    boolean handled = this.onHeader(headerCode, header);
                    reply.writeNoException();
                    // The boolean is sent as an int: true becomes 1, and the Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(handled?1:0);
                    return true;
                case 4:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                    // The cancel handle arrives as a raw binder. asInterface wraps it so calls
                    // reach the sender's object, and a null binder gives null.
                    ParcelableCancelHandle cancelHandle = ParcelableCancelHandle.Stub.asInterface(data.readStrongBinder());
                    this.setCancelHandle(cancelHandle);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableNetworkListener");
                    byte statusCode = this.getStatusCode();
                    reply.writeNoException();
                    // The byte follows the no-exception header, which is the order
                    // Proxy.getStatusCode reads them in.
                    reply.writeByte(statusCode);
                    return true;
                // Answers the framework's descriptor query without checking any interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString("anetwork.channel.aidl.ParcelableNetworkListener");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Wraps a remote binder. Each method obtains two parcels, writes the token and the
         * arguments, and makes a blocking transaction (flags 0). It then rethrows any remote
         * exception through readException, reads the result, and recycles both parcels in finally,
         * even when the call fails.
         */
        private static class Proxy implements ParcelableNetworkListener {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onProgress(DefaultProgressEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableNetworkListener");
                    // Writes 1 followed by the event's fields, or only 0 for null, matching the
                    // flag that Stub reads for code 1.
                    if(event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before any reply data is
                    // used.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onFinish(DefaultFinishEvent event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableNetworkListener");
                    if(event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean onHeader(int code, ParcelableHeader header) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableNetworkListener");
                    // The code goes first and the presence flag second, the same order Stub's case
                    // 3 reads them in.
                    _data.writeInt(code);
                    if(header != null) {
                        _data.writeInt(1);
                        header.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setCancelHandle(ParcelableCancelHandle handle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableNetworkListener");
                    // Only the handle's binder is sent, so the receiver calls back into this
                    // process's object instead of getting a copy. Null is sent as a null binder.
                    _data.writeStrongBinder(handle != null?handle.asBinder():null);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public byte getStatusCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                byte _result;
                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableNetworkListener");
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    // The byte is read only after readException has confirmed that the remote call
                    // succeeded.
                    _result = _reply.readByte();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
