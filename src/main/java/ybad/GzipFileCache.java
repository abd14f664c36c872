/*
 * A FileCache whose output streams gzip-compress everything written to a file. All other behavior
 * comes from FileCache.
 */
package ybad;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFileCache extends FileCache {
    public GzipFileCache(Context context, File dir, String prefix, String suffix) throws IOException {
        super(context, dir, prefix, suffix);
    }

    @Override
    public OutputStream openOutputStream(File file) throws IOException {
        // Closing the returned stream writes the gzip trailer.
        return new GZIPOutputStream(new FileOutputStream(file));
    }
}
