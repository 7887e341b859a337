// Stand-in for the Ariver container's in-memory resource (outside SDK).
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class OfflineResource implements Resource {
    private final String url;
    private final byte[] bytes;

    public OfflineResource(String url, byte[] bytes) {
        this.url = url;
        this.bytes = bytes;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public InputStream getStream() {
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }
}
