// Stand-in for the image-strategy SDK: keeps the app's strategy support; notifyConfigsChange
// reads the strategy's switch from it (namespace "android_image_strategy_config").
package com.taobao.tao.image;

import android.app.Application;

public class ImageInitBusinss {
    private static ImageInitBusinss instance;
    private final IImageStrategySupport support;
    private String strategyConfig;

    private ImageInitBusinss(IImageStrategySupport support) {
        this.support = support;
    }

    public static synchronized ImageInitBusinss newInstance(Application application, IImageStrategySupport support) {
        instance = new ImageInitBusinss(support);
        return instance;
    }

    public static synchronized ImageInitBusinss getInstance() {
        return instance;
    }

    public void notifyConfigsChange() {
        strategyConfig = support.getConfigString("android_image_strategy_config", "imageStrategy", "");
    }

    public IImageStrategySupport getSupport() {
        return support;
    }

    public String getStrategyConfig() {
        return strategyConfig;
    }
}
