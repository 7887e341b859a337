/*
 * Serializable carrier whose single field holds the image entries of one share request.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import java.io.Serializable;
import java.util.List;

/**
 * 分享多图参数.
 *
 */
public class GLShareMultiImageParam implements Serializable {
    public List<String> imageList;
}
