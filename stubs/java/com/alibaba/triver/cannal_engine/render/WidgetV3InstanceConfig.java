// Stand-in for the Triver widget engine's Weex 2 instance config (outside SDK).
package com.alibaba.triver.cannal_engine.render;

import com.alibaba.ariver.engine.api.Render;

public class WidgetV3InstanceConfig {
    private Render widgetRender;

    public Render getWidgetRender() {
        return widgetRender;
    }

    public void setWidgetRender(Render widgetRender) {
        this.widgetRender = widgetRender;
    }
}
