/*
 * Moves a header map and the int code that came with it between processes; readFromParcel reads
 * the int first, then the map into a HashMap with values loaded through this class's class loader.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Response headers with the code they came with, written code first.
 */
public class ParcelableHeader implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableHeaderCreator();

    public final int code;
    public final Map headers;

    public ParcelableHeader(int code, Map headers) {
        this.code = code;
        this.headers = headers;
    }

    static ParcelableHeader readFromParcel(Parcel parcel) {
        return new ParcelableHeader(parcel.readInt(), parcel.readHashMap(ParcelableHeader.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeMap(this.headers);
    }
}
