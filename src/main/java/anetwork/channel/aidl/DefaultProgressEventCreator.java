/*
 * Rebuilds DefaultProgressEvent objects from a Parcel for the Binder code. The untyped Creator
 * methods forward to typed helpers, and all field reading is left to
 * DefaultProgressEvent.readFromParcel.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class DefaultProgressEventCreator implements Parcelable.Creator {
    DefaultProgressEventCreator() {
    }

    public DefaultProgressEvent parseEvent(Parcel parcel) {
        return DefaultProgressEvent.readFromParcel(parcel);
    }

    /**
     * Returns an array of nulls, so a size of 3 gives three empty slots for the caller to fill.
     */
    public DefaultProgressEvent[] createArray(int size) {
        return new DefaultProgressEvent[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.parseEvent(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
