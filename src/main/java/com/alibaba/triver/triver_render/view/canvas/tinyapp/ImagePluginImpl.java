/*
 * Serves the tiny canvas's image requests for a Triver page: it writes canvas bytes to a temporary
 * file under the app's install path and loads bitmaps for the canvas. Each request first needs the
 * owning Page, taken from the request's extra parameters or from the canvas session data that
 * EmbedGCanvasView fills under H5_PAGE_REF. loadImage routes a path by its prefix to Phenix for
 * apml files, ResourceUtils for network and data URLs, or local decoding for temporary and package
 * images, and results come back through the callback as a TinyImageLoadResult.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.commonability.file.H5FileUtil;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadParams;
import com.alibaba.mobile.tinycanvas.plugin.TinyImageLoadResult;
import com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin;
import com.alibaba.mobile.tinycanvas.session.TinyCanvasSession;
import com.alibaba.mobile.tinycanvas.session.TinyCanvasSessionManager;
import com.alibaba.mobile.tinycanvas.util.TinyLogUtils;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.triver_render.utils.ResourceUtils;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Map;

public class ImagePluginImpl implements TinyImagePlugin {
    private final String TINY_RESOURCE = "https://resource";
    private final String TMP_FILE_FOLDER = "gcanvas";
    public final int WRITE_TO_FILE_FAIL = 13;

    @Override
    public void saveToTempFilePath(Map<String, Object> params, TinyImagePlugin.ImageSaveCallback callback) {
        byte[] data = (byte[]) params.get("bytes");
        // File names are the current time in milliseconds, so two saves in the same millisecond
        // use the same file.
        String fileNo = String.valueOf(System.currentTimeMillis());

        Page page = this.getPageRefFromTinySession((String)params.get("sessionId"));
        // Without a page there is no install path, so the request ends here and the callback is
        // never called.
        if (page == null) {
            TinyLogUtils.e("saveToTempFilePath page is null");
        } else {
            AppModel appModel = page.getApp().getData(AppModel.class);
            String abPath = (RVProxy.get(RVResourceManager.class).getInstallPath(appModel));
            File folder = new File(abPath, "gcanvas");
            if (!folder.exists()) {
                folder.mkdir();
            }

            File tf = new File(folder, fileNo + ".img");
            String apFilePath = FileUtils.filePathToApUrl(tf.getPath(), "image");
            // Success returns both the ap URL of the file and a path relative to the install
            // folder, such as gcanvas/<millis>.img; failure returns error 13.
            boolean result = H5FileUtil.copyToFile(new ByteArrayInputStream(data), tf);
            if (result) {
                JSONObject tmpFilePathResult = new JSONObject();
                tmpFilePathResult.put("apFilePath", apFilePath);
                tmpFilePathResult.put("tempFilePath", "gcanvas/" + tf.getName());
                callback.onSaveComplete(tmpFilePathResult);
            } else {
                JSONObject tmpFilePathResultError = new JSONObject();
                tmpFilePathResultError.put("error", 13);
                callback.onSaveComplete(tmpFilePathResultError);
            }

        }
    }

    @Override
    public void loadImage(TinyImageLoadParams params, final TinyImagePlugin.ImageLoadCallback callback) {
        TinyLogUtils.i(String.format("ImagePluginImpl loadImage:path=%s,session=%s,extParam=%s",params.path,params.sessionId,params.extParams));
        final String path = params.path;
        Map<String, Object> extParams = params.extParams;
        Page page = null;
        // A page reference passed in extParams is preferred; the session lookup is only the
        // fallback.
        if(extParams != null && extParams.containsKey("h5pageReference")){
            page = (Page)extParams.get("h5pageReference");
        }else{
            TinyLogUtils.e("extParams don't contains h5page");
        }
        if(page == null){
            TinyLogUtils.i("ImagePluginImpl loadImage:the session id " + params.sessionId);
            page = this.getPageRefFromTinySession(params.sessionId);
        }
        if(page == null){
            TinyLogUtils.e("ImagePluginImpl loadImage:page is null ");
            // Without a page the load ends here: the callback gets no result.
            return;
        }
        if (TextUtils.isEmpty(path)) {
            TinyLogUtils.i("ImagePluginImpl loadImage fail:path is empty");
            // An empty path completes with a result whose path is the empty string; the callback
            // may be null here but not on the other branches.
            if (callback != null) {
                TinyImageLoadResult result = new TinyImageLoadResult("");
                callback.onLoadComplete(result);
            }
        } else {
            loadImage(page, path, callback);
        }
    }

    private void loadImage(Page page, final String path, final ImageLoadCallback callback){
        // Order matters: apml paths are checked first, then network and data URLs that do not
        // start with TINY_RESOURCE; everything else, including TINY_RESOURCE temporary files and
        // relative package paths, is read locally. For example a data: URL goes to ResourceUtils,
        // while a path beginning with TINY_RESOURCE goes to loadTinyImage.
        if(path.startsWith("apml")){
            loadAPFile(path, callback);
        }else if((path.indexOf("http://") == 0 || path.indexOf("https://") == 0 || path.indexOf("data:") == 0) && path.indexOf(TINY_RESOURCE) != 0){
            loadImageFromCDN(page, path, callback);
        } else {
            loadTinyImage(page, path, callback);
        }
    }

    //网络图片
    private void loadImageFromCDN(Page page, final String path, final ImageLoadCallback callback){
        ResourceUtils.loadImage(page.getApp(), path,new ResourceUtils.ImageCallback() {
            @Override
            public void onFinish(Bitmap resouceBitmap) {
                // A null bitmap from ResourceUtils is turned into a failed result.
                if(resouceBitmap != null){
                    TinyImageLoadResult result = new TinyImageLoadResult(path, resouceBitmap);
                    callback.onLoadComplete(result);
                }else {
                    triggerLoadImageFail(path, callback);
                }
            }
        });
    }

    //包内图片
    private void loadTinyImage(Page page, String path, final ImageLoadCallback callback) {
        Bitmap targetBitmap = null;
        // Temporary images are mapped from their ap URL back to a file path and decoded only if
        // that file exists.
        if(path.indexOf(TINY_RESOURCE) == 0){ //临时图片
            String tempPath = FileUtils.apUrlToFilePath(path);
            File file = new File(tempPath);
            if(file.exists()){
                targetBitmap = BitmapFactory.decodeFile(tempPath);
            }
        }else{
            // Other paths are read from the app package through ResourceUtils.
            targetBitmap = ResourceUtils.getInternalBitmap(page.getApp(), path);
        }
        if(targetBitmap != null){
            TinyImageLoadResult result = new TinyImageLoadResult(path, targetBitmap);
            callback.onLoadComplete(result);
        }else{
            triggerLoadImageFail(path, callback);
        }
    }

    private void triggerLoadImageFail(final String path, final ImageLoadCallback callback){
        TinyImageLoadResult result = new TinyImageLoadResult(path);
        // Marks the result failed explicitly; only the path is carried.
        result.success = false;
        callback.onLoadComplete(result);
    }

    private void loadAPFile(final String orgPath, final ImageLoadCallback callback) {
        // Phenix loads the local file path converted from the ap URL, while results still carry
        // the original apml path.
        String path = FileUtils.apUrlToFilePath(orgPath);
        Phenix.instance().load(path).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                // Intermediate events and events without a drawable are both reported as failures.
                if (event.getDrawable() != null && !event.isIntermediate()) {
                    Bitmap bmp = event.getDrawable().getBitmap();
                    if(bmp != null){
                        TinyImageLoadResult result = new TinyImageLoadResult(orgPath, bmp);
                        callback.onLoadComplete(result);
                    }else{
                        triggerLoadImageFail(orgPath, callback);
                    }
                }else {
                    triggerLoadImageFail(orgPath, callback);
                }
                return false;
            }
        }).fetch();
    }

    private Page getPageRefFromTinySession(String sessionId){
        Page ret = null;
        //拿到page前，先拿当前session
        TinyCanvasSession tinyCanvasSession = TinyCanvasSessionManager.getInstance().getCanvasSession(sessionId);
        //拿当前session的数据
        if (tinyCanvasSession != null) {
            Map<String, Object> data = tinyCanvasSession.getSessionData();
            // Returns null when the session is unknown or its data has no page under H5_PAGE_REF.
            if(data.containsKey(EmbedGCanvasView.H5_PAGE_REF)){
                ret = (Page)data.get(EmbedGCanvasView.H5_PAGE_REF);
            }
        }
        return ret;
    }
}
