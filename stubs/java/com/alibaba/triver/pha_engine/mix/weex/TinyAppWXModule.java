// Stand-in for the Triver SDK's Weex module "TinyApp" of mixed pages (outside SDK).
package com.alibaba.triver.pha_engine.mix.weex;

import com.taobao.weex.common.WXModule;

public class TinyAppWXModule extends WXModule {
}
