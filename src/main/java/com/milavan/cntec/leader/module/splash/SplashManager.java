/*
 * Decides whether a splash image can be shown, and fetches the data behind it. requestSplashData
 * queries the server and downloads each entry's image into a splash folder, naming each file by
 * the MD5 of its URL. It then saves the entry list as JSON in shared preferences. getSplashData,
 * which containSplash wraps, reads that JSON once into a static field, orders the entries and
 * picks the first usable one. It returns that entry only if its image file already exists on disk,
 * so a splash appears only after an earlier request has saved the data and the download has
 * finished. A preference switch can turn it off entirely.
 */
package com.milavan.cntec.leader.module.splash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.alibaba.fastjson.JSON;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.splash.model.RenderData;
import com.milavan.cntec.leader.module.splash.model.SplashContentData;
import com.milavan.cntec.leader.module.splash.mtop.MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest;
import com.milavan.cntec.leader.module.splash.mtop.MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponse;
import com.milavan.cntec.leader.utils.DateUtil;
import com.milavan.cntec.leader.utils.FileDownloader;
import com.milavan.cntec.leader.utils.SharePreferenceUtil;
import com.milavan.cntec.leader.utils.mtop.MtopUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SplashManager {


    private static final String TAG = "SplashManager";


    /**
     * 包含闪屏页的数据集
     */
    private static SplashContentData splashContentData;

    /**
     * sp记录的闪屏页数据的key
     */
    private static final String SPLASH_DATA = "SPLASH_DATA";


    /**
     * 查询是否需要展示闪屏页
     */
    public static Boolean containSplash(Context context) {
        Pair<String, RenderData> pair = null;
        // Any exception from getSplashData is logged and treated as no splash, such as a
        // NumberFormatException from a non-numeric priority during sorting.
        try {
            pair = getSplashData(context);
        } catch (Exception e) {
            LeaderLog.e(TAG, e.getMessage());
        }
        if (pair == null) {
            return false;
        }
        return true;
    }


    /**
     * 获取闪屏页展示数据
     */
    public static Pair<String, RenderData> getSplashData(Context context) {
        //闪屏页关闭开关，为true时不展示闪屏页。
        String splashClose = SharePreferenceUtil.getString("splash_close_140", "false");
        // Boolean.parseBoolean is true only for "true", ignoring case, so the "false" default and
        // any other stored value leave the splash enabled.
        boolean isSplashClose = Boolean.parseBoolean(splashClose);
        if (isSplashClose) {
            return null;
        }
        // The preferences JSON is parsed only while the static field is null. Once it is set,
        // later saves by requestSplashData are not read here, so new server data takes effect only
        // when the field is empty again, as in a fresh process.
        if (splashContentData == null) {
            String data = SharePreferenceUtil.getString(SPLASH_DATA, "");
            splashContentData = JSON.parseObject(data, SplashContentData.class);
        }
        if (splashContentData != null && (splashContentData.content != null && splashContentData.content.size() != 0)) {
            // The cached list is sorted in place. Collections.sort is stable, so sorting by
            // priority and then by start time gives start-time order, with ties broken by
            // priority. For example, (priority 2, 09:00), (1, 10:00), (1, 09:00) ends as (1,
            // 09:00), (2, 09:00), (1, 10:00).
            List<RenderData> list = splashContentData.content;
            if (list.isEmpty()) {
                return null;
            }
            //1.按优先级排序
            sortByPriority(list);
            //2.按生效时间排序
            sortByDate(list);
            RenderData renderData = null;
            // Takes the earliest entry that has an image URL and passes isInEffectiveTime. If none
            // qualifies, renderData stays null and no splash is returned.
            for (RenderData data : list) {
                //3.找到第一个满足条件的闪屏页
                if (!TextUtils.isEmpty(data.imgUrl) && data.isInEffectiveTime()) {
                    renderData = data;
                    break;
                }
            }
            if (renderData != null && !TextUtils.isEmpty(renderData.imgUrl)) {
                // A chosen entry is returned only if its image was already downloaded; otherwise
                // the result is null, and no download is started from here.
                String splashFile = getSplashFile(context, renderData.imgUrl);
                if (TextUtils.isEmpty(splashFile)) {
                    return null;
                }
                return new Pair<>(splashFile, renderData);
            }
        }
        return null;
    }


    /**
     * 加载闪屏页展示数据
     */
    public static void requestSplashData() {
        MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest mtopRequest = new MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertRequest();
        mtopRequest.setBizType("mmc_community_group");
        // Only success changes anything. System and business errors are just logged, and
        // previously saved data stays in place.
        MtopUtils.request(mtopRequest, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // The raw response bytes are parsed again with fastjson into the typed response
                // class instead of using baseOutDo. new String decodes them with the platform
                // default charset.
                MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponse response = JSON.parseObject(new String(mtopResponse.getBytedata()), MtopMilavanCntecShopkeeperRankSplashQuerySplashAdvertResponse.class);
                if (response == null || response.getData() == null) {
                    return;
                }
                SplashContentData contentData = response.getData().getModel();
                if (contentData == null) {
                    return;
                }
                // downloadImage runs before the save and removes null entries from
                // contentData.content, so the JSON stored afterwards holds no null entries.
                downloadImage(contentData.content, DataProviderFactory.getApplicationContext());
                SharePreferenceUtil.saveString(SPLASH_DATA, JSON.toJSONString(contentData));
            }


            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, mtopResponse.getRetMsg());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                LeaderLog.e(TAG, mtopResponse.getRetMsg());
            }

        }, true);
    }


    /**
     * Orders entries by startTime ascending, using the time that DateUtil.strToDateLong parses. A
     * pair with a null element compares as equal.
     */
    private static void sortByDate(List<RenderData> list) {
        Collections.sort(list, new Comparator<RenderData>() {
            @Override
            public int compare(RenderData lhs, RenderData rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                return Long.compare(DateUtil.strToDateLong(lhs.startTime).getTime(), DateUtil.strToDateLong(rhs.startTime).getTime());
            }
        });
    }

    /**
     * Orders entries by priority parsed as an int, ascending, so "1" comes before "2". A null or
     * non-numeric priority throws NumberFormatException out of getSplashData.
     */
    private static void sortByPriority(List<RenderData> list) {
        Collections.sort(list, new Comparator<RenderData>() {
            @Override
            public int compare(RenderData lhs, RenderData rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }
                return Integer.parseInt(lhs.priority) - Integer.parseInt(rhs.priority);
            }
        });
    }

    /**
     * 获取闪屏页展示文件
     */
    private static String getSplashFile(Context context, String url) {
        // Returns the absolute path of the cached image for the URL. It returns null if the URL is
        // empty, no storage folder is available, or the file is not on disk yet.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileFormat = getFileFormat(url);
        String splashFilePath = getSplashFilePath(context, url, fileFormat);
        if (TextUtils.isEmpty(splashFilePath)) {
            return null;
        }
        File file = new File(splashFilePath);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }


    /**
     * Removes null entries from the caller's list in place, then downloads the image of each
     * remaining entry.
     */
    private static void downloadImage(List<RenderData> list, Context context) {
        if (list == null || list.isEmpty()) {
            return;
        }
        list.removeAll(Collections.singleton(null));
        for (RenderData data : list) {
            downloadImage(data, context);
        }
    }

    /**
     * The parent folder is created first. A download starts only when the URL is non-empty and the
     * final file is missing, so repeating the request does not fetch images already stored.
     */
    private static void downloadImage(RenderData data, Context context) {
        if (data == null) {
            return;
        }
        String url = data.imgUrl;
        String fileFormat = getFileFormat(url);
        String splashFilePath = getSplashFilePath(context, url, fileFormat);
        if (TextUtils.isEmpty(splashFilePath)) {
            return;
        }
        File file = new File(splashFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!TextUtils.isEmpty(url) && !file.exists()) {
            downloadSplashImg(context, url);
        }
    }

    private static void downloadSplashImg(Context context, String url) {
        String format = getFileFormat(url);
        // This path resolves to the same file as getSplashFilePath. getSplashParentPath already
        // ends with a separator and getSplashParentTmpPath adds another, but java.io.File
        // collapses repeated separators, so the download lands where getSplashFile looks.
        String splashTmpFilePath = getSplashTmpFilePath(context, url, format);
        downLoadFile(url, splashTmpFilePath);
    }

    /**
     * Returns the last match anywhere in the URL of a dot followed by avi, mpeg, 3gp, mp3 or mp4,
     * or "" when there is none. For example, ".../clip.mp4?v=.mp3" gives ".mp3", and
     * ".../banner.jpg" gives "", so such images are stored under the bare MD5 name.
     */
    private static String getFileFormat(String url) {
        String fileFormat = "";
        if (TextUtils.isEmpty(url)) {
            return fileFormat;
        }
        try {
            String str = "avi|mpeg|3gp|mp3|mp4";
            String formal = "[\\.](" + str + ")";
            Pattern p = Pattern.compile(formal);
            Matcher m = p.matcher(url);
            while (m.find()) {
                fileFormat = m.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileFormat;
    }

    private static String getSplashTmpFilePath(Context context, String url, String format) {
        String splashParentTmpPath = getSplashParentTmpPath(context);
        if (TextUtils.isEmpty(splashParentTmpPath)) {
            return "";
        }
        return splashParentTmpPath + File.separator + md5(url) + format;
    }

    private static String getSplashParentTmpPath(Context context) {
        String splashTMpParentPath = getSplashParentPath(context);
        if (TextUtils.isEmpty(splashTMpParentPath)) {
            return "";
        }
        return getSplashParentPath(context) + File.separator;
    }

    /**
     * Does nothing if the target already exists. Otherwise it hands the folder and file name to
     * FileDownloader, whose callbacks only log. Whenever the file is still missing, the next
     * requestSplashData call tries again.
     */
    private static void downLoadFile(String url, String toPath) {
        if (TextUtils.isEmpty(toPath)) {
            return;
        }
        File file = new File(toPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            return;
        }
        FileDownloader fileDownloader = new FileDownloader(file.getParentFile().getPath(), file.getName());
        FileDownloader.Callback downloadCallback = new FileDownloader.Callback() {

            @Override
            public void onSuccess(File file) {
                LeaderLog.i(TAG, "onSuccess");

            }

            @Override
            public void onError(Exception e) {
                LeaderLog.i(TAG, e.getMessage());
            }

            @Override
            public void inProgress(float progress, long total) {
                LeaderLog.i(TAG, "progress" + progress + "/total:" + total);
            }
        };
        fileDownloader.download(url, downloadCallback);
    }

    private static String getSplashFilePath(Context context, String url, String format) {
        String splashParentPath = getSplashParentPath(context);
        if (TextUtils.isEmpty(splashParentPath)) {
            return "";
        }
        // The file name is the uppercase MD5 of the URL plus the extension from getFileFormat, so
        // the same URL always maps to the same file.
        return splashParentPath + File.separator + md5(url) + format;
    }

    /**
     * md5
     */
    public static String md5(final String s) {
        // Null or empty input gives "". If the digest throws, the input string itself is returned
        // unchanged.
        if (s == null || s.equals("")) {
            return "";
        }

        String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // BigInteger drops leading zero bytes, so "%032x" pads the hex back to exactly 32
            // digits.
            digest.update(s.getBytes(StandardCharsets.UTF_8));

            // Create Hex String
            return String.format("%032x", new BigInteger(1, digest.digest()))
                    .toUpperCase();

        } catch (Exception e) {
        }
        return s;
    }


    /**
     * Uses the app's external files folder when external storage is mounted or not removable, and
     * falls back to the internal cache folder. It returns null if both folders are null and "" if
     * the lookup throws. Otherwise the path ends in CNGL_SPLASH plus a separator. Callers use
     * TextUtils.isEmpty, which covers both null and "".
     */
    private static String getSplashParentPath(Context context) {
        String cachePath = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                    !Environment.isExternalStorageRemovable()) {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir == null) {
                    externalFilesDir = context.getCacheDir();
                }
                if (externalFilesDir == null) {
                    return null;
                }
                cachePath = externalFilesDir.getAbsolutePath();
            } else {
                cachePath = context.getCacheDir().getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        return cachePath + File.separator + "CNGL_SPLASH" + File.separator;
    }
}
