// Stand-in for the Triver SDK's app-info database proxy interface (outside SDK).
package com.alibaba.triver.appinfo.storage;

public interface TriverDBProxy {
}
