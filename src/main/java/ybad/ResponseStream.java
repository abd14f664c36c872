package ybad;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.ParcelableCancelHandle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Holds the bytes of a streamed response; cancelling it closes it, and a closed stream takes no
 * more bytes.
 */
public class ResponseStream extends ParcelableCancelHandle.Stub {
    private ByteArrayOutputStream bytes;
    private volatile boolean closed;

    void init(RequestParams config, int length) {
        this.bytes = new ByteArrayOutputStream(Math.max(length, 0));
    }

    void write(ByteArray data) throws IOException {
        if (closed) {
            throw new IOException("stream closed");
        }
        bytes.write(data.getBuffer(), 0, data.getDataLength());
    }

    public void close() throws RemoteException {
        closed = true;
    }

    @Override
    public void cancel() throws RemoteException {
        close();
    }
}
