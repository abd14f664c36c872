/*
 * Carries one progress event between processes as three ints and a byte array, written type, size,
 * total, bytes and read back by readFromParcel in that same order.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One received chunk: its type, its size, the total expected and the chunk's buffer.
 */
public class DefaultProgressEvent implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DefaultProgressEventCreator();

    public final int type;
    public final int size;
    public final int total;
    public final byte[] bytes;

    public DefaultProgressEvent(int type, int size, int total, byte[] bytes) {
        this.type = type;
        this.size = size;
        this.total = total;
        this.bytes = bytes;
    }

    static DefaultProgressEvent readFromParcel(Parcel parcel) {
        // Argument order follows the write order exactly; createByteArray gives null back when a
        // null array was written, so bytes can be null on arrival.
        return new DefaultProgressEvent(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.createByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        dest.writeByteArray(this.bytes);
    }
}
