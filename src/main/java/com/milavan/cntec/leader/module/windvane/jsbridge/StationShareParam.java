/*
 * Serializable holder for a station share request's type, scene, business id and content.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import java.io.Serializable;

public class StationShareParam implements Serializable{
    //类型
    public String type;
    public String scene;
    public String businessId;
    public String content;
}
