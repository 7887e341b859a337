// Stand-in for the Triver SDK's engine kinds (outside SDK).
package com.alibaba.triver.kernel;

public enum EngineType {
    WEB, WEEX, MIX, PHA
}
