// Stand-in for the face-liveness SDK's string helper (outside SDK).
package com.alibaba.security.biometrics.face.auth.util;

public class StringUtils2 {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
