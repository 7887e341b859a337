/*
 * Maps a URI path string to the activity class that handles it. resolveByPath does a linear,
 * exact, case-sensitive match over all constants and returns null when nothing matches; a null
 * path or "/web/" with a trailing slash also gives null.
 */
package com.milavan.cntec.leader.router;

import com.milavan.cntec.leader.windvane.WebActivity;

public enum RouterPathEnum {

    WEB("/web", WebActivity.class);

    private String path;
    private Class target;

    RouterPathEnum(String path, Class target) {
        this.path = path;
        this.target = target;
    }

    public String getPath() {
        return path;
    }

    public Class getTarget() {
        return target;
    }

    public static RouterPathEnum resolveByPath(String path) {
        RouterPathEnum routerPathEnum = null;
        for (RouterPathEnum rpe: values()) {
            if (rpe.path.equals(path)) {
                routerPathEnum = rpe;
                break;
            }
        }
        return routerPathEnum;
    }
}
