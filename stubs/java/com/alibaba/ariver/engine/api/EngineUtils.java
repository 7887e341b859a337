// Stand-in for the Ariver container's engine helpers (outside SDK).
package com.alibaba.ariver.engine.api;

public class EngineUtils {
    public static String getUserAgentSuffix() {
        return "AliApp(TB/Ariver) MiniProgram";
    }
}
