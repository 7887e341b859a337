// Stand-in for DinamicX's card event handler (outside SDK).
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;

public abstract class DXAbsEventHandler {
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }

    public abstract void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);
}
