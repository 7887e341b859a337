/*
 * Replaces an App node in its parent's child stack with a JDK dynamic proxy, so calls to
 * relaunchToUrl are swallowed while every other App method reaches the wrapped node. hookAppNode
 * builds the proxy around an AppProxy handler and swaps it in by popping the parent's top child
 * and pushing the proxy.
 */
package com.milavan.cntec.leader.utils;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.NodeInstance;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * @function 通过动态代理拦截 App 节点的 relaunchToUrl 调用
 */
public class AmsHookUtil {


    /**
     * 用动态代理替换父节点下的 App 子节点
     *
     * @param outterApp :要被代理的App节点
     */
    public static void hookAppNode(AppNode outterApp) {
        NodeInstance parentNode = (NodeInstance) outterApp.getParentNode();
        Object appProxy = Proxy.newProxyInstance(Thread.currentThread()
            .getContextClassLoader(), new Class[] {App.class}, new AppProxy(outterApp));
        // Precondition: outterApp must be the parent's top child, because popChild removes
        // whatever child is on top and the proxy takes that slot.
        parentNode.popChild();
        parentNode.pushChild((Node) appProxy);
    }

    /**
     * 拦截 relaunchToUrl，其他调用转发给原节点
     */
    public static class AppProxy implements InvocationHandler {
        Object appNode;

        public AppProxy(Object appNode) {
            this.appNode = appNode;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // relaunchToUrl is matched by name alone, so every overload returns null without
            // reaching the node; other calls are invoked reflectively on the wrapped node, and
            // exceptions it throws arrive wrapped in InvocationTargetException.
            if ("relaunchToUrl".equals(method.getName())) {
                //拦截 relaunchToUrl
                return null;
            } else {
                //其他方式转发
                return method.invoke(appNode, args);
            }
        }
    }
}
