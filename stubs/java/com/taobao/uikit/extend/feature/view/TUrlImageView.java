// Stand-in for the uikit URL image view: an ImageView; registerActivityCallback records the
// application it tracks.
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TUrlImageView extends ImageView {
    public static Application registeredApplication;
    private String imageUrl;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void registerActivityCallback(Application application) {
        registeredApplication = application;
    }

    /**
     * This only stores the URL; unlike the uikit view, no image is loaded or shown.
     */
    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
