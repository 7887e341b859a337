/* Stand-in for the NLS speech SDK (not served): request settings. */
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequestProto {
    String appKey;
    String id;
    String secret;
    boolean tts;
    String encodeType = "pcm";
    int volume = 50;
    int speechRate;
}
