// Stand-in for the Ariver container's node (outside SDK): apps and pages form a tree.
package com.alibaba.ariver.kernel.api.node;

public interface Node {
    Node getParentNode();

    void setParentNode(Node parent);

    <T extends Node> T bubbleFindNode(Class<T> clazz);
}
