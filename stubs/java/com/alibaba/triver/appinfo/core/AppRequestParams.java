// Stand-in for the Triver SDK's app-info request parameters (outside SDK).
package com.alibaba.triver.appinfo.core;

import android.os.Bundle;
import android.util.Pair;

import java.util.Map;

public class AppRequestParams {
    public Pair<String, String> mainRequest;
    public String oriUrl;
    public Map<String, String> extRequest;
    public Bundle startParams;
}
