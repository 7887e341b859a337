/*
 * Finds a declared field by class name and field name, makes it accessible, and caches it under
 * the key "class field" so repeated lookups skip Class.forName.
 */
package com.milavan.cntec.leader.utils.reflect;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ReflectUtil {
    private static HashMap<String, Field> cache = new HashMap<String, Field>();

    public static Field getDeclaredField(String cls, String name)
            throws ClassNotFoundException, NoSuchFieldException {
        String key = cls + " " + name;
        Field f = cache.get(key);
        if (f == null) {
            // If the class or field is missing, this throws and nothing is cached, so a later call
            // tries again.
            f = Class.forName(cls).getDeclaredField(name);
            if (f != null) {
                f.setAccessible(true);
                cache.put(key, f);
            }
        }
        return f;
    }
}
