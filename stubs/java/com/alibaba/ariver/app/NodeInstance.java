// Stand-in for the Ariver container's base node (outside SDK): parent, typed data and a stack of
// children; hands out ids (generateNodeId).
package com.alibaba.ariver.app;

import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NodeInstance implements DataNode {
    private static final AtomicLong sNextId = new AtomicLong(1);
    private Node parentNode;
    private final Map<Class<?>, Object> data = new HashMap<>();
    private final List<Node> children = new ArrayList<>();

    public static long generateNodeId() {
        return sNextId.getAndIncrement();
    }

    public NodeInstance() {
    }

    public NodeInstance(Node parentNode) {
        this.parentNode = parentNode;
    }

    @Override
    public Node getParentNode() {
        return parentNode;
    }

    @Override
    public void setParentNode(Node parent) {
        this.parentNode = parent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Node> T bubbleFindNode(Class<T> clazz) {
        Node node = this;
        while (node != null) {
            if (clazz.isInstance(node)) {
                return (T) node;
            }
            node = node.getParentNode();
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(Class<T> clazz) {
        return (T) data.get(clazz);
    }

    @Override
    public synchronized <T> void setData(Class<T> clazz, T value) {
        data.put(clazz, value);
    }

    public synchronized void pushChild(Node child) {
        children.add(child);
    }

    public synchronized Node popChild() {
        return children.isEmpty() ? null : children.remove(children.size() - 1);
    }

    public synchronized boolean removeChild(Node child) {
        return children.remove(child);
    }

    public synchronized Node getTopChild() {
        return children.isEmpty() ? null : children.get(children.size() - 1);
    }

    public synchronized List<Node> getChildren() {
        return new ArrayList<>(children);
    }
}
