/*
 * Holds fixed part counts per product model as read-only, insertion-ordered maps, each built by
 * table from alternating type and count arguments.
 */
package com.milavan.wenger_entities.parts;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parts per product model: part type and how many of it. For cabinets, "grid" and
 * "grid_lock_controller" are counted from the sub-cabinets instead. The counts are this SDK's own
 * product tables.
 */
public class PartsInfo {
    public static final Map<String, Integer> C00_PARTS = table("grid", 1, "grid_lock_controller", 1, "screen", 1);
    public static final Map<String, Integer> C01_PARTS = table("grid", 1, "grid_lock_controller", 1, "screen", 1, "scanner", 1);
    public static final Map<String, Integer> C01PRO_PARTS = table("grid", 1, "grid_lock_controller", 1, "screen", 1, "scanner", 1, "monitor_camera", 1);
    /**
     * Differs from C01PROD_SC_PARTS only in its scanner count, 1 against 2.
     */
    public static final Map<String, Integer> C01PROD_PARTS = table("grid", 1, "grid_lock_controller", 1, "screen", 1, "scanner", 1, "monitor_camera", 2, "monitor_board", 1);
    public static final Map<String, Integer> C01PROD_SC_PARTS = table("grid", 1, "grid_lock_controller", 1, "screen", 1, "scanner", 2, "monitor_camera", 2, "monitor_board", 1);
    public static final Map<String, Integer> U00_PARTS = table("grid", 1, "grid_lock_controller", 1);
    public static final Map<String, Integer> U01_PARTS = table("grid", 1, "grid_lock_controller", 1, "scanner", 1);
    public static final Map<String, Integer> GPY01_PARTS = table("screen", 1, "scanner", 1);
    public static final Map<String, Integer> GPY02_PARTS = table("screen", 1, "scanner", 1, "monitor_camera", 1);
    /**
     * The only table without any grid or lock controller entry.
     */
    public static final Map<String, Integer> NVR_PARTS = table("monitor_board", 1, "monitor_camera", 4);

    /**
     * Arguments are read in pairs, so table("screen", 1, "scanner", 1) gives {screen=1,
     * scanner=1}. An odd number of arguments throws ArrayIndexOutOfBoundsException, and a repeated
     * type keeps its first position but takes the later count. The map is wrapped as unmodifiable,
     * so the shared constants cannot be changed through it.
     */
    private static Map<String, Integer> table(Object... typeAndCount) {
        Map<String, Integer> map = new LinkedHashMap<>();
        for (int i = 0; i < typeAndCount.length; i += 2) {
            map.put((String) typeAndCount[i], (Integer) typeAndCount[i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
