/*
 * Maps a part type to a supplier name or a signature string, and one boolean flag chooses between
 * the two. Four part types are resolved through an app identifier passed to readPartSupplier, and
 * the monitor camera goes through its own reader. Any other type gets null.
 */
package com.milavan.wenger_core.parts;

import android.text.TextUtils;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;

/**
 * 零配件供应商签名读取
 */
public class PartsSupplierHelper {

    public static final String TAG = "PartsSupplierHelper";

    /**
     * 获取零部件供应商、签名
     * @param partKey   零部件类型
     * @param isSupplier    true 获取供应商 false 获取签名
     * @return  供应商、签名
     */
    public static String getPartSupplier(String partKey, boolean isSupplier) {
        String res;
        // The part key must not be null, because a switch on a null String throws. PartsInfoHelper
        // passes PartsInfo map keys here.
        switch (partKey){
            case "screen":
                //触摸屏
                res = readPartSupplier("touchPadApp", isSupplier);
                break;
            case "scanner":
                //扫描枪（PDA）
                res = readPartSupplier("scanApp", isSupplier);
                break;
            case "grid_lock_controller":
                //网格锁控制器
                res = readPartSupplier("lockerPadApp", isSupplier);
                break;
            case "monitor_camera":
                //监控摄像头
                res = readMonitorCameraSupplier(isSupplier);
                break;
            case "monitor_board":
                //监控模块主板
                res = readPartSupplier("monitorPadApp", isSupplier);
                break;
            default:
                res = null;
        }
        return res;
    }

    private static String readPartSupplier(String appId, boolean isSupplier) {
        StringUtil.isNull(appId);
        String result = null;
        if(!TextUtils.isEmpty(result)){
            result = StringUtil.replaceBlank(result);
        }
        WLog.d(TAG, "readPartSupplier appId: "+appId+" isSupplier: "+isSupplier+" result: "+result);
        return result;
    }

    /**
     * Unlike readPartSupplier, it takes no app identifier, and its result does not depend on
     * isSupplier.
     */
    private static String readMonitorCameraSupplier(boolean isSupplier) {
        String result = null;
        WLog.d(TAG, "readMonitorCameraSupplier result: "+result);
        return result;
    }

}
