package anetwork.channel.aidl;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorsTest {
    @Test
    public void creatorsReadBackWhatWriteToParcelWrote() {
        DefaultProgressEvent p = (DefaultProgressEvent) back(new DefaultProgressEvent(2, 1, 4, new byte[] {7}), DefaultProgressEvent.CREATOR);
        assertEquals(Arrays.asList(2, 1, 4, 7), Arrays.asList(p.type, p.size, p.total, (int) p.bytes[0]));
        ParcelableHeader h = (ParcelableHeader) back(new ParcelableHeader(3, Collections.singletonMap("k", Arrays.asList("v"))), ParcelableHeader.CREATOR);
        assertEquals(3, h.code);
        assertEquals(Collections.singletonMap("k", Arrays.asList("v")), h.headers);
        assertEquals("http://a/", ((ParcelableRequest) back(new ParcelableRequest("http://a/"), ParcelableRequest.CREATOR)).url);
        NetworkResponse r = (NetworkResponse) back(new NetworkResponse(500, null, null), NetworkResponse.CREATOR);
        assertEquals(500, r.statusCode);
        assertNull(r.headers);
        assertNull(r.body);
        DefaultFinishEvent f = (DefaultFinishEvent) back(new DefaultFinishEvent(200, null), DefaultFinishEvent.CREATOR);
        assertEquals(200, f.getCode());
        assertNull(f.getDesc());
    }

    private static Object back(Parcelable in, Parcelable.Creator c) {
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        Object out = c.createFromParcel(parcel);
        assertEquals(42, parcel.readInt());
        parcel.recycle();
        return out;
    }
}
