/*
 * Checks that each ParcelableNetworkListener method survives a binder round trip. Calls on the
 * proxy are marshalled into parcels and pass through a binder that forwards each transaction to a
 * local stub. The stub unmarshals them, and any return value travels back. The stub stores each
 * argument it receives in the test's fields, and the assertions compare those fields with what was
 * sent.
 */
package anetwork.channel.aidl;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableNetworkListenerTest {
    DefaultProgressEvent progress;
    DefaultFinishEvent finish;
    int code;
    ParcelableHeader header;
    ParcelableCancelHandle handle;

    @Test
    public void proxyCallsReachStubWithValuesAndAnswers() throws Exception {
        // Records each argument. onHeader answers true only for 200, and getStatusCode returns a
        // fixed -3 to show that a byte return value crosses back intact.
        final ParcelableNetworkListener.Stub stub = new ParcelableNetworkListener.Stub() {
            public void onFinish(DefaultFinishEvent e) { finish = e; }
            public void onProgress(DefaultProgressEvent e) { progress = e; }
            public void setCancelHandle(ParcelableCancelHandle h) { handle = h; }
            public boolean onHeader(int c, ParcelableHeader h) { code = c; header = h; return c == 200; }
            public byte getStatusCode() { return (byte) -3; }
        };
        IBinder other = new Binder() {
            {
                // Attaching a null interface under a different descriptor makes
                // queryLocalInterface return null, so asInterface below has to build a proxy
                // instead of handing back the stub.
                attachInterface(null, "remote");
            }

            @Override
            protected boolean onTransact(int c, Parcel d, Parcel r, int f) throws RemoteException {
                // Passes the raw parcels to the stub's transact, which exercises the stub's own
                // unmarshalling.
                return stub.transact(c, d, r, f);
            }
        };
        ParcelableNetworkListener proxy = ParcelableNetworkListener.Stub.asInterface(other);
        // Proves the calls below really go through parcels and not through direct method calls.
        assertNotSame(stub, proxy);

        proxy.onProgress(new DefaultProgressEvent(1, 2, 9, new byte[] {5, 6}));
        // The type, size and total must arrive in their own fields and not be swapped, and the
        // byte payload must follow them intact.
        assertEquals(Arrays.asList(1, 2, 9), Arrays.asList(progress.type, progress.size, progress.total));
        assertArrayEquals(new byte[] {5, 6}, progress.bytes);
        proxy.onFinish(new DefaultFinishEvent(-1, "timeout"));
        assertEquals(-1, finish.getCode());
        assertEquals("timeout", finish.getDesc());
        Map<String, List<String>> h = Collections.singletonMap("Server", Arrays.asList("x"));
        assertTrue(proxy.onHeader(200, new ParcelableHeader(200, h)));
        assertEquals(h, header.headers);
        // A null header must arrive as null, and 404 must make onHeader answer false.
        assertFalse(proxy.onHeader(404, null));
        assertEquals(404, code);
        assertNull(header);
        ParcelableCancelHandle sent = new ParcelableCancelHandle.Stub() {
            public void cancel() {}
        };
        // The cancel handle travels as a binder; inside one process the same Stub object comes
        // back, hence assertSame.
        proxy.setCancelHandle(sent);
        assertSame(sent, handle);
        assertEquals((byte) -3, proxy.getStatusCode());
    }
}
