// Stand-in for the Ariver container's package parse context (outside SDK).
package com.alibaba.ariver.resource.parser;

public class ParseContext {
    public String appId;
    public boolean needVerify;
}
