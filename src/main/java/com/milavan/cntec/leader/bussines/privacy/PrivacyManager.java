/*
 * Reports and requests Android runtime permissions for a fixed set of privacy types.
 * checkPermissionEnable parses a JSON string for its "type" field and hands it to
 * checkPermissionTypeEnable, which maps each type name to a permission check or to the
 * notification setting. requestPermission maps a PrivacyTypeEnum to its permission names plus two
 * user-facing texts. The private overload then checks grant state and reads a stored flag keyed by
 * the permission list. If needed, it shows an explanation dialog before the system request, and
 * the outcome reaches the caller through PermissionRequestCallBack. The singleton itself keeps no
 * state; the only state shared between calls is that preference flag.
 */
package com.milavan.cntec.leader.bussines.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.ali.user.open.core.context.KernelContext;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.cntec.leader.utils.StringUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class PrivacyManager {

    private static PrivacyManager sInstance;

    /**
     * Lazily builds the single instance; the second null check inside the lock keeps a thread that
     * waited on the lock from constructing a second object.
     */
    public static PrivacyManager getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyManager.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyManager();
                }
            }
        }
        return sInstance;
    }

    private PrivacyManager() {

    }

    /**
     * Blank or unrecognised type names give false. "album" counts as enabled when either storage
     * permission is granted, and "notification" ignores the passed context.
     */
    public boolean checkPermissionTypeEnable(String type, Context context) {
        if(StringUtils.isBlank(type)) return false;

        switch(type) {
            case "camera":
                return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA")
                        == PackageManager.PERMISSION_GRANTED;
            case "microphone":
                return ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO")
                        == PackageManager.PERMISSION_GRANTED;
            case "album":
                return (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED)
                        ||(ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED);
            case "location":
                return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                        == PackageManager.PERMISSION_GRANTED;
            case "notification":
                return checkNotifySetting();
            default:
                return false;
        }
    }

    /**
     * Expects JSON such as {"type":"camera"}. A null parse result gives false, and a missing type
     * reaches the blank check above and also gives false.
     */
    public boolean checkPermissionEnable(String params, Context context) {
        PermissionParams permissionParams = JSON.parseObject(params, PermissionParams.class);
        if(permissionParams == null) return false;
        return checkPermissionTypeEnable(permissionParams.type,context);
    }

    /**
     * Uses the application context from KernelContext rather than a caller-supplied one.
     */
    private boolean checkNotifySetting() {
        return NotificationManagerCompat.from(KernelContext.getApplicationContext()).areNotificationsEnabled();
    }

    /**
     * Passes requestAnyway as false, so once the explanation dialog has been confirmed for these
     * permissions, later calls only report the current state.
     */
    public void requestPermission(Activity activity, PrivacyTypeEnum pte, final PermissionRequestCallBack requestCallBack) {
        requestPermission(activity, pte, requestCallBack, false);
    }

    /**
     * Each case sets the permissions to request, the explanation shown before the system prompt,
     * and the text shown after a refusal.
     */
    public void requestPermission(Activity activity, PrivacyTypeEnum pte, final PermissionRequestCallBack requestCallBack, Boolean requestAnyway) {
        String message = null;
        String alertDescription = null;
        String[] permissionList = null;

        switch(pte) {
            case CAMERA:
                permissionList = new String[]{
                    "android.permission.CAMERA"
                };
                message = "\"示例应用\"想访问您的相机，为了帮助您实现售后情况时拍照上传问题商品图片";
                alertDescription = "您已拒绝摄像头权限，将无法帮助客户取货，可在设置>隐私中开启";
                break;
            case WRITE_EXTERNAL_STORAGE:
                permissionList = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                };
                message = "\"示例应用\"想访问您的相册，为了帮助您实现图片保存以及扫码的时候识别相册中的照片";
                alertDescription = "您已拒绝相册权限，将无法下载海报图片到手机本地，可在设置>隐私中开启";
                break;
            case RECORD_AUDIO:
                permissionList = new String[]{
                    "android.permission.RECORD_AUDIO"
                };
                message = "\"示例应用\"想访问您的麦克风，为了帮助您实现给客户打电话功能，提醒用户尽快来提货";
                alertDescription = "您已拒绝麦克风权限，将无法联系客户取货，可在设置>隐私中开启";
                break;
            case ACCESS_FINE_LOCATION:
                permissionList = new String[]{
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
                };
                message = "\"示例应用\"想访问您的位置，为了帮助您生成带有当地天气情况的商品海报，方便您在群里推广更加有温度的商品";
                alertDescription = "您已拒绝定位权限，将无法获取当地的天气信息展示在海报信息，可在设置>隐私中开启";
                break;

        }
        requestPermission(activity, permissionList, alertDescription, requestCallBack, message, requestAnyway);
    }

    /**
     * 前置拉端申请所需权限
     */
    private void requestPermission(Activity activity, final String[] permissionList, final String alertDescription, final PermissionRequestCallBack requestCallBack, String message, Boolean requestAnyway) {
        // Every listed permission must be granted; for location, fine granted but coarse denied
        // leaves allGranted false.
        boolean allGranted = true;
        for (String permission : permissionList) {
            if (PermissionChecker.checkSelfPermission(KernelContext.getApplicationContext(), permission) != PermissionChecker.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }

        // The key is the array's string form, e.g. "[android.permission.CAMERA]". Once set and
        // unless requestAnyway is true, no dialog or system prompt appears and the current grant
        // state is returned directly.
        if(!requestAnyway && SharePreferenceUtil.getBool(Arrays.toString((permissionList)), false)){
            requestCallBack.resultCallBack(allGranted);
            return;
        }
        if(allGranted) {
            requestCallBack.resultCallBack(true);
        } else {
            // The dialog cannot be cancelled or dismissed by touching outside, so the confirm
            // button is the only way forward to the system request.
            new CustomDialog.Builder(activity).setCanceledOnTouchOutside(false).setCancelable(false).setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is stored before the request, so it stays set even if the user
                        // then denies.
                        SharePreferenceUtil.saveBool(Arrays.toString(permissionList), true);
                        RxPermissions rxPermissions = new RxPermissions(activity);
                        // RxPermissions emits one combined Boolean for the list, true only when
                        // all were granted.
                        rxPermissions.request(permissionList)
                                .subscribe(new Consumer<Boolean>() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // After a refusal the follow-up dialog explains what stops
                                        // working, and false is still delivered to the callback.
                                        if(!aBoolean){
                                            showNormalDialog(activity, alertDescription);
                                        }
                                        requestCallBack.resultCallBack(aBoolean);
                                    }
                                });
                    }
                }).create().show();
        }
    }

    /**
     * Receives true only when every permission in the requested list is granted.
     */
    public interface PermissionRequestCallBack{
        void resultCallBack(Boolean result);
    }

    /**
     * Target type for JSON parsing in checkPermissionEnable; the getter and setter expose "type"
     * as a bean property.
     */
    static class PermissionParams{
        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * 弹出一个知道了弹窗
     */
    private void showNormalDialog(Activity activity, String message){
        // Falls back to a generic refusal text when no specific description was supplied.
        if(StringUtils.isBlank(message)){
            message = "您已拒绝该权限，可在设置>隐私中开启";
        }
        // Titled, non-cancellable notice whose single button listener does nothing.
        new CustomDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }

    /**
     * Same notice as showNormalDialog but without a title or fallback text.
     */
    private void showPrefixPermissionNormalDialog(Activity activity, String message){
        new CustomDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }



}
