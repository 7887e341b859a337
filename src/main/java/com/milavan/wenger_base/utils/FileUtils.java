/*
 * Reads and writes a whole file as UTF-8 text, logging I/O failures through WLog and reporting
 * them as null or false instead of throwing.
 */
package com.milavan.wenger_base.utils;

import com.milavan.wenger_base.log.WLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * The file's text as UTF-8, or null when it is missing or unreadable.
     */
    public static String readFromFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            // Sized once from the length at open time, so bytes added later are not read.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so this loops until the array is full or the
            // stream ends; if the file shrank, only the bytes read are decoded.
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) break;
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            WLog.e(TAG, "readFromFile e: " + e.getMessage());
            return null;
        }
    }

    /**
     * Replaces the file's content, creating its folders first.
     */
    public static boolean writeToFile(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // Its result is ignored; a folder that could not be made shows up as an IOException
            // below, giving false.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates the old content, and null content leaves an empty file.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            WLog.e(TAG, "writeToFile e: " + e.getMessage());
            return false;
        }
    }
}
