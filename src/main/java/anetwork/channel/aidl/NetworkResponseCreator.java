/*
 * Rebuilds NetworkResponse objects from a Parcel. Both raw Creator methods delegate to typed
 * helpers, and the actual field reading happens in NetworkResponse.readFromParcel.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class NetworkResponseCreator implements Parcelable.Creator {
    NetworkResponseCreator() {
    }

    public NetworkResponse parseResponse(Parcel parcel) {
        return NetworkResponse.readFromParcel(parcel);
    }

    /**
     * Returns only empty slots, so a size of 2 gives two nulls.
     */
    public NetworkResponse[] createArray(int size) {
        return new NetworkResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
