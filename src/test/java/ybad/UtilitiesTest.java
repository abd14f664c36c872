/*
 * Tests three utilities. CachedContextualLoader reads its cache before calling a Loader and writes
 * back what it loads, so a second loadWith returns the cached value. ExponentialBackoff's delays
 * are checked at attempts 0 and 3. GzipFileCache's output stream writes gzip data that
 * GZIPInputStream can read back.
 */
package ybad;

import static org.junit.Assert.*;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cachedLoaderLoadsOnce() throws Exception {
        final Map<String, String> cache = new HashMap<>();
        // The cache is a map with one fixed key, and the context is null throughout.
        CachedContextualLoader<String> loader = new CachedContextualLoader<String>(null) {
            protected String readCache(Context c) { return cache.get("k"); }
            protected void writeCache(Context c, String v) { cache.put("k", v); }
        };
        int[] loads = {0};
        // Each load returns a new value ("v1", then "v2", and so on), so a reload would show up as
        // "v2".
        Loader<String> source = c -> "v" + ++loads[0];
        assertEquals("v1", loader.loadWith(null, source));
        assertEquals("v1", loader.loadWith(null, source));
        assertEquals(1, loads[0]);
    }

    @Test
    public void exponentialBackoff() {
        ExponentialBackoff backoff = new ExponentialBackoff(500, 2);
        // The expected values fit 500 × 2^0 = 500 and 500 × 2^3 = 4000.
        assertEquals(500, backoff.getDelayMillis(0));
        assertEquals(4000, backoff.getDelayMillis(3));
    }

    @Test
    public void gzipCacheWritesGzip() throws Exception {
        // The test never creates the cache folder, so GzipFileCache or its stream must create it.
        File dir = new File(tmp.getRoot(), "cache");
        File file = new File(dir, "a.gz");
        try (OutputStream out = new GzipFileCache(null, dir, "log", ".gz").openOutputStream(file)) {
            out.write("hello".getBytes("UTF-8"));
        }
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            byte[] buf = new byte[64];
            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // otherwise returns at least 1.
            for (int n; (n = in.read(buf)) > 0; ) read.write(buf, 0, n);
        }
        assertEquals("hello", read.toString("UTF-8"));
    }
}
