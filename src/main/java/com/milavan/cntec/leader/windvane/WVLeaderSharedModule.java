/*
 * Exposes WeChat sharing and image saving to web pages as a WindVane bridge plugin. execute routes
 * an action name to a handler, and each handler parses the JSON params into a share or save
 * parameter object. The share paths build a WeChat SDK request and send it through the API held by
 * the WeiXinConfigManager singleton. showSharedMenu uses the system share chooser for text and
 * images and the SDK for links and mini programs, while shareWithScene sends every type through
 * the SDK. The web callback is answered inside the handler itself and never with WeChat's own
 * result.
 */
package com.milavan.cntec.leader.windvane;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.activitymanager.ActivityInfoProvider;
import com.milavan.cntec.leader.privacy.PrivacyManager;
import com.milavan.cntec.leader.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.thirdparty.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.utils.LeaderLog;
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
import java.io.FileOutputStream;

public class WVLeaderSharedModule extends WVApiPlugin {
    private static final String TAG = "WVLeaderSharedModule";
    /**
     * These values are matched against the type field of the parsed params; any other non-empty
     * type matches no branch and is still reported as success.
     */
    private static final String commonTextType = "text";//分享文本给好友
    private static final String image64Type = "image_base64";//分享base64图片数据给好友
    private static final String urlType = "url";//分享URL给好友
    private static final String minAppType = "miniApp";//分享小程序URL给好友

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        boolean retData = true;
        if ("showSharedMenu".equals(action)) {
            showSharedMenu(params, callback);
        } else if ("shareWithScene".equals(action)) {
            shareWithScene(params, callback);
        } else if ("saveImage".equals(action)) {
            saveImage(params, callback);
        } else if ("openWeiXin".equals(action)) {
            // openWeiXin only launches the WeChat app and never answers the callback.
            WeiXinConfigManager.getInstance().api.openWXApp();
        } else {
            retData = false;
        }
        return retData;
    }

    private void showSharedMenu(final String params, WVCallBackContext callback) {
        try {
            // If parsing yields null, the type check throws and the outer catch reports a bare
            // error.
            final StationShareParam navParam = JSON.parseObject(params, StationShareParam.class);
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (TextUtils.isEmpty(navParam.type)) {
                callback.error("请输入要分享的类型");
                return;
            } else if (navParam.type.equals(image64Type)) {
                // The image branch is asynchronous: the permission result arrives later, so
                // callback.success below runs before the image is decoded or the chooser opens,
                // and failures inside the callback are only printed.
                PrivacyManager.getInstance().requestPermission(ActivityInfoProvider.getInstance().topActivityOrNull(),
                        PrivacyTypeEnum.WRITE_EXTERNAL_STORAGE, new PrivacyManager.PermissionRequestCallBack() {
                            @Override
                            public void resultCallBack(Boolean aBoolean) {
                                if (aBoolean) {
                                    try {
                                        // Expects a data URL such as data:image/png;base64,AAAA
                                        // and decodes only the part after the first comma; content
                                        // without a comma throws here and is caught just below.
                                        final byte[] array = Base64.decode(navParam.content.split(",")[1], Base64.DEFAULT);
                                        Bitmap bm = BitmapFactory.decodeByteArray(array, 0, array.length);
                                        // Saves the bitmap into the shared image store so the
                                        // chooser can receive a URI for it through EXTRA_STREAM.
                                        String imgUrl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                                                bm, null, null);
                                        Uri imgUri = Uri.parse(imgUrl);
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
                                        shareIntent.setType("image/png");
                                        mContext.startActivity(Intent.createChooser(shareIntent, "请选择微信分享"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            } else if (navParam.type.equals(commonTextType)) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, navParam.content);
                shareIntent.setType("text/plain");
                mContext.startActivity(Intent.createChooser(shareIntent, "请选择微信分享"));
            } else if (navParam.type.equals(urlType)) {
                // URL and mini-program shares started from the menu are forced to the friend-chat
                // scene, replacing any scene given in params.
                navParam.scene = SCENE_SESSION;
                sendUrlToWx(navParam);
            } else if (navParam.type.equals(minAppType)) {
                navParam.scene = SCENE_SESSION;
                shareToMinApp(navParam);
            }
            callback.success();
        } catch (Exception e) {
            callback.error();
        }
    }

    private void shareWithScene(final String params, WVCallBackContext callback) {
        try {
            StationShareParam navParam = JSON.parseObject(params, StationShareParam.class);
            // The scene is required here, yet only the url and miniApp senders read it; the text
            // and image senders always target friend chat.
            if (StringUtils.isBlank(navParam.scene)) {
                callback.error("没有指定scene");
                return;
            }
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            if (TextUtils.isEmpty(navParam.type)) {
                callback.error("请输入要分享的类型");
                return;
            } else if (navParam.type.equals(image64Type)) {
                sendImageToWX(navParam);
            } else if (navParam.type.equals(commonTextType)) {
                sendTextToWX(navParam);
            } else if (navParam.type.equals(urlType)) {
                sendUrlToWx(navParam);
            } else if (navParam.type.equals(minAppType)) {
                shareToMinApp(navParam);
            }
            callback.success();
        } catch (Exception e) {
            // Errors from buildScene, Base64 decoding or JSON parsing surface here with their
            // message, for example the session-only message for a miniApp share aimed at the
            // timeline.
            callback.error(e.getMessage());
        }
    }

    /**
     * 分享文本给微信好友
     *
     * @param param
     */
    private void sendTextToWX(StationShareParam param) {
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        // The same content is used both as the shared text and as the message description.
        textObj.text = param.content;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = param.content;
        msg.mediaTagName = "我是mediaTagName啊";

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//只能分享给好友，别的场景不予许分享  WXSceneSession  WXSceneFavorite
        // 调用api接口，发送数据到微信
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }


    /**
     * 分享图片给微信好友
     *
     * @param param
     */
    private void sendImageToWX(StationShareParam param) {
        // Uses the same data URL convention as the menu path: the full decoded bytes become the
        // shared image, and a 100 by 100 copy becomes the thumbnail.
        byte[] image64Data = Base64.decode(param.content.split(",")[1], Base64.DEFAULT);
        WXImageObject imgObj = new WXImageObject(image64Data);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        Bitmap bmp = BitmapFactory.decodeByteArray(image64Data, 0, image64Data.length);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap can return the source itself when the size already matches, so the
        // original is recycled only when a new bitmap was made.
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = WXUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//只能分享给好友，别的场景不予许分享  WXSceneSession  WXSceneFavorite
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    /**
     * 分享网页链接到微信
     *
     * @param param
     */
    private void sendUrlToWx(final StationShareParam param) {
        // Content is itself a JSON string with optional url, title, desc and image keys; empty
        // content sends nothing, though the caller still reports success.
        if (param == null || TextUtils.isEmpty(param.content)) {
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        JSONObject jsonObject = JSONObject.parseObject(param.content);
        if (jsonObject.containsKey("url")) {
            webpageObject.webpageUrl = jsonObject.getString("url");
        }
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        if (jsonObject.containsKey("title")) {
            msg.title = jsonObject.getString("title");
        }
        if (jsonObject.containsKey("desc")) {
            msg.description = jsonObject.getString("desc");
        }
        // Only the presence of the image key matters: the thumbnail is always the scaled launcher
        // icon, and the key's value is never read.
        if (jsonObject.containsKey("image")) {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // No limit scene is passed, so session, timeline and favorite are all accepted for links.
        req.scene = buildScene(param.scene, null);
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    /**
     * Builds a mini-program card from the JSON in content; each field is copied only when its key
     * exists, otherwise the newly constructed object keeps its own values.
     */
    private void shareToMinApp(final StationShareParam param) {
        if (param == null || TextUtils.isEmpty(param.content)) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        JSONObject jsonObject = JSONObject.parseObject(param.content);
        if (jsonObject.containsKey("webpageUrl")) {//低版本微信无法打开，跳转到url地址，h5页面
            miniProgram.webpageUrl = jsonObject.getString("webpageUrl");
        }
        if (jsonObject.containsKey("userName")) {
            miniProgram.userName = jsonObject.getString("userName");//原始id
        }
        if (jsonObject.containsKey("path")) {
            miniProgram.path = jsonObject.getString("path");//拉起的小程序页面的可带参路径，路径参数需要转义。
        }
        if (jsonObject.containsKey("miniprogramType")) {
            miniProgram.miniprogramType = jsonObject.getIntValue("miniprogramType");
        }
        if (jsonObject.containsKey("withShareTicket")) {
            miniProgram.withShareTicket = jsonObject.getBoolean("withShareTicket");
        }
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        if (jsonObject.containsKey("title")) {
            msg.title = jsonObject.getString("title");
        }
        if (jsonObject.containsKey("description")) {
            msg.description = jsonObject.getString("description");
        }
        if (jsonObject.containsKey("thumbData")) {
            // thumbData uses the same data URL form, and its decoded bytes are used as they are,
            // without scaling.
            final byte[] array = Base64.decode(jsonObject.getString("thumbData").split(",")[1], Base64.DEFAULT);
            msg.thumbData = array;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Mini-program shares are limited to the session scene; any other scene makes buildScene
        // throw.
        req.scene = buildScene(param.scene, SCENE_SESSION);
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }


    /**
     * Scene names accepted from web params; buildScene maps each one to the matching SDK constant.
     */
    private static final String SCENE_SESSION = "session";
    private static final String SCENE_TIMELINE = "timeline";
    private static final String SCENE_FAVORITE = "favorite";

    /**
     * Puts the type in front of the current epoch milliseconds to label the request, or uses the
     * milliseconds alone when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * With a null limitScene, any of the three names maps through; otherwise the scene must first
     * equal limitScene. For example, timeline with limit session throws the session-only
     * exception, session with limit null returns WXSceneSession, and an unknown scene, or a null
     * one with no limit, throws the unknown-scene exception.
     */
    private int buildScene(String scene, String limitScene) {
        int realScene;
        if (limitScene == null || limitScene.equals(scene)) {
            if (SCENE_SESSION.equals(scene)) {
                realScene = SendMessageToWX.Req.WXSceneSession;
            } else if (SCENE_TIMELINE.equals(scene)) {
                realScene = SendMessageToWX.Req.WXSceneTimeline;
            } else if (SCENE_FAVORITE.equals(scene)) {
                realScene = SendMessageToWX.Req.WXSceneFavorite;
            } else {
                throw new RuntimeException("未知的scene:" + scene);
            }
        } else {
            throw new RuntimeException("该分享只支持" + limitScene + "，当前scene:" + scene);
        }
        return realScene;
    }

    /**
     * 微信的分享一定需要缩略图，用来标识对方这条分享卡片的信息
     */
    private static final int THUMB_SIZE = 100;

    /**
     * Encodes the bitmap as PNG, where the quality argument has no effect, and recycles the bitmap
     * only after compress has written its bytes into the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch only satisfies the
            // checked exception.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public void saveImage(String param, WVCallBackContext context) {
        PermissionUtils.phonePermission((Activity) mWebView.getContext(), 1);
        try {
            StSaveImageParam saveJson = JSON.parseObject(param, StSaveImageParam.class);
            if (!TextUtils.isEmpty(saveJson.getImage())) {
                // The image field must be a data URL; only the text after the first comma is
                // decoded.
                byte[] bytes = Base64.decode(saveJson.getImage().split(",")[1], Base64.DEFAULT);
                Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                String path = buildDirectoryPath();
                File dir = new File(path);
                //判断文件夹是否存在,如果不存在则创建文件夹
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, and its result is only logged,
                    // not checked.
                    boolean res = dir.mkdir();
                    LeaderLog.i(TAG, "mkdir(" + res + "):" + dir.getAbsolutePath());
                }

                String fileName;
                if (!TextUtils.isEmpty(saveJson.getFileName())) {
                    fileName = saveJson.getFileName();
                } else {
                    // The default name is the current milliseconds plus .png, although the bytes
                    // are written as JPEG below.
                    fileName = System.currentTimeMillis() + ".png";
                }

                File file = new File(buildDirectoryPath() + fileName);
                String dirPath = dir.getCanonicalPath() + File.separator;
                // Canonical paths resolve dot segments, so a fileName such as ../x.png points
                // outside downloads and is rejected before any file is opened.
                if (!file.getCanonicalPath().startsWith(dirPath)) {
                    throw new IllegalArgumentException("invalid fileName: " + fileName);
                }
                //输出流
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    //如果你想要什么图片格式
                    //压缩比例（0-100）高清到低清
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    //刷新
                    fos.flush();
                } finally {
                    //关闭
                    fos.close();
                }
                // Asks the media scanner to index the new file; the path is rebuilt the same way
                // as for file above.
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File
                        (buildDirectoryPath() + fileName))));
                context.success();
            } else {
                context.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            context.error();
        }
    }

    /**
     * Always ends with a slash so a file name can be appended directly: the storage root, then
     * /downloads/, then the name.
     */
    private String buildDirectoryPath() {
        //获取SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        //在SD卡下创建文件夹路径
        String newPath = sdCardPath + "/" + "downloads" + "/";
        return newPath;
    }


}
