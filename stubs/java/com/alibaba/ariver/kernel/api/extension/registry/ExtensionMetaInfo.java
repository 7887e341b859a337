// Stand-in for the Ariver container's extension registration record (outside SDK): the class
// named here is created by reflection and serves the extension points listed.
package com.alibaba.ariver.kernel.api.extension.registry;

import java.util.List;

public class ExtensionMetaInfo {
    public final String bundleName;
    public final String extensionClass;
    public final List<String> extensionPoints;

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> extensionPoints) {
        this.bundleName = bundleName;
        this.extensionClass = extensionClass;
        this.extensionPoints = extensionPoints;
    }
}
