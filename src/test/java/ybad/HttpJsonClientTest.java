/*
 * Runs HttpJsonClient.send against a local JDK HttpServer. A 200 JSON reply should give the parsed
 * object, and the country code should arrive as the X-Client-Country header. A 404 should give
 * HttpStatusException and a port with no listener should give NetworkException. Results reach the
 * test through transform callbacks.
 */
package ybad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class HttpJsonClientTest {
    /**
     * Attaches a processor that stores either the object or the exception in out[0], then polls up
     * to 2000 times with 5 ms sleeps (about 10 s), idling the main looper each time so callbacks
     * posted there can run; it returns null if nothing arrived.
     */
    private static Object await(ChainableFuture<JsonObject> future) throws Exception {
        final Object[] out = new Object[1];
        future.transform(new AsyncProcessor<JsonObject, Void>() {
            public ParseResult<Void> execute(JsonObject o) { out[0] = o; return successVoid(); }
            public ParseResult<Void> recover(Exception e) { out[0] = e; return successVoid(); }
        });
        for (int i = 0; i < 2000 && out[0] == null; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        return out[0];
    }

    @Test
    public void sendDeliversJsonOrTheFailure() throws Exception {
        final String[] country = new String[1];
        // Port 0 picks a free port, and backlog 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            country[0] = exchange.getRequestHeaders().getFirst("X-Client-Country");
            // Only the /config path gets 200 and a JSON body; any other path gets 404 and a
            // non-JSON body.
            boolean ok = exchange.getRequestURI().getPath().equals("/config");
            byte[] body = (ok ? "{\"a\":1}" : "nope").getBytes();
            exchange.sendResponseHeaders(ok ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpJsonClient client = new HttpJsonClient(base, new ClientConfig(null, null)).setCountryCode("DE");
            // send("config") is expected to reach the /config path under the base URL.
            assertEquals(1, ((JsonObject) await(client.send("config", "{}"))).get("a").getAsInt());
            assertEquals("DE", country[0]);

            // The 404 path is expected to fail with HttpStatusException.
            assertTrue(await(client.send("gone", "{}")) instanceof HttpStatusException);
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait for
            // open exchanges.
            server.stop(0);
        }

        // Opening and closing a ServerSocket yields a port with no listener, so the connection is
        // refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        HttpJsonClient closed = new HttpJsonClient("http://127.0.0.1:" + socket.getLocalPort(), new ClientConfig(null, null));
        assertTrue(await(closed.send("config", "{}")) instanceof NetworkException);
    }
}
