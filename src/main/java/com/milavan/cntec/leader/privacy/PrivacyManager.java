/*
 * Checks and requests Android runtime permissions for a fixed set of features, through one lazily
 * created shared instance. checkPermissionEnable reads a JSON string's "type" field and reports
 * whether the matching permission is granted, using the notification manager for the notification
 * type. requestPermission maps a PrivacyTypeEnum to permission names and two Chinese texts, then
 * the private overload checks current grants. It reads a shared-preferences flag keyed by the
 * permission list to decide whether to show an explanation dialog first. After that dialog's
 * button is tapped, it requests through RxPermissions and shows a rejection dialog on denial
 * before reporting back through the callback.
 */
package com.milavan.cntec.leader.privacy;

import android.Manifest;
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

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class PrivacyManager {
    private static PrivacyManager sInstance = null;

    /**
     * Creates the instance on first use; the class lock is taken only while it is still null, and
     * the inner check stops two racing callers from each creating one.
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
     * Binding target for fastjson in checkPermissionEnable; only type is read, and the recognised
     * values are camera, album, microphone, location and notification.
     */
    static class PermissionParams {
        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Any other or missing type matches no branch and leaves the result false.
     */
    public boolean checkPermissionEnable(String params, Context context) {
        boolean result = false;
        PermissionParams shareParams = JSON.parseObject(params, PermissionParams.class);
        String permission;

        if ("camera".equals(shareParams.type)) {//相机权限
            permission = Manifest.permission.CAMERA;
            result = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED ? false : true;
        } else if ("album".equals(shareParams.type)) {//相册权限
            // Reports false only when both storage permissions are denied, so holding either one
            // counts as enabled.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//都没有权限
                result = false;
            } else {
                result = true;
            }
        } else if ("microphone".equals(shareParams.type)) {//麦克风权限
            permission = Manifest.permission.RECORD_AUDIO;
            result = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED ? false : true;
        } else if ("location".equals(shareParams.type)) {//定位权限
            permission = Manifest.permission.ACCESS_FINE_LOCATION;
            result = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED ? false : true;
        } else if ("notification".equals(shareParams.type)) {//通知权限
            // Uses the application context from KernelContext rather than the context passed in.
            result = checkNotifySetting();
        }
        return result;
    }


    private boolean checkNotifySetting() {
        boolean result = true;
        NotificationManagerCompat manager = NotificationManagerCompat.from(KernelContext.getApplicationContext());
        result = manager.areNotificationsEnabled();
        return result;
    }

    /**
     * Receives true when the requested permissions are held, otherwise false.
     */
    public interface PermissionRequestCallBack {
        void resultCallBack(Boolean bool);
    }

    /**
     * Location asks for both fine and coarse permissions, and storage asks for read and write;
     * each list is later requested as one group.
     */
    public void requestPermission(final Activity activity, PrivacyTypeEnum permissionType, PermissionRequestCallBack requestCallBack) {
        String rejectToastDescription = null;
        String[] permissionList = null;
        String preFixToastTitle = null;

        switch (permissionType) {
            case CAMERA:
                permissionList = new String[]{
                        Manifest.permission.CAMERA
                };
                rejectToastDescription = "您已拒绝摄像头权限，将无法帮助客户取货，可在设置>隐私中开启";
                preFixToastTitle = "\"菜鸟驿站商业\"想访问您的相机，为了帮助您实现售后情况时拍照上传问题商品图片";
                break;
            case RECORD_AUDIO:
                permissionList = new String[]{
                        Manifest.permission.RECORD_AUDIO
                };
                rejectToastDescription = "您已拒绝麦克风权限，将无法联系客户取货，可在设置>隐私中开启";
                preFixToastTitle = "\"菜鸟驿站商业\"想访问您的麦克风，为了帮助您实现给客户打电话功能，提醒用户尽快来提货";
                break;
            case WRITE_EXTERNAL_STORAGE:
                permissionList = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                rejectToastDescription = "您已拒绝相册权限，将无法下载海报图片到手机本地，可在设置>隐私中开启";
                preFixToastTitle = "\"菜鸟驿站商业\"想访问您的相册，为了帮助您实现图片保存以及扫码的时候识别相册中的照片";
                break;
            case ACCESS_FINE_LOCATION:
                permissionList = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                rejectToastDescription = "您已拒绝定位权限，将无法获取当地的天气信息展示在海报信息，可在设置>隐私中开启";
                preFixToastTitle = "\"菜鸟驿站商业\"想访问您的位置，为了帮助您生成带有当地天气情况的商品海报，方便您在群里推广更加有温度的商品";
                break;
            default:
                break;
        }

        requestPermission(activity, permissionList, rejectToastDescription, requestCallBack, preFixToastTitle);
    }


    private void requestPermission(final Activity activity, final String[] permissionList,final String rejectAlertDescription, final PermissionRequestCallBack requestCallBack, final String preFixToastTitle) {

        boolean isHasPermission = true;
        // Every entry is checked, and any single denial makes the result false, so all listed
        // permissions must be granted.
        for (String permission : permissionList) {
            if (PermissionChecker.checkSelfPermission(KernelContext.getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isHasPermission = false;
            }
        }

        final boolean finalIsHasPermission = isHasPermission;

        // The key is the array's string form, for example "[android.permission.CAMERA]" for the
        // camera type, so each permission group keeps its own flag.
        boolean isAlreadyToast = SharePreferenceUtil.getBool(Arrays.toString(permissionList), false);

        // Once the explanation has been shown for this group, no dialog or system request follows;
        // the callback just gets the current grant state.
        if (isAlreadyToast) {
            requestCallBack.resultCallBack(finalIsHasPermission);
        } else if (!finalIsHasPermission) {
            final CustomDialog dialog = new CustomDialog.Builder(activity)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setMessage(preFixToastTitle)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {//配置确认按钮信息
                        @Override
                        @SuppressLint("CheckResult")
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is saved before the request runs, so the explanation
                            // appears at most once per group even if the user then denies.
                            SharePreferenceUtil.saveBool(Arrays.toString(permissionList), true);

                            RxPermissions rxPermissions = new RxPermissions(activity);
                            // RxPermissions emits true only when every permission in the list is
                            // granted.
                            rxPermissions.request(permissionList).subscribe(new Consumer<Boolean>() {
                                @Override
                                @SuppressLint("CheckResult")
                                public void accept(Boolean accept) throws Exception {
                                    // On denial the rejection dialog is shown first, and the
                                    // callback still receives false.
                                    if (!accept) {
                                        showNormalDialog(activity, rejectAlertDescription);
                                    }
                                    requestCallBack.resultCallBack(accept);
                                }
                            });
                        }
                    })
                    .create();
            dialog.show();
        } else {
            // When everything is already granted, no flag is saved, so a later revocation still
            // leads to the explanation dialog.
            requestCallBack.resultCallBack(true);
        }

    }

    private void showNormalDialog(final Activity activity, String rejectToastDescription) {
        // A null or blank description falls back to a generic rejection text.
        if (StringUtils.isBlank(rejectToastDescription)) {
            rejectToastDescription = "您已拒绝该权限，可在设置>隐私中开启";
        }

        final CustomDialog dialog = new CustomDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("温馨提示")
                .setMessage(rejectToastDescription)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {//配置确认按钮信息
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }
    
    /**
     * Builds the same non-cancelable dialog as the explanation step but with a caller-given
     * message; the button's listener body is empty.
     */
    private void showPrefixPermissionNormalDialog(final Activity activity, String description) {
        final CustomDialog dialog = new CustomDialog.Builder(activity)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage(description)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {//配置确认按钮信息
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        dialog.show();
    }
}
