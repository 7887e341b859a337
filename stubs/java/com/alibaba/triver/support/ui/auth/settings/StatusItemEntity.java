// Stand-in for the Triver SDK's authorization scope status (outside SDK; absent from the tree).
package com.alibaba.triver.support.ui.auth.settings;

public class StatusItemEntity {
    public boolean hasAccess;
    public String scopeName;
    public String displayName;

    public StatusItemEntity(String scopeName, String displayName, boolean hasAccess) {
        this.scopeName = scopeName;
        this.displayName = displayName;
        this.hasAccess = hasAccess;
    }
}
