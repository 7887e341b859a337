// Stand-in for the Ariver container's package resource (outside SDK): one file of a package.
package com.alibaba.ariver.engine.api.resources;

import java.io.InputStream;

public interface Resource {
    String getUrl();

    byte[] getBytes();

    InputStream getStream();
}
