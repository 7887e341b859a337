// Stand-in for the Ariver container's embed-view registration record (outside SDK): a view type
// name (as a page's component tag) and the class that renders it.
package com.alibaba.ariver.kernel.api.extension.registry;

public class EmbedViewMetaInfo {
    public final String bundleName;
    public final String className;
    public final String[] types;

    public EmbedViewMetaInfo(String bundleName, String className, String[] types) {
        this.bundleName = bundleName;
        this.className = className;
        this.types = types;
    }
}
