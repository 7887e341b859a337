// Stand-in for the Triver SDK's "apps used most" extension point (outside SDK).
package com.alibaba.triver.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.Set;

public interface GetTopAppPoint extends Extension {
    Set<String> getTopApp();
}
