/*
 * Shares content from WindVane pages to WeChat and the system share sheet, and saves base64 images
 * to the device gallery. execute routes four action names, and both showSharedMenu and
 * shareWithScene parse params into StationShareParam and pick a sender by its type. Image content
 * is a data URI, while url and miniApp content is a JSON string. Each WeChat sender fills a
 * WXMediaMessage, wraps it in a SendMessageToWX.Req with an id from buildTransaction and a scene,
 * and sends it through WeiXinConfigManager's api. buildScene turns a scene name into an SDK
 * constant and throws for unknown or disallowed scenes, and the share methods turn that exception
 * into an error reply.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Base64;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.utils.PermissionUtils;
import com.milavan.cntec.leader.utils.StringUtils;
import com.milavan.cntec.leader.utils.WXUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WVLeaderSharedModule extends WVApiPlugin {

    private static final String TAG = "WVLeaderSharedModule";

    /**
     * Width and height in pixels of the square thumbnails scaled for WeChat messages.
     */
    private final static int THUMB_SIZE = 100;

    /**
     * Values of StationShareParam.type that choose a sender. Any other type sends nothing but
     * still replies success.
     */
    private static final String commonTextType = "text";
    private static final String urlType = "url";
    private static final String minAppType = "miniApp";
    private static final String image64Type = "image_base64";
    /**
     * Scene names accepted by buildScene, mapped to WXSceneSession, WXSceneTimeline and
     * WXSceneFavorite.
     */
    private static final String SCENE_SESSION = "session";
    private static final String SCENE_TIMELINE = "timeline";
    private static final String SCENE_FAVORITE = "favorite";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("showSharedMenu".equals(action)) {
            showSharedMenu(params, callbackContext);
            return true;
        } else if ("shareWithScene".equals(action)) {
            shareWithScene(params, callbackContext);
            return true;
        } else if ("saveImage".equals(action)) {
            saveImage(params, callbackContext);
            return true;
        } else if ("openWeiXin".equals(action)) {
            // Launches WeChat and returns without calling success or error on the callback.
            WeiXinConfigManager.getInstance().api.openWXApp();
            return true;
        }
        return false;
    }

    private void showSharedMenu(String param, WVCallBackContext mCallContext) {
        try {
            // Any exception thrown synchronously below, including a buildScene failure, ends in a
            // bare error() with no message.
            final StationShareParam navParam = JSON.parseObject(param, StationShareParam.class);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (TextUtils.isEmpty(navParam.type)) {
                mCallContext.error("请输入要分享的类型");
                return;
            }
            if (navParam.type.equals(image64Type)) {
                // The image branch does its work only after WRITE_EXTERNAL_STORAGE is granted,
                // asking through the current top activity.
                PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(),
                        PrivacyTypeEnum.WRITE_EXTERNAL_STORAGE, new PrivacyManager.PermissionRequestCallBack() {
                            @Override
                            public void resultCallBack(Boolean aBoolean) {
                                if (!aBoolean) {
                                    return;
                                }
                                // content must be a data URI such as "data:image/png;base64,AAAA".
                                // Only the text after the first comma is decoded, and with no
                                // comma the [1] index throws. This code runs later in the
                                // permission callback, outside the surrounding try, so it catches
                                // its own exceptions. A denial returns without sharing.
                                try {
                                    final byte[] data = Base64.decode(navParam.content.split(",")[1], Base64.DEFAULT);
                                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    // insertImage writes the decoded bitmap to the gallery and
                                    // returns its content URI string, which becomes the
                                    // EXTRA_STREAM of the chooser intent.
                                    String uriStr = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, null, null);
                                    Uri uri = Uri.parse(uriStr);
                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                    shareIntent.setType("image/png");
                                    mContext.startActivity(Intent.createChooser(shareIntent, "请选择微信分享"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } else if (navParam.type.equals(commonTextType)) {
                // Plain text goes through the system chooser rather than the WeChat SDK, so the
                // user can pick any target app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, navParam.content);
                shareIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(shareIntent, "请选择微信分享"));
            } else if (navParam.type.equals(urlType)) {
                // Forcing session means this menu never lets the page choose a scene, and for
                // miniApp it satisfies the session-only check in buildScene.
                navParam.scene = "session";
                sendUrlToWx(navParam);
            } else if (navParam.type.equals(minAppType)) {
                navParam.scene = "session";
                shareToMinApp(navParam);
            }
            // Success is sent as soon as the branch returns. For image_base64 this happens before
            // the permission result, so the page is never told about a denial or a decode failure.
            mCallContext.success();
        } catch (Exception e) {
            mCallContext.error();
        }
    }

    private void shareWithScene(String param, final WVCallBackContext mCallContext) {
        try {
            // Unlike showSharedMenu, this path requires the page to name a scene, and a blank
            // scene is rejected before type is checked.
            final StationShareParam navParam = JSON.parseObject(param, StationShareParam.class);
            if (StringUtils.isBlank(navParam.scene)) {
                mCallContext.error("没有指定scene");
                return;
            }
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (TextUtils.isEmpty(navParam.type)) {
                mCallContext.error("请输入要分享的类型");
                return;
            }
            // The text and image senders always use WXSceneSession whatever scene was given, while
            // url and miniApp pass the scene through buildScene.
            if (navParam.type.equals(image64Type)) {
                sendImageToWX(navParam);
            } else if (navParam.type.equals(commonTextType)) {
                sendTextToWX(navParam);
            } else if (navParam.type.equals(urlType)) {
                sendUrlToWx(navParam);
            } else if (navParam.type.equals(minAppType)) {
                shareToMinApp(navParam);
            }
            mCallContext.success();
        } catch (Exception e) {
            // RuntimeExceptions from buildScene reach the page here with their message, for
            // example "未知的scene:foo" for a scene it does not know.
            mCallContext.error(e.getMessage());
        }
    }

    private void sendTextToWX(StationShareParam param) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = param.content;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = param.content;
        msg.mediaTagName = "我是mediaTagName啊";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(commonTextType);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    private void sendImageToWX(StationShareParam param) {
        // content must be a data URI, and the part after the first comma is decoded. The full
        // bytes become the image, and a 100x100 scaled copy becomes the thumbnail.
        final byte[] data = Base64.decode(param.content.split(",")[1], Base64.DEFAULT);
        WXImageObject imgObj = new WXImageObject(data);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap can return the source bitmap itself when it already has the target
        // size, so the source is recycled only when a new bitmap was made.
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);  // 设置缩略图


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    private void sendUrlToWx(StationShareParam param) {
        if (param == null) {
            return;
        }
        // Returns without sending for null params or empty content, and the caller still replies
        // success.
        if (TextUtils.isEmpty(param.content)) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // content is a JSON string such as {"url":"…","title":"…","desc":"…"}, and absent keys
        // leave the matching SDK fields unset.
        JSONObject jsonObject = JSONObject.parseObject(param.content);
        if (jsonObject.containsKey("url")) {
            webpage.webpageUrl = jsonObject.getString("url");
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (jsonObject.containsKey("title")) {
            msg.title = jsonObject.getString("title");
        }
        if (jsonObject.containsKey("desc")) {
            msg.description = jsonObject.getString("desc");
        }
        // Only the presence of the image key matters: its value is never read, and the thumbnail
        // is always the app launcher icon scaled to 100x100.
        if (jsonObject.containsKey("image")) {
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            // The full-size icon is recycled once scaled, and bmpToByteArray then recycles the
            // scaled copy after encoding it.
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Passing null allows any of session, timeline or favorite.
        req.scene = buildScene(param.scene, null);
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    private void shareToMinApp(StationShareParam param) {
        if (param == null) {
            return;
        }
        if (TextUtils.isEmpty(param.content)) {
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // content is a JSON object of mini-program fields. Each of webpageUrl, userName, path,
        // miniprogramType, withShareTicket, title and description is copied only when its key is
        // present.
        JSONObject jsonObject = JSONObject.parseObject(param.content);
        if (jsonObject.containsKey("webpageUrl")) {
            miniProgramObj.webpageUrl = jsonObject.getString("webpageUrl");
        }
        if (jsonObject.containsKey("userName")) {
            miniProgramObj.userName = jsonObject.getString("userName");
        }
        if (jsonObject.containsKey("path")) {
            miniProgramObj.path = jsonObject.getString("path");
        }
        if (jsonObject.containsKey("miniprogramType")) {
            miniProgramObj.miniprogramType = jsonObject.getIntValue("miniprogramType");
        }
        if (jsonObject.containsKey("withShareTicket")) {
            miniProgramObj.withShareTicket = jsonObject.getBoolean("withShareTicket");
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        if (jsonObject.containsKey("title")) {
            msg.title = jsonObject.getString("title");
        }
        if (jsonObject.containsKey("description")) {
            msg.description = jsonObject.getString("description");
        }
        if (jsonObject.containsKey("thumbData")) {//这里的thumbData是 base64的image
            // thumbData must also be a data URI, and the bytes after its first comma are used as
            // they are, with no scaling.
            final byte[] thumbData = Base64.decode(jsonObject.getString("thumbData").split(",")[1], Base64.DEFAULT);
            msg.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Only session is allowed here. Any other scene throws from buildScene, so shareWithScene
        // with timeline replies with an error naming the allowed scene.
        req.scene = buildScene(param.scene, SCENE_SESSION);
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type; for example, "webpage" at 1000 ms
        // gives "webpage1000", and a null type yields the bare timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private int buildScene(String scene, String specialScene) {
        // When specialScene is set, scene must equal it exactly, and this is checked before the
        // name is mapped; for example, specialScene session with scene timeline throws.
        if ((specialScene != null) && !specialScene.equals(scene)) {
            throw new RuntimeException("该分享只支持" + specialScene
                    + "，当前scene" + ":" + scene);
        }
        if (SCENE_SESSION.equals(scene)) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (SCENE_TIMELINE.equals(scene)) {
            return SendMessageToWX.Req.WXSceneTimeline;
        } else if (SCENE_FAVORITE.equals(scene)) {
            return SendMessageToWX.Req.WXSceneFavorite;
        } else {
            // Scene names are case-sensitive, so "Session" or a null scene also lands here.
            throw new RuntimeException("未知的scene:" + scene);
        }
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens after compress has read the pixels, and callers passing true must
            // not use bmp afterwards.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already copied out
            // by toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void saveImage(String param, final WVCallBackContext mWVCallBack) {
        // A Handler created here uses the current thread's Looper, so the log line runs only after
        // this method returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                LeaderLog.i(TAG, "saveImage");
            }
        });
        // Casts the WebView's context to Activity, so the WebView must be hosted directly by an
        // Activity, or this throws before the try.
        PermissionUtils.phonePermission((Activity) mWebView.getContext(), 1);

        try {
            StSaveImageParam navParam = JSON.parseObject(param, StSaveImageParam.class);
            if (!TextUtils.isEmpty(navParam.getImage())) {
                // image must be a data URI, and the text after the first comma is decoded. A
                // missing comma throws into the catch, which replies with the exception text.
                byte[] data = Base64.decode(navParam.getImage().split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                // The downloads directory is created if absent, and the mkdir outcome is only
                // logged; the image itself is stored through MediaStore below.
                File file = new File(buildDirectoryPath());
                if (!file.exists()) {
                    LeaderLog.i(TAG, "mkdir(" + file.mkdir() + "):" + file.getAbsolutePath());
                }

                // The default title is the current millisecond count plus .png, and a non-empty
                // fileName from the page replaces it.
                String fileName = System.currentTimeMillis() + ".png";
                if (!TextUtils.isEmpty(navParam.getFileName())) {
                    fileName = navParam.getFileName();
                }

                // The name is passed as the title argument of insertImage, which stores the bitmap
                // and returns its content URI string.
                String uriStr = MediaStore.Images.Media.insertImage(DataProviderFactory.getApplicationContext().getContentResolver(), bitmap, fileName, null);
                Uri uri = Uri.parse(uriStr);
                // Broadcasts a media scan request for the returned URI so that gallery apps pick
                // up the new image.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                mWVCallBack.success();
            } else {
                // An empty or missing image replies with an error that has no message.
                mWVCallBack.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mWVCallBack.error(e.toString());
        }
    }

    private String buildDirectoryPath() {
        // Built from the external storage root, ending in a trailing slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
    }

}
