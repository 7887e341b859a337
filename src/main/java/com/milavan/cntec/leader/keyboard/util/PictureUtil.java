/*
 * Builds a resized-image URL by appending a resize query to a server image URL, chosen by a size
 * constant whose value equals the target width in pixels. Each size fixes the width and caps the
 * height at 1000. The value -1 returns the URL unchanged.
 */
package com.milavan.cntec.leader.keyboard.util;

import com.milavan.cntec.leader.utils.StringUtils;

public class PictureUtil {

    /**
     * Each constant's value is the width used in its query, so passing the plain number, such as
     * 300, selects the same case.
     */
    public static final int CNGLImageSize230 = 230;

    public static final int CNGLImageSize300 = 300;

    public static final int CNGLImageSize360 = 360;

    public static final int CNGLImageSize450 = 450;

    public static final int CNGLImageSize580 = 580;

    public static final int CNGLImageSize620 = 620;

    public static final int CNGLImageSize790 = 790;

    public static final int CNGLImageSize140 = 140;

    public static final int CNGLImageSize170 = 170;

    public static final int CNGLImageSize240 = 240;

    public static final int CNGLImageSize290 = 290;

    public static final int CNGLImageSize570 = 570;

    public static final int CNGLImageSize110 = 110;

    public static final int CNGLImageSize150 = 150;

    public static final int CNGLImageSize220 = 220;

    /**
     * Marker for keeping the original image. It is negative, so it cannot clash with any of the
     * widths.
     */
    public static final int CNGLImageUrlOriginal = -1;

    /**
     * 调整服务端图片的尺寸
     *
     * @param mainUrl 需要转换的Url
     * @param imageSizeType 指定图片的尺寸
     *
     * @return Url
     */
    public static String adjustUrlString(String mainUrl,int imageSizeType) {
        // Blank input is returned as given, so no query is added to an empty URL.
        if (StringUtils.isBlank(mainUrl)){
            return mainUrl;
        }
        // Stays empty for -1 and for any value without a case, such as 100, so those inputs come
        // back unchanged.
        String suffix = "";
        String urlString = mainUrl;
        switch (imageSizeType) {
            case CNGLImageSize110:
                suffix = "?x-oss-process=image/resize,w_110,h_1000,m_lfit";
                break;
            case CNGLImageSize140:
                suffix = "?x-oss-process=image/resize,w_140,h_1000,m_lfit";
                break;
            case CNGLImageSize150:
                suffix = "?x-oss-process=image/resize,w_150,h_1000,m_lfit";
                break;
            case CNGLImageSize170:
                suffix = "?x-oss-process=image/resize,w_170,h_1000,m_lfit";
                break;
            case CNGLImageSize220:
                suffix = "?x-oss-process=image/resize,w_220,h_1000,m_lfit";
                break;
            case CNGLImageSize230:
                suffix = "?x-oss-process=image/resize,w_230,h_1000,m_lfit";
                break;
            case CNGLImageSize240:
                suffix = "?x-oss-process=image/resize,w_240,h_1000,m_lfit";
                break;
            case CNGLImageSize290:
                suffix = "?x-oss-process=image/resize,w_290,h_1000,m_lfit";
                break;
            case CNGLImageSize300:
                suffix = "?x-oss-process=image/resize,w_300,h_1000,m_lfit";
                break;
            case CNGLImageSize360:
                suffix = "?x-oss-process=image/resize,w_360,h_1000,m_lfit";
                break;
            case CNGLImageSize450:
                suffix = "?x-oss-process=image/resize,w_450,h_1000,m_lfit";
                break;
            case CNGLImageSize570:
                suffix = "?x-oss-process=image/resize,w_570,h_1000,m_lfit";
                break;
            case CNGLImageSize580:
                suffix = "?x-oss-process=image/resize,w_580,h_1000,m_lfit";
                break;
            case CNGLImageSize620:
                suffix = "?x-oss-process=image/resize,w_620,h_1000,m_lfit";
                break;
            case CNGLImageSize790:
                suffix = "?x-oss-process=image/resize,w_790,h_1000,m_lfit";
                break;
            case CNGLImageUrlOriginal:
                break;
        }
        // Example: "a.jpg" with 300 gives "a.jpg?x-oss-process=image/resize,w_300,h_1000,m_lfit".
        // Each suffix begins with "?", so it is appended as a new query string.
        if (imageSizeType != CNGLImageUrlOriginal) {
            urlString = urlString + suffix;
        }
        return urlString;
    }

}
