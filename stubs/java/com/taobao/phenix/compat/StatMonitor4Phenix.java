// Stand-in for the Phenix flow monitor: keeps the analyzer and sample rate it is given.
package com.taobao.phenix.compat;

import android.content.Context;

import com.taobao.phenix.compat.stat.NetworkAnalyzer;

public class StatMonitor4Phenix {
    public static NetworkAnalyzer analyzer;
    public static int sampleRate;

    public static void setupFlowMonitor(Context context, NetworkAnalyzer networkAnalyzer, int rate) {
        analyzer = networkAnalyzer;
        sampleRate = rate;
    }
}
