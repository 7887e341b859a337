/*
 * Entry point that brings up the basic, channel, init and core modules in that order. It then
 * queues cleanup of previously stored data on the HandleCollector worker thread, and forwards
 * providers and custom event codes to their modules.
 */
package com.milavan.wenger_core;

import android.content.Context;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.basic.BasicProvider;
import com.milavan.wenger_channel.WChannel;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.reporter.EventsReporter;
import com.milavan.wenger_init.WInit;

public class WengerCore {
    public final static String TAG = "WengerCore";

    /***
     * 初始化
     */
    public static void init(Context context, boolean immediateTurnOnSelfMonitor) {
        WBasic.init(context);
        WChannel.init(context);
        WInit.init(context);
        // The monitor flag is only honoured on the first effective call, because WCore.init
        // returns early afterwards.
        WCore.init(context, immediateTurnOnSelfMonitor);

        // Runs asynchronously on the collector's single thread, so init returns before the cleanup
        // has finished.
        HandleCollector.getInstance().deleteBeforeIotEvent();
    }

    /***
     * 设置Basic操作
     */
    public static void setBasicProvider(BasicProvider provider) {
        WBasic.setBasicProvider(provider);
    }

    /***
     *  业务事件通道，自定义事件上报
     *  @param eventCode 事件编码，
     */
    public static void reportEvent(String eventCode) {
        EventsReporter.reportEvent(eventCode);
    }
}
