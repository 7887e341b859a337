/*
 * Serializable holder carrying a public list of image strings.
 */
package com.milavan.cntec.leader.windvane;

import java.io.Serializable;
import java.util.List;

public class GLShareMultiImageParam implements Serializable {
    public List<String> imageList;
}
