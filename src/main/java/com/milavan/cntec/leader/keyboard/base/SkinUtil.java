/*
 * Loads skin settings from INI files and publishes one of them as the global configuration. A Skin
 * reads either main.ini under a directory or a raw resource. apply makes its Ini and directory the
 * ones seen by getValue and getHost, then calls config.dispatch. getValue resolves keys through a
 * chain of sections linked by an extends entry.
 */
package com.milavan.cntec.leader.keyboard.base;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class SkinUtil {
    public static final int ABSOLUTE_VERSION = 1;
    public static final int RELATIVE_VERSION = 1;
    public static Config config = new Config();
    private static Ini configIni;
    private static String resHost;

    public static class VersionException extends Exception{
        private String msg;
        public VersionException(int absolute,int relative){
            msg = "can not apply version \"" + absolute + "." + relative + "\"";
        }

        @Override
        public String toString() {
            return msg;
        }
    }

    public static class Skin{
        private Ini ini;
        private String host;

        public Skin(String host)throws IOException,VersionException{
            InputStream is = null;
            try {
                ini = new Ini();
                is = new FileInputStream(host + "/main.ini");
                ini.load(is);
                int a = Integer.valueOf(ini.get("VERSION").get("absolute"));
                int r = Integer.valueOf(ini.get("VERSION").get("relative"));
                    // A directory skin is accepted only when its absolute version equals
                    // ABSOLUTE_VERSION and its relative version is at least RELATIVE_VERSION. With
                    // both at 1, version 1.3 passes, while 2.0 and 1.0 are rejected.
                    if( a != ABSOLUTE_VERSION ||
                            r < RELATIVE_VERSION){
                    throw new VersionException(a,r);
                }
                this.host = host;
            }
            finally {
                // The stream is closed here even when loading or the version check throws.
                if(is != null){
                    is.close();
                }
            }
        }

        public Skin(Context context, int rawId)throws IOException{
            InputStream is = null;
            try {
                ini = new Ini();
                is = context.getResources().openRawResource(rawId);
                ini.load(is);
                // Resource skins skip the version check and have no host, so getHost returns null
                // after one of them is applied.
                this.host = null;
            }
            finally {
                if(is != null){
                    is.close();
                }
            }
        }

        public void apply(){
            configIni = ini;
            resHost = host;
            config.dispatch();
        }
    }

    /**
     * Example: if section key has no color entry but its extends entry is base, color is looked up
     * in base, and so on up the chain. The lookup ends with null when a section is missing or has
     * no extends entry.
     */
    public static String getValue(String type,String key){
        if(type != null && key != null && configIni != null){
            Profile.Section section = configIni.get(type);
            if(section != null){
                String value = section.get(key);
                if(value != null){
                    return value;
                }
                return getValue(section.get("extends"),key);
            }
        }
        return null;
    }


    public static String getHost(){
        return resHost;
    }
}
