/*
 * DinamicX tap handler for widgets: it first tries to open the mini program related to the tapped
 * widget instance and, only if that does not open, opens the plain target URL. Event args are
 * positional, with index 1 the URL and index 2 a group code.
 */
package com.alibaba.triver.cannal_engine.event;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.triver.Triver;
import com.alibaba.triver.cannal_engine.TRWidgetInstance;
import com.alibaba.triver.cannal_engine.manager.TRWidgetInstanceManager;
import com.alibaba.triver.utils.BridgeUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DXTRWidgetTapEventHandler extends DXAbsEventHandler {

    public static final long DX_EVENT_TRWIDGETTAP = 5288332888639562298L;

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        String targetUrl = null;
        String bizCode = null;
        if(objects!=null){
            try {
                // If the array is too short the exception is caught; with only two elements the
                // URL is set and bizCode stays null, so only the fallback runs.
                targetUrl = objects[1] == null ? null : String.valueOf(objects[1]);
                bizCode = objects[2] == null ? null : String.valueOf(objects[2]);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        boolean relationFlag = false;
        if(bizCode!=null){
            // The widget is found by the id field of the DX data within the instance map of the
            // bizCode group.
            String id = dxRuntimeContext.getData().getString("id");
            Map<String, WeakReference<TRWidgetInstance>> instanceMap = TRWidgetInstanceManager.getInstance().getInstanceMapByGroupId(bizCode);
            WeakReference<TRWidgetInstance> targetInstancePointer = instanceMap.get(id);
            if(targetInstancePointer!=null && targetInstancePointer.get()!=null && targetInstancePointer.get().getApp()!=null){

                Uri uri = BridgeUtils.buildWidgetRelationMiniProgramUri(targetInstancePointer.get().getApp());

                if(uri!=null){

                    Bundle bundle = BridgeUtils.buildWidgetRelationMiniProgramData(targetInstancePointer.get().getApp(), null);

                    // The result of openApp decides whether the URL fallback below is skipped.
                    relationFlag = Triver.openApp(dxRuntimeContext.getContext(), uri, bundle);
                }
            }
        }

        if(!relationFlag && !TextUtils.isEmpty(targetUrl)){
            // The fallback opens the URL with no extra bundle.
            Triver.openApp(dxRuntimeContext.getContext(),Uri.parse(targetUrl),null);
        }

    }

}
