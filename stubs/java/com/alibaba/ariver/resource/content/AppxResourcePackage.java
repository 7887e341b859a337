// Stand-in for the Ariver container's appx (framework) package (outside SDK): its files by URL,
// with the parse hooks subclasses override.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class AppxResourcePackage implements com.alibaba.ariver.resource.api.content.ResourcePackage {
    private final ResourceContext resourceContext;
    private final Map<String, Resource> resources = new LinkedHashMap<>();

    public AppxResourcePackage(ResourceContext resourceContext) {
        this.resourceContext = resourceContext;
    }

    public AppModel getAppModel() {
        return resourceContext == null ? null : resourceContext.getMainPackageInfo();
    }

    public synchronized Resource get(String url) {
        return resources.get(url);
    }

    @Override
    public Resource get(com.alibaba.ariver.resource.api.content.ResourceQuery query) {
        return query == null ? null : get(query.url);
    }

    public synchronized Set<String> keySet() {
        return new LinkedHashSet<>(resources.keySet());
    }

    public synchronized void add(Resource resource) {
        if (resource != null) {
            resources.put(resource.getUrl(), resource);
        }
    }

    public synchronized void remove(String url) {
        resources.remove(url);
    }

    /** Fills the package from parsed files, running the hooks around it. */
    public void parse(ParseContext parseContext, Map<String, byte[]> files) {
        beforeParsePackage(parseContext);
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            if (parseContext.needVerify && (file.getValue() == null || file.getValue().length == 0)) {
                onVerifyError(new ParseFailedException(1, "empty file " + file.getKey(), parseContext));
                return;
            }
            add(new com.alibaba.ariver.resource.api.content.OfflineResource(file.getKey(), file.getValue()));
        }
        afterParsePackage(parseContext);
    }

    protected void beforeParsePackage(ParseContext parseContext) {
    }

    protected void afterParsePackage(ParseContext parseContext) {
    }

    protected void onVerifyError(ParseFailedException e) {
    }
}
