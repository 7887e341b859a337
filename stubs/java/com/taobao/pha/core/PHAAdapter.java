// Stand-in for the PHA (progressive hybrid app) adapter (outside SDK): the host handlers it holds.
package com.taobao.pha.core;

public class PHAAdapter {
    private Object tabContainerHandler;
    private Object downgradeHandler;
    private Object loadCallbackHandler;

    public void setTabContainerHandler(Object handler) { this.tabContainerHandler = handler; }
    public Object getTabContainerHandler() { return tabContainerHandler; }
    public void setDowngradeHandler(Object handler) { this.downgradeHandler = handler; }
    public Object getDowngradeHandler() { return downgradeHandler; }
    public void setLoadCallbackHandler(Object handler) { this.loadCallbackHandler = handler; }
    public Object getLoadCallbackHandler() { return loadCallbackHandler; }
}
