/*
 * Exposes static handlers that WindVane JS bridge calls can use to save or share images and
 * videos, each reporting back through a WVCallBackContext. Image calls parse a JSON list of URLs
 * and give each URL its own PreviewDisplayBean. They then run one RequestImageRunnable per URL on
 * a TaskCenter, and each runnable downloads, decodes and inserts its image into the media store,
 * then records the new Uri in its bean. When TaskCenter reports the whole batch on the main
 * thread, the beans that have a Uri decide success and, for sharing, become the streams sent to
 * WeChat's share screen. Video calls either build a WeChat SDK video message or download the file
 * and register it in the media store. The WithPermissionCheck variants first request storage write
 * permission and call the plain variant only after it is granted.
 */
package com.milavan.cntec.leader.module.windvane.jsbridge;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.bussines.privacy.PrivacyManager;
import com.milavan.cntec.leader.bussines.privacy.PrivacyTypeEnum;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.weixin.WeiXinConfigManager;
import com.milavan.cntec.leader.utils.FileDownloader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShareJSBridgeManager {

    /**
     * Edge length in pixels of the square WeChat video thumbnail; the launcher icon is scaled to
     * 100 by 100 before it is PNG-encoded.
     */
    private static final int THUMB_SIZE = 100;

    /**
     * 保存多张图片(带权限校验)
     */
    public static void saveMultiImageWithPermissionCheck(final String paramString,
        final WVCallBackContext callback) {
        // Asks for storage write permission against the current top activity; the answer arrives
        // later in resultCallBack, so nothing is saved before then.
        PrivacyManager.getInstance().requestPermission(
            ActivityInfoProvider.getInstance().topActivityOrNull(),
            PrivacyTypeEnum.WRITE_EXTERNAL_STORAGE, new PrivacyManager.PermissionRequestCallBack() {
                @Override
                public void resultCallBack(Boolean result) {
                    // A refusal ends the call with RET_NO_PERMISSION; only a grant goes on to
                    // saveMultiImage with the same JSON and callback.
                    if (!result) {
                        callback.error(WVResult.RET_NO_PERMISSION);
                        return;
                    }
                    saveMultiImage(paramString, callback);
                }
            });
    }

    /**
     * 保存多张图片
     */
    public static void saveMultiImage(String paramString, final WVCallBackContext callback) {
        // Any exception thrown on this thread while parsing or setting up the batch, such as from
        // malformed JSON, ends in RET_FAIL. Failures inside the download tasks run on worker
        // threads and show up only as a bean without a Uri.
        try {
            // step1: 获得参数
            GLShareMultiImageParam shareMultiImageParam = JSON.parseObject(paramString,
                GLShareMultiImageParam.class);
            List<String> imageList = shareMultiImageParam.imageList;

            // step2: 校验图片列表
            if (imageList.size() == 0) {
                callback.error(WVResult.RET_PARAM_ERR);
                return;
            }

            // step3: 分配空间
            List<PreviewDisplayBean> displayList = new ArrayList<PreviewDisplayBean>();
            // One bean per URL at the same index, so task i writes its result into
            // displayList.get(i) and bean order matches URL order.
            for (int i = 0; i < imageList.size(); i++) {
                PreviewDisplayBean b = new PreviewDisplayBean();
                displayList.add(b);
            }

            // step4: 请求shareUris
            TaskCenter<PreviewDisplayBean> mTaskCenter = new TaskCenter<>();
            // Results are delivered on the main thread and ignored when no listener is set, so the
            // listener is installed before start.
            mTaskCenter.setTaskListener(
                new TaskCenter.IMultiTaskListener<PreviewDisplayBean>() {

                    @Override
                    public void onSingleComplete(PreviewDisplayBean data) {

                    }

                    @Override
                    public void onQueueComplete(final List<PreviewDisplayBean> dataList) {
                        // Succeeds as soon as one image has a Uri. For example, three URLs with
                        // only one saved still report success; RET_FAIL comes only when every
                        // download, decode or insert failed.
                        for (PreviewDisplayBean a : dataList) {
                            if (a.getUri() != null) {
                                callback.success();
                                return;
                            }
                        }
                        callback.error(WVResult.RET_FAIL);
                    }
                });
            // Each bean is written by its runnable and is also handed to TaskCenter as the task's
            // param, so the list TaskCenter returns holds these same beans with their Uris filled
            // in.
            for (int i = 0; i < imageList.size(); i++) {
                mTaskCenter.submitTask(new RequestImageRunnable(imageList.get(i), displayList.get(i)),
                    displayList.get(i));
            }
            // start must come before shutdown. shutdown lets the submitted downloads and
            // TaskCenter's collector finish, but it would reject the tasks that start submits if
            // it ran first.
            mTaskCenter.start();
            mTaskCenter.shutdown();
        } catch (Exception e) {
            callback.error(WVResult.RET_FAIL);
        }
    }

    /**
     * 分享多张图片(带权限校验)
     */
    public static void shareMultiImageWithPermissionCheck(final String paramString,
        final WVCallBackContext callback) {
        // Same permission gate as for saving: a refusal returns RET_NO_PERMISSION and only a grant
        // reaches shareMultiImage.
        PrivacyManager.getInstance().requestPermission(
            ActivityInfoProvider.getInstance().topActivityOrNull(),
            PrivacyTypeEnum.WRITE_EXTERNAL_STORAGE, new PrivacyManager.PermissionRequestCallBack() {
                @Override
                public void resultCallBack(Boolean result) {
                    if (!result) {
                        callback.error(WVResult.RET_NO_PERMISSION);
                        return;
                    }
                    shareMultiImage(paramString, callback);
                }
            });
    }

    /**
     * 分享多张图片到微信
     */
    public static void shareMultiImage(String paramString, final WVCallBackContext callback) {

        // Parsing, validation and the download batch work as in saveMultiImage; the difference is
        // what onQueueComplete does with the saved images.
        try {
            // step1: 获得参数
            GLShareMultiImageParam shareMultiImageParam = JSON.parseObject(paramString,
                GLShareMultiImageParam.class);
            List<String> imageList = shareMultiImageParam.imageList;

            // step2: 校验图片列表
            if (imageList.size() == 0) {
                callback.error(WVResult.RET_PARAM_ERR);
                return;
            }

            // step3: 分配空间
            List<PreviewDisplayBean> displayList = new ArrayList<PreviewDisplayBean>();
            for (int i = 0; i < imageList.size(); i++) {
                PreviewDisplayBean b = new PreviewDisplayBean();
                displayList.add(b);
            }

            // step4: 请求shareUris
            TaskCenter<PreviewDisplayBean> mTaskCenter = new TaskCenter<>();
            mTaskCenter.setTaskListener(
                new TaskCenter.IMultiTaskListener<PreviewDisplayBean>() {

                    @Override
                    public void onSingleComplete(PreviewDisplayBean data) {

                    }

                    @Override
                    public void onQueueComplete(final List<PreviewDisplayBean> dataList) {
                        // Uris are collected in submission order. A failed download is skipped.
                        ArrayList<Parcelable> shareUris = new ArrayList<Parcelable>();
                        for (PreviewDisplayBean a : dataList) {
                            if (a.getUri() != null) {
                                shareUris.add(a.getUri());
                            }
                        }
                        // RET_FAIL is returned only when no image was saved; otherwise the page is
                        // told of success before WeChat's share screen is opened.
                        if (shareUris.isEmpty()) {
                            callback.error(WVResult.RET_FAIL);
                            return;
                        }
                        callback.success();

                        // 调起微信分享
                        Intent shareIntent = new Intent();
                        // Targets WeChat's image share activity directly by package and class name
                        // instead of showing a chooser.
                        ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");
                        if (shareUris.size() == 0) {
                            return;
                        }
                        shareIntent.setComponent(comp);
                        // ACTION_SEND_MULTIPLE with EXTRA_STREAM carries the whole list of media
                        // store Uris in one intent, even when only one image was saved.
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUris);
                        // NEW_TASK is needed because the activity is started from the application
                        // context rather than from an activity; the read grant lets WeChat open
                        // the content Uris.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        DataProviderFactory.getApplicationContext().startActivity(shareIntent);
                    }
                });
            for (int i = 0; i < imageList.size(); i++) {
                mTaskCenter.submitTask(new RequestImageRunnable(imageList.get(i), displayList.get(i)),
                    displayList.get(i));
            }
            mTaskCenter.start();
            mTaskCenter.shutdown();

        } catch (Exception e) {
            callback.error(WVResult.RET_FAIL);

        }

    }

    /**
     * Downloads one image URL, saves it to the media store and writes the new Uri into the bean it
     * was given. Any failure along the way simply returns and leaves the bean's Uri null, which
     * the batch callbacks count as a failed image.
     */
    private static class RequestImageRunnable implements Runnable {

        private String imageUrl;
        private PreviewDisplayBean displayBean;

        public RequestImageRunnable(String imageUrl, PreviewDisplayBean displayBean) {
            this.imageUrl = imageUrl;
            this.displayBean = displayBean;
        }

        @Override
        public void run() {
            Bitmap mBitmap = Bytes2Bitmap(downloadImage(imageUrl));
            if (mBitmap == null) {
                return;
            }
            // The current millisecond clock plus .jpg becomes the media store title, for example
            // 12345.jpg for a clock reading of 12345.
            String title = System.currentTimeMillis() + ".jpg";
            ContentResolver cr = DataProviderFactory.getApplicationContext().getContentResolver();
            // insertImage stores the bitmap as a new gallery image and returns its content Uri as
            // a string, or null when the insert fails.
            String uri = MediaStore.Images.Media.insertImage(cr, mBitmap, title, null);
            if (uri != null) {
                displayBean.setUri(Uri.parse(uri));
            }
        }

        /**
         * Null or empty bytes give null without decoding; otherwise the result is whatever
         * decodeByteArray returns, which is null for data it cannot decode.
         */
        public Bitmap Bytes2Bitmap(byte[] b) {
            if (b == null) {
                return null;
            }
            return (b.length != 0) ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;
        }

        /**
         * Returns the whole response body in memory, or null when the Content-Type does not
         * mention image or when anything throws. Errors are logged, and the stream and connection
         * are released in finally on every path.
         */
        private byte[] downloadImage(String url) {
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                URL imageUrl = new URL(url);
                // A response without a Content-Type header makes the check below throw, which is
                // caught and ends in null like any other failure.
                conn = (HttpURLConnection) imageUrl.openConnection();
                // 用来判断当前请求是否是图片。如果是图片就进行下载操作
                if (conn.getContentType().contains("image")) {
                    // getContentType has already opened the connection to read the headers, so
                    // this connect does not start a second request.
                    conn.connect();
                    is = conn.getInputStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    // Copies the body in 1024-byte chunks until read returns -1 at end of stream.
                    byte[] bytes = new byte[1024];
                    int read;
                    while ((read = is.read(bytes)) != -1) {
                        buffer.write(bytes, 0, read);
                    }
                    return buffer.toByteArray();
                }
            } catch (Throwable e) {
                LeaderLog.exception(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        LeaderLog.exception(e);
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Per-image result slot shared between a RequestImageRunnable and TaskCenter, and Serializable
     * as TaskCenter requires of its params. uri stays null until the image is in the media store.
     */
    private static class PreviewDisplayBean implements Serializable {
        public PreviewDisplayBean() {

        }

        public Uri uri;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }
    }

    /**
     * 分享视频到微信
     */
    public static void shareVideoToWechat(String paramString, final WVCallBackContext callback) {
        // Unlike the image calls, nothing here is wrapped in a try, so exceptions from parsing
        // propagate to the caller instead of reaching the callback.
        VideoShareParam videoParam = JSON.parseObject(paramString, VideoShareParam.class);
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoParam.videoUrl;
        video.videoLowBandUrl = videoParam.videoLowBandUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = videoParam.title;
        msg.description = videoParam.content;
        // imageBase64 only decides whether a thumbnail is attached; its content is not decoded.
        if (videoParam.imageBase64 != null && videoParam.imageBase64.length() > 0) {
            // 缩略图使用应用图标
            Bitmap bitmap = BitmapFactory.decodeResource(DataProviderFactory.getApplicationContext().getResources(),
                R.mipmap.ic_launcher);
            // Scales the icon to 100 by 100 and frees the full-size bitmap; bmpToByteArray then
            // frees the scaled one after encoding it.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is video followed by the millisecond clock, for example video12345,
        // and it tags this request.
        req.transaction = buildTransaction("video");
        req.message = msg;
        // Success is reported once the request is built, before it is sent, so the page is not
        // told whether WeChat accepted it.
        callback.success();
        WeiXinConfigManager.getInstance().api.sendReq(req);
    }

    public static void saveVideoWithPermissionCheck(final String paramString, final WVCallBackContext callback) {
        // Same permission gate again: a refusal returns RET_NO_PERMISSION and only a grant reaches
        // saveVideo.
        PrivacyManager.getInstance().requestPermission(
            ActivityInfoProvider.getInstance().topActivityOrNull(),
            PrivacyTypeEnum.WRITE_EXTERNAL_STORAGE, new PrivacyManager.PermissionRequestCallBack() {
                @Override
                public void resultCallBack(Boolean result) {
                    if (!result) {
                        callback.error(WVResult.RET_NO_PERMISSION);
                        return;
                    }
                    saveVideo(paramString, callback);
                }
            });
    }

    /**
     * 保存视频至本地
     */
    public static void saveVideo(String paramString, final WVCallBackContext callback) {
        VideoShareParam shareVideoModel = JSON.parseObject(paramString, VideoShareParam.class);
        // An empty videoUrl string is rejected with HY_PARAM_ERR before any download starts.
        if (shareVideoModel.videoUrl != null && shareVideoModel.videoUrl.length() == 0) {
            callback.error("HY_PARAM_ERR");
            return;
        }
        // The file goes to <app's external files>/todayNewsVideo/<random UUID>.mp4 (writable on
        // every API level), so repeated saves get distinct names.
        new FileDownloader(DataProviderFactory.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator
            + "todayNewsVideo", UUID.randomUUID().toString() + ".mp4").download(shareVideoModel.videoUrl,
            new FileDownloader.Callback() {
                @Override
                public void inProgress(float progress, long total) {
                }

                @Override
                public void onSuccess(File file) {
                    // Runs once the download is complete, so the ContentValues record the final
                    // file size. The insert creates the gallery entry that the rest of this method
                    // fills and announces.
                    ContentResolver contentResolver = DataProviderFactory.getApplicationContext().getContentResolver();
                    ContentValues values = getVideoContentValues(DataProviderFactory.getApplicationContext(),
                        file, System.currentTimeMillis());
                    Uri uri = contentResolver.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    // From API 29 the gallery takes the bytes, not a path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // A failed copy reports HY_FAILED and skips both the scan broadcast and
                        // the success callback.
                        try (OutputStream out = contentResolver.openOutputStream(uri)) {
                            Files.copy(file.toPath(), out);
                        } catch (Exception e) {
                            callback.error("HY_FAILED");
                            return;
                        }
                    }
                    // The scan broadcast carries the media store Uri returned by insert; success
                    // follows it on every API level.
                    DataProviderFactory.getApplicationContext().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    callback.success();
                }

                @Override
                public void onError(Exception e) {
                    // Download failures end in HY_FAILED, and no media store entry is created in
                    // that case.
                    callback.error("HY_FAILED");
                }
            });
    }

    /**
     * Encodes the bitmap as PNG, where the quality of 100 has no effect because PNG is lossless.
     * When needRecycle is true the bitmap is recycled, so callers must not use bmp again after
     * passing true.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * All three dates come from dateTaken; the added and modified dates are in seconds. The size is the file length at the moment this is
     * called.
     */
    public static ContentValues getVideoContentValues(
        Context context, File videoFile, long dateTaken
    ) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // For example, a dateTaken of 1500 ms gives 1 for both second-based dates.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateTaken / 1000);
        // From API 29 the entry gets a relative Movies folder and the media store places the file,
        // whose bytes saveVideo then copies in; earlier levels point DATA at the downloaded file
        // itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        }
        values.put(MediaStore.Video.Media.SIZE, videoFile.length());
        return values;
    }

    /**
     * A null type gives only the millisecond clock as text; otherwise the type is put in front of
     * it.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
            + System.currentTimeMillis();
    }
}
