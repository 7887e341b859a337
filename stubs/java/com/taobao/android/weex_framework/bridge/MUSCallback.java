// Stand-in for the Weex 2 (Muise) JS callback (outside SDK).
package com.taobao.android.weex_framework.bridge;

public interface MUSCallback {
    void invoke(Object... args);
}
