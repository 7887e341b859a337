// Stand-in for the Phenix image pipeline: a failed load.
package com.taobao.phenix.intf.event;

public class FailPhenixEvent {
    private final String url;

    public FailPhenixEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
