// Stand-in for the Triver SDK's render image helpers (outside SDK; absent from the tree): images
// of an app's package (through the resource manager's install path) or from the network.
package com.alibaba.triver.triver_render.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ResourceUtils {
    public interface ImageCallback {
        void onFinish(Bitmap bitmap);
    }

    public static void loadImage(App app, final String url, final ImageCallback callback) {
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NETWORK).execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    bitmap = null;
                }
                callback.onFinish(bitmap);
            }
        });
    }

    public static Bitmap getInternalBitmap(App app, String path) {
        RVResourceManager manager = RVProxy.get(RVResourceManager.class);
        String installPath = manager == null || app == null ? null : manager.getInstallPath(app.getData(AppModel.class));
        if (installPath == null || path == null) {
            return null;
        }
        File file = new File(installPath, path.startsWith("/") ? path.substring(1) : path);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
