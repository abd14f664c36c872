/*
 * Watches the external image store through a content observer whose callbacks run on the main
 * looper. On each change it reads the changed image's display name and file path. If either
 * contains "screenshot" in any letter case, it reports a screenshot event through AppConfig.
 * Repeated register or unregister calls are harmless, and only the first register after an
 * unregister adds an observer.
 */
package ybad;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * While registered, watches the external images and reports each new image whose name or path
 * says screenshot.
 */
public class ScreenshotHandlerManager {
    private final ContentResolver resolver;
    private ContentObserver observer;

    public ScreenshotHandlerManager(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public void register() {
        // Prevents a second observer, which would report every image twice.
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                onImageAdded(uri);
            }
        };
        // Passing true also delivers changes to descendant URIs, so the URI of a single inserted
        // item reaches onChange.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        if (observer != null) {
            resolver.unregisterContentObserver(observer);
            // Clearing the field lets a later register install a fresh observer.
            observer = null;
        }
    }

    private void onImageAdded(Uri uri) {
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Queries the changed URI with the newest items first by date added; try-with-resources
        // closes the cursor on every path, and a null cursor is skipped.
        try (Cursor cursor = resolver.query(uri, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            String path = cursor.getString(1);
            // Name and path are joined and lowercased with the root locale so the match ignores
            // case: "Screenshot_1.png" matches. A null column turns into the text "null".
            String text = (name + "|" + path).toLowerCase(Locale.ROOT);
            if (text.contains("screenshot")) {
                AppConfig.reportEvent("screenshot", name);
            }
        }
    }
}
