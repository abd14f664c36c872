/*
 * Delivers one chunk of received data to a network listener. Depending on the owner's streamMode
 * flag, it is sent as a progress event or written into the owner's shared response stream.
 */
package ybad;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

class ProgressEventTask implements Runnable {
    final int type;
    final anetwork.channel.aidl.ParcelableNetworkListener listener;
    final int length;
    final ByteArray data;
    final Request2 owner;

    ProgressEventTask(Request2 owner, int type, ByteArray data, int length, anetwork.channel.aidl.ParcelableNetworkListener listener) {
        this.owner = owner;
        this.type = type;
        this.data = data;
        this.length = length;
        this.listener = listener;
    }

    public void run() {
        if (!this.owner.streamMode) {
            DefaultProgressEvent event = new DefaultProgressEvent(this.type, this.data.getDataLength(), this.length, this.data.getBuffer());

            try {
                this.listener.onProgress(event);
            } catch (RemoteException e) {
                // ignored
            }
        } else {
            try {
                // The first chunk creates the stream, sizes it with the total length, writes its
                // data and then gives the stream to the listener as the cancel handle. Later
                // chunks only append, because owner.stream is shared across tasks.
                if (this.owner.stream == null) {
                    this.owner.stream = new ResponseStream();
                    this.owner.stream.init(this.owner.config, this.length);
                    this.owner.stream.write(this.data);
                    this.listener.setCancelHandle(this.owner.stream);
                } else {
                    this.owner.stream.write(this.data);
                }
            } catch (Exception e) {
                // After any failure the stream is closed if it exists, and errors from closing it
                // are ignored.
                if (this.owner.stream != null) {
                    try {
                        this.owner.stream.close();
                    } catch (RemoteException closeError) {
                        // ignored
                    }
                }
            }
        }

    }
}
