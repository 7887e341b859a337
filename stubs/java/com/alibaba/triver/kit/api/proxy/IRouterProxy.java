// Stand-in for the Triver SDK's router proxy interface (open an outer URL) (outside SDK).
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.triver.kit.api.Page;

public interface IRouterProxy {
    void openURL(Context context, Page page, String url, Bundle options, Bundle requestData);
}
