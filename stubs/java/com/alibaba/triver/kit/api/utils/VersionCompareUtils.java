// Stand-in for the Triver SDK's version comparison (outside SDK): dotted numeric versions, part by part.
package com.alibaba.triver.kit.api.utils;

public class VersionCompareUtils {
    public static boolean aBiggerThanB(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? parse(left[i]) : 0;
            long r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return l > r;
            }
        }
        return false;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
