/*
 * Collects the bytes the code under test writes when it opens a MediaStore row for output, keyed
 * by row URI. install registers a supplier for rows 0 to 7 of the external image and video tables
 * on the Robolectric content resolver. Each supplier routes to open, which stores a fresh buffer
 * in files. rows counts the insert statements that resolver recorded for one table.
 */
package com.milavan.cntec.leader.module.windvane;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test stand-in for the system gallery (MediaStore): the bytes written for each inserted row. */
public final class WebGallery {

    final Map<Uri, ByteArrayOutputStream> files = new LinkedHashMap<>();

    public static WebGallery install() {
        WebGallery gallery = new WebGallery();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (Uri table : new Uri[]{MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI}) {
            for (int id = 0; id < 8; id++) {
                final Uri row = ContentUris.withAppendedId(table, id);
                shadowOf(resolver).registerOutputStreamSupplier(row, () -> gallery.open(row));
            }
        }
        return gallery;
    }

    /**
     * Synchronized so that openings on different threads do not interleave their puts into the
     * unsynchronized LinkedHashMap. Reopening a row replaces its buffer but keeps the row's first
     * position in the map.
     */
    private synchronized ByteArrayOutputStream open(Uri row) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        files.put(row, out);
        return out;
    }

    /** The rows inserted into a gallery table, in order. */
    static int rows(Uri table) {
        int count = 0;
        for (org.robolectric.shadows.ShadowContentResolver.InsertStatement insert
                : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            // Matches the table URI exactly, so row URIs with an id appended are not counted.
            if (insert.getUri().equals(table)) {
                count++;
            }
        }
        return count;
    }
}
