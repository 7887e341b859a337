/*
 * Receives AMap RouteSearch results for bus, drive, walk and ride searches. Each result, its
 * result code and the stored IRouteResultListener are passed unchanged to
 * AMapServiceImpl.onRouteSearched. The map is reached through a weak reference, so a result that
 * arrives after the map object has been collected is dropped without a call. Any exception raised
 * while handling a result is logged as a warning with its stack trace instead of being thrown back
 * into the search callback.
 */
package com.alibaba.triver.map;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.map.wrap.IRouteResultListener;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.lang.ref.WeakReference;

public class MapRouteSearchListener implements RouteSearch.OnRouteSearchListener {

    /**
     * Weak, so a pending search does not keep the map service reachable; getMap returns null once
     * the referent is cleared.
     */
    private WeakReference<AMapServiceImpl> mapRef;
    /**
     * Held strongly and handed to onRouteSearched for every result type.
     */
    private IRouteResultListener listener;

    public MapRouteSearchListener(AMapServiceImpl map, IRouteResultListener listener) {
        mapRef = new WeakReference<AMapServiceImpl>(map);
        this.listener = listener;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        try {
            AMapServiceImpl map = getMap();
            if (map != null) {
                map.onRouteSearched(result, rCode, listener);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        try {
            AMapServiceImpl map = getMap();
            if (map != null) {
                map.onRouteSearched(result, rCode, listener);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        try {
            AMapServiceImpl map = getMap();
            if (map != null) {
                map.onRouteSearched(result, rCode, listener);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        try {
            AMapServiceImpl map = getMap();
            if (map != null) {
                map.onRouteSearched(result, rCode, listener);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    private AMapServiceImpl getMap() {
        return mapRef != null ? mapRef.get() : null;
    }

}
