/*
 * Makes sure a cache directory exists when it is built and opens output streams for files. The
 * context, directory, prefix and suffix it receives are kept as protected fields for subclasses.
 */
package ybad;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A cache folder whose files are named with a prefix and a suffix; openOutputStream writes one.
 */
public class FileCache {
    protected final Context context;
    protected final File dir;
    protected final String prefix;
    protected final String suffix;

    public FileCache(Context context, File dir, String prefix, String suffix) throws IOException {
        // An existing directory is accepted as it is; otherwise mkdirs creates it with any missing
        // parents, and a false result (for example, a plain file already at that path) fails
        // construction with IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        this.context = context;
        this.dir = dir;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * FileOutputStream creates or truncates the file, and the caller owns the stream and must
     * close it.
     */
    public OutputStream openOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }
}
