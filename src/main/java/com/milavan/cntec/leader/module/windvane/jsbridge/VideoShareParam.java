package com.milavan.cntec.leader.module.windvane.jsbridge;

import java.io.Serializable;

/**
 * Parameters of the shareVideoToWechat and saveVideo actions.
 */
public class VideoShareParam implements Serializable {
    public String videoUrl;
    public String videoLowBandUrl;
    public String title;
    public String content;
    public String imageBase64;
}
