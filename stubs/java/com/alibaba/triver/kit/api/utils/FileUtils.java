// Stand-in for the Triver SDK's file URL helpers (outside SDK): "https://resource/<path>.<type>"
// virtual URLs for local files.
package com.alibaba.triver.kit.api.utils;

public class FileUtils {
    private static final String PREFIX = "https://resource/";

    public static String filePathToApUrl(String filePath, String type) {
        return filePath == null ? null : PREFIX + android.util.Base64.encodeToString(filePath.getBytes(), android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE) + "." + type;
    }

    public static String apUrlToFilePath(String apUrl) {
        if (apUrl == null || !apUrl.startsWith(PREFIX)) {
            return apUrl;
        }
        String encoded = apUrl.substring(PREFIX.length());
        int dot = encoded.lastIndexOf('.');
        if (dot > 0) {
            encoded = encoded.substring(0, dot);
        }
        try {
            return new String(android.util.Base64.decode(encoded, android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
