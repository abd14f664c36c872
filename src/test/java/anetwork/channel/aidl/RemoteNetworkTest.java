/*
 * Drives RemoteNetwork.Stub with hand-built parcels for transaction codes 1, 2 and 3. It checks
 * what the stub's methods receive and what they write back. Code 1 replies with a presence flag
 * and a parcelled NetworkResponse, while codes 2 and 3 reply with the binder of the returned call
 * or handle. The got list records the arguments in the order the calls arrive.
 */
package anetwork.channel.aidl;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteNetworkTest {
    @Test
    public void transactionsReachStubAndReplyResponseAndBinders() throws Exception {
        final Binder call = new Binder(), handle = new Binder();
        final List<Object> got = new ArrayList<>();
        final Map<String, List<String>> headers = Collections.singletonMap("Content-Type", Arrays.asList("text/plain"));
        IBinder remote = new RemoteNetwork.Stub() {
            public NetworkResponse execute(ParcelableRequest r) {
                got.add(r.url);
                return new NetworkResponse(200, headers, "ok".getBytes());
            }

            public NetworkCall executeAsync(ParcelableRequest r, ParcelableNetworkListener l) {
                got.add(r);
                got.add(l);
                // Written as a lambda, so NetworkCall must have exactly one abstract method; here
                // it yields the binder the reply should carry.
                return () -> call;
            }

            public RequestHandle submit(ParcelableRequest r) {
                got.add(r.url);
                return () -> handle;
            }
        }.asBinder();

        Parcel reply = transact(remote, 1, new ParcelableRequest("http://a/x"));
        // A leading 1 marks a non-null response, and the parcelled response follows it.
        assertEquals(1, reply.readInt());
        NetworkResponse res = (NetworkResponse) NetworkResponse.CREATOR.createFromParcel(reply);
        assertEquals(200, res.statusCode);
        assertEquals(headers, res.headers);
        assertArrayEquals("ok".getBytes(), res.body);
        // Code 2 is sent with no request and a null listener, so executeAsync receives two nulls.
        assertSame(call, transact(remote, 2, null).readStrongBinder());
        assertSame(handle, transact(remote, 3, new ParcelableRequest("http://a/y")).readStrongBinder());
        // The order shows that each transaction reached its own method: the url from execute, the
        // two nulls from executeAsync, then the url from submit.
        assertEquals(Arrays.asList("http://a/x", null, null, "http://a/y"), got);
    }

    private static Parcel transact(IBinder b, int code, ParcelableRequest r) throws RemoteException {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The interface token goes first, as AIDL-style stubs read and check it before any
        // argument.
        data.writeInterfaceToken("anetwork.channel.aidl.RemoteNetwork");
        // A parcelable argument is written as a presence flag, then the object when the flag is 1.
        data.writeInt(r != null ? 1 : 0);
        if (r != null) {
            r.writeToParcel(data, 0);
        }
        // Only executeAsync takes a second argument, a binder, so code 2 appends a null listener.
        if (code == 2) {
            data.writeStrongBinder(null);
        }
        assertTrue(b.transact(code, data, reply, 0));
        // Rethrows any exception the stub wrote, so a failure inside a method fails here;
        // afterwards the reply is positioned at the result.
        reply.readException();
        return reply;
    }
}
