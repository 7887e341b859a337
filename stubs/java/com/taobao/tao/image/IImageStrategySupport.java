// Stand-in for the image-strategy SDK: what the app supplies to it.
package com.taobao.tao.image;

public interface IImageStrategySupport {
    String getConfigString(String namespace, String key, String defaultValue);

    boolean isSupportWebP();

    boolean isNetworkSlow();
}
