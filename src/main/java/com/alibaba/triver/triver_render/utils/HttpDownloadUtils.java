/*
 * Fetches the body of a URL as one string by opening an HttpURLConnection and reading its input
 * stream line by line with the platform default charset.
 */
package com.alibaba.triver.triver_render.utils;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloadUtils {

    public static String download(String urlPath) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = null;
            // readLine drops line terminators, so lines are joined with no separator; a body of
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            // Any IOException, including a malformed URL, is only logged, so the caller gets
            // whatever was read before it, possibly an empty string.
            RVLogger.w(Log.getStackTraceString(e));
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    RVLogger.w(Log.getStackTraceString(e));
                }
            }
        }
        return sb.toString();
    }
}
