// Stand-in for the Triver SDK's page title bar (outside SDK).
package com.alibaba.triver.kit.api.widget;

public interface ITitleBar {
    <T> T getAction(Class<T> actionType);

    void addAction(Object action);

    void removeAction(Object action);

    void clearRightButtons();
}
