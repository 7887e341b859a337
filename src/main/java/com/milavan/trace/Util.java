/*
 * Helpers shared by the reporters: app version lookup, query-string encoding with
 * percent-escaping, the shared HTTP client, timestamp formatting and the base report address.
 */
package com.milavan.trace;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;

class Util {


    /**
     * Returns "version:" followed by versionName, or "" if the package lookup fails.
     */
    public static String getVersionCode(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = "version:" + packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Takes the text between the last '.' and the first '@' of context.toString(), e.g.
     * "a.b.MainActivity@1f2e" gives "MainActivity"; any failure returns "".
     */
    public static String getRunningActivityName(Context context){
        try {
            String contextString = context.toString();
            return contextString.substring(contextString.lastIndexOf(".") + 1,contextString.indexOf("@"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Joins entries as key=value pairs separated by '&', with both sides encoded, then strips the
     * trailing '&'; an empty map gives "". Order follows the map's iteration order, and a null
     * value is appended as "null" because encodeURIComponent returns it unchanged.
     */
    public static String map2Json(Map<String,String> params){
        String result = "";
        Iterator<Map.Entry<String,String>> it = params.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (it.hasNext()){
            Map.Entry<String,String> entry = it.next();
            stringBuilder.append(Util.encodeURIComponent(entry.getKey()) + "=" + Util.encodeURIComponent(entry.getValue()) + "&");
        }
        if (stringBuilder.length() > 0){
            result = stringBuilder.substring(0,stringBuilder.length() - 1);
        }
        return result;
    }

    /**
     * Characters copied as they are; any other character becomes %XX for each of its UTF-8 bytes.
     */
    public final static String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";
    private static String encodeURIComponent(String path) {
        if (path == null || "".equals(path)) {
            return path;
        }
        int len = path.length();
        StringBuilder dest = new StringBuilder(len * 3);
        try {
            // Steps by code point, so a surrogate pair is encoded as one four-byte UTF-8 sequence
            // instead of two broken halves; e.g. a space gives %20 and "é" gives %C3%A9.
            for (int i=0, n;i < len;i += n) {
                n = Character.charCount(path.codePointAt(i));
                final String c = path.substring(i,i+n);
                if (ALLOWED_CHARS.indexOf(c) == -1) {
                    dest.append(getHex(c.getBytes("utf-8")));
                }else {
                    dest.append(c);
                }
            }
            return dest.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return path;
        }
    }

    private static String getHex(byte[] buf) {
        StringBuilder o = new StringBuilder(buf.length * 3);
        int n;
        for (int i=0;i<buf.length;i++) {
            n = buf[i] & 0xff;
            o.append("%");
            // Pads to two hex digits, e.g. byte 10 gives "%0A".
            if (n < 0x10) {
                o.append("0");
            }
            o.append(Long.toString(n, 16).toUpperCase());
        }
        return o.toString();
    }


    public static OkHttpClient generateClient(){
        return OkhttpUtil.getInstance();
    }

    public static String getTime(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getArmsUrl(){
        return "https://gm.mmstat.com/fsp.1.1?";
    }
}
