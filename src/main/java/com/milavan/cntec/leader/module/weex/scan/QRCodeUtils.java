/*
 * Computes scan-frame geometry: frame sizes enlarged from a view, and the region of the camera
 * preview that matches an on-screen target view.
 */
package com.milavan.cntec.leader.module.weex.scan;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

public class QRCodeUtils {

    // 获取理论上虚线框width的长度
    public static float getCropWidth(View targetView) {
        // Scales the view's width by 1.1, so a 500 px wide view gives 550; the height method
        // applies the same scale.
        float ratio = 1.1f;
        return targetView.getWidth() * ratio;
    }

    // 获取理论上虚线框height的长度
    public static float getCropHeight(View targetView) {
        float ratio = 1.1f;
        return targetView.getHeight() * ratio;
    }

    // 获取需要识别的矩形范围，左上右下的顺序排列
    public static Rect getScanRect(Camera camera, int screenWidth,
                                   int screenHeight, View targetView) {
        // Returns null when there is no camera, when reading the preview size throws, or when that
        // size is null.
        if (camera == null) return null;
        final int[] position = new int[2];
        targetView.getLocationOnScreen(position);
        final Rect largerRect = new Rect(position[0], position[1],
                position[0] + targetView.getWidth(),
                position[1] + targetView.getHeight());
        // getPreviewSize 可能抛出异常或返回 null
        Camera.Size size = null;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {

            return null;
        }
        if (size == null) return null;

        /* 图像的尺寸，一定要与扫描图像的尺寸一致,坐标需要重新计算 */
        double kx1 = (double) size.height / screenWidth;
        double ky1 = (double) size.width / screenHeight;

        /* 在图像中的裁剪的范围，四周各外扩5% */
        int marginX = (int) (targetView.getWidth() * 0.05);
        int marginY = (int) (targetView.getHeight() * 0.05);
        // Screen y maps to preview x and screen x to preview y, each scaled by its preview/screen
        // ratio with 5% margins; with a 1920x1080 preview on a 1080x1920 screen both ratios are 1,
        // so a 600x600 view at (240, 600) with 30 px margins gives left 570, top 210, right 1230,
        // bottom 870.
        Rect r = new Rect((int) ((largerRect.top - marginY) * ky1), (int) ((largerRect.left - marginX) * kx1),
                (int) ((largerRect.bottom + marginY) * ky1), (int) ((largerRect.right + marginX) * kx1));

        Rect clamped = new Rect(r.left < 0 ? 0 : r.left, r.top >= 0 ? r.top : 0,
                r.width() > size.width ? size.width : r.width(),
                r.height() > size.height ? size.height : r.height());
        //还原回x,y可以被4整除
        Rect regionNeedDetected = new Rect(clamped.left / 4 * 4, clamped.top / 4 * 4, clamped.right / 4 * 4, clamped.bottom / 4 * 4);
        // 右下坐标取两者中较大值
        int maxSide = regionNeedDetected.right > regionNeedDetected.bottom ? regionNeedDetected.right : regionNeedDetected.bottom;
        // After coordinates are floored to multiples of 4 (210 becomes 208), the shorter side is
        // stretched to the longer: right 1200 and bottom 800 give maxSide 1200 and distance 400 /
        // 8 * 4 = 200, so top moves up by 200 and right and bottom both become 1200.
        int distance = Math.abs(regionNeedDetected.right - regionNeedDetected.bottom) / 8 * 4;
        if (regionNeedDetected.right > regionNeedDetected.bottom) {
            regionNeedDetected = new Rect(regionNeedDetected.left, regionNeedDetected.top - distance, maxSide, maxSide);
        } else {
            regionNeedDetected = new Rect(regionNeedDetected.left - distance, regionNeedDetected.top, maxSide, maxSide);
        }
        return regionNeedDetected;
    }
}
