/*
 * Serializable holder of four public strings: businessId, scene, type and content.
 */
package com.milavan.cntec.leader.windvane;

import java.io.Serializable;

public class StationShareParam implements Serializable {
    public String businessId;
    public String scene;
    public String type;
    public String content;
}
