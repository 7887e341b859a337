// Stand-in for the Ariver container's file helper (outside SDK).
package com.alibaba.ariver.commonability.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class H5FileUtil {
    public static boolean copyToFile(InputStream in, File target) {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
