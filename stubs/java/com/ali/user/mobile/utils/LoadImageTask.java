// Stand-in for the Havana login SDK's avatar loader (outside SDK, not served): downloads the image
// off the main thread, caches it by the URL's MD5 and shows it.
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final ImageView imageView;
    private final int maxSize;

    public LoadImageTask(Context context, ImageView imageView, String tag, int maxSize) {
        this.imageView = imageView;
        this.maxSize = maxSize;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        try (InputStream in = new URL(urls[0]).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            ImageUtil.addBitmapToMemoryCache(MD5Util.getMD5(urls[0]), bitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
