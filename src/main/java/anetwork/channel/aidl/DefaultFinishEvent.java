/*
 * Sends a request's final code and description across a binder and serves them through the
 * Described getters. readFromParcel rebuilds the event from just those two values, so on the
 * receiving side context and statistic are null and result is a fresh, empty RequestResult. The
 * write and read sides must keep the same field order.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import anet.channel.statist.RequestStatistic;

import ybad.Described;
import ybad.RequestResult;

/**
 * The end of a request: code and description cross the binder; the context, the statistic and the
 * result stay in the process that built the event.
 */
public class DefaultFinishEvent implements Parcelable, Described {
    public static final Parcelable.Creator<DefaultFinishEvent> CREATOR = new Parcelable.Creator<DefaultFinishEvent>() {
        @Override
        public DefaultFinishEvent createFromParcel(Parcel parcel) {
            // Delegates to readFromParcel, which has to read fields in the order writeToParcel
            // wrote them.
            return readFromParcel(parcel);
        }

        @Override
        public DefaultFinishEvent[] newArray(int size) {
            return new DefaultFinishEvent[size];
        }
    };

    public final int code;
    public final String desc;
    private Object context;
    public RequestStatistic statistic;
    /**
     * Created once per event and never replaced, so getResult returns the same object on every
     * call; callers fill it in place.
     */
    private final RequestResult result = new RequestResult();

    public DefaultFinishEvent(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    static DefaultFinishEvent readFromParcel(Parcel parcel) {
        // The int is read before the string, matching writeToParcel; swapping either side breaks
        // decoding of every event.
        return new DefaultFinishEvent(parcel.readInt(), parcel.readString());
    }

    public void setContext(Object context) {
        this.context = context;
    }

    @Override
    public RequestResult getResult() {
        return this.result;
    }

    @Override
    public String getDesc() {
        return this.desc;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.desc);
    }
}
