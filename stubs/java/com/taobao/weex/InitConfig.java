/* Stand-in for the Weex engine (com.taobao.weex, not served by any registry): a plain host. */
package com.taobao.weex;

/** Engine settings handed to WXSDKEngine.initialize. */
public class InitConfig {

    public static class Builder {
        public InitConfig build() {
            return new InitConfig();
        }
    }
}
