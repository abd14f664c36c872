/*
 * Parcelable wrapper that sends only the url string; a rebuilt request holds an equal string, or
 * null when null was written.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request as it crosses a binder: its URL.
 */
public class ParcelableRequest implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelableRequestCreator();

    public final String url;

    public ParcelableRequest(String url) {
        this.url = url;
    }

    static ParcelableRequest readFromParcel(Parcel parcel) {
        return new ParcelableRequest(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }
}
