// Stand-in for the Triver widget engine's Weex 2 instance config (outside SDK).
package com.alibaba.triver.cannal_engine.render;

import com.alibaba.ariver.engine.api.Render;

public class WidgetV3InstanceConfig {
    /** Null: nothing in this host gives a widget its render. */
    public Render getWidgetRender() {
        return null;
    }
}
