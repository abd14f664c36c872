/*
 * Turns Parcel data back into ParcelableHeader objects. The raw Creator overrides call typed
 * helpers, and ParcelableHeader.readFromParcel does the real decoding.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableHeaderCreator implements Parcelable.Creator {
    ParcelableHeaderCreator() {
    }

    public ParcelableHeader parseHeader(Parcel parcel) {
        return ParcelableHeader.readFromParcel(parcel);
    }

    /**
     * Returns an array of nulls, so a size of 4 gives four unfilled entries.
     */
    public ParcelableHeader[] createArray(int size) {
        return new ParcelableHeader[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseHeader(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
