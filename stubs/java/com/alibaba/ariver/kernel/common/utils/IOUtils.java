// Stand-in for the Ariver container's IO helpers (outside SDK).
package com.alibaba.ariver.kernel.common.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class IOUtils {
    /** The asset's text, or null when it is absent. */
    public static String readAsset(Resources resources, String name) {
        if (resources == null) {
            return null;
        }
        try (InputStream in = resources.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
