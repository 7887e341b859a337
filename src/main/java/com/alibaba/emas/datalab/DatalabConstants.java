/*
 * Holds shared string constants: tags for where a report came from, the event names used under the
 * datalab source, and labels tied to one model. All fields are public static final, so callers
 * read them directly without making an instance.
 */
package com.alibaba.emas.datalab;

public class DatalabConstants {
    // ----=============== 数据来源 ==============-----
    // datalab 方式
    public static final String datalabSource = "datalab";
    // 事件名
    public static final String algoOpenEvent = "algo.open";
    public static final String appStartEvent = "app.start";
    public static final String appPageView = "app.pageView";
    // dai 方式上报
    public static final String daiSource = "dai";
    // crash方式上报
    public static final String crashSource = "crash";
    // accs方式上报
    public static final String accsSource = "accs";
    // update 方式上报
    public static final String updateSource = "update";
    // slider 方式上报
    public static final String sliderSource = "slider";
    // orange方式上报
    public static final String orangeSource = "orange";
    // performance方式上报
    public static final String performanceSource = "performance";
    // ----=============== 模型相关标签 ===============----
    public static final String modelKey = "cml_cc_smart_android_version_update";
    /**
     * The model name holds the same string as the model key.
     */
    public static final String modelName = "cml_cc_smart_android_version_update";
    public static final String modelClean = "clean";
    /**
     * Label value paired with the clean label above.
     */
    public static final String modelShowValue = "show";
}
