// Stand-in for the Ariver container's page load parameters (outside SDK).
package com.alibaba.ariver.engine.api.bridge.model;

public class LoadParams {
    public String url;

    public LoadParams(String url) {
        this.url = url;
    }
}
