/*
 * Parcelable form of a response; readFromParcel rebuilds it with readHashMap, so headers arrive as
 * a HashMap whatever Map type was written, and its values are loaded through this class's class
 * loader.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * A response as it crosses a binder: status code, headers and body, written in that order.
 */
public class NetworkResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new NetworkResponseCreator();

    public final int statusCode;
    public final Map headers;
    public final byte[] body;

    public NetworkResponse(int statusCode, Map headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    static NetworkResponse readFromParcel(Parcel parcel) {
        // Reads int, map, byte array in the order writeToParcel writes them; a null body written
        // on the sending side comes back null.
        return new NetworkResponse(parcel.readInt(), parcel.readHashMap(NetworkResponse.class.getClassLoader()), parcel.createByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeMap(this.headers);
        dest.writeByteArray(this.body);
    }
}
