/*
 * Treats a null collection the same as one with no elements.
 */
package com.milavan.btlibrary.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
