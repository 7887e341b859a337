// Stand-in for the Ariver container's resource lookup key (outside SDK).
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
    public final String url;

    public ResourceQuery(String url) {
        this.url = url;
    }
}
