// Stand-in for the Ariver container's node with typed data (outside SDK).
package com.alibaba.ariver.kernel.api.node;

public interface DataNode extends Node {
    <T> T getData(Class<T> clazz);

    <T> void setData(Class<T> clazz, T data);
}
