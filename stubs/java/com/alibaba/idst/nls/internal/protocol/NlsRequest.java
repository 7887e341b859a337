/* Stand-in for the NLS speech SDK (not served): a synthesis request and its credentials. */
package com.alibaba.idst.nls.internal.protocol;

public class NlsRequest {

    private final NlsRequestProto proto;

    public NlsRequest(NlsRequestProto proto) {
        this.proto = proto;
    }

    public void setApp_key(String appKey) {
        proto.appKey = appKey;
    }

    public void initTts() {
        proto.tts = true;
    }

    public void authorize(String id, String secret) {
        proto.id = id;
        proto.secret = secret;
    }

    public void setTtsEncodeType(String encodeType) {
        proto.encodeType = encodeType;
    }

    public void setTtsVolume(int volume) {
        proto.volume = volume;
    }

    public void setTtsSpeechRate(int speechRate) {
        proto.speechRate = speechRate;
    }

    public boolean isReady() {
        return proto.tts && proto.appKey != null && proto.id != null && proto.secret != null;
    }

    public int getVolume() {
        return proto.volume;
    }
}
