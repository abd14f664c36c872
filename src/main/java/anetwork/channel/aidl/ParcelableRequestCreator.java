/*
 * Rebuilds ParcelableRequest objects from a Parcel. The untyped Creator methods pass through to
 * typed helpers, and ParcelableRequest.readFromParcel performs the decoding.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableRequestCreator implements Parcelable.Creator {
    ParcelableRequestCreator() {
    }

    public ParcelableRequest parseRequest(Parcel parcel) {
        return ParcelableRequest.readFromParcel(parcel);
    }

    /**
     * Returns nulls only, so a size of 5 gives five empty slots.
     */
    public ParcelableRequest[] createArray(int size) {
        return new ParcelableRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseRequest(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
