/*
 * Fetches one URL through a lazily built OkHttpClient that all instances share, and streams the
 * body in chunks, reporting progress after each one. It then swaps the finished file in under the
 * target name. Each instance fixes the directory and the file name, and download can be called
 * with any URL.
 */
package com.milavan.cntec.leader.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into dirPath/fileName on OkHttp's worker thread; the callbacks run there.
 * The data goes to a ".tmp" file first, so a failed download leaves no partial target file.
 */
public class FileDownloader {

    public interface Callback {
        void onSuccess(File file);

        void onError(Exception e);

        void inProgress(float progress, long total);
    }

    /**
     * Created on first use by client() and shared by every instance.
     */
    private static OkHttpClient client;

    private final String dirPath;
    private final String fileName;

    public FileDownloader(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public void download(String url, final Callback callback) {
        final Request request;
        try {
            // A malformed URL makes the builder throw here, so onError runs on the caller's thread
            // before any request is sent.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // onSuccess runs inside the try, so an exception it throws is also passed to
                    // onError.
                    callback.onSuccess(save(response));
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    // Closing in finally releases the response and its connection on every path.
                    response.close();
                }
            }

            private File save(Response response) throws IOException {
                // A non-2xx reply such as 404 fails as "HTTP 404" before any file is touched.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                File dir = new File(dirPath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dirPath);
                }
                File target = new File(dir, fileName);
                File temp = new File(dir, fileName + ".tmp");
                ResponseBody body = response.body();
                // This is -1 when the length is unknown; progress then stays 0 while total is
                // passed on as -1.
                long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Example: with total 16384, the first 8192-byte read gives 0.5.
                        callback.inProgress(total > 0 ? done * 1f / total : 0f, total);
                    }
                }
                // && binds tighter than ||, so this fails when an existing target cannot be
                // deleted or when the rename fails; the temp file then stays in the directory.
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    throw new IOException("cannot move " + temp + " to " + target);
                }
                return target;
            }
        });
    }
}
