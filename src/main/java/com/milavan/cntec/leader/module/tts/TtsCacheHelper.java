/*
 * Caches synthesized speech per text. Begin, transferring and end calls gather copies of audio
 * chunks in memory, and end hands a snapshot to ttsCacheQueue, which writes the chunks in arrival
 * order to a file named by the MD5 of the text. getTtsFile looks that file up for reuse. The map
 * is guarded by this instance's monitor, which the background write also takes before dropping the
 * entry.
 */
package com.milavan.cntec.leader.module.tts;

import android.os.Environment;

import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.Queue;
import com.taobao.orange.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TtsCacheHelper {

    /**
     * Read once per instance, under the external storage root; every cache file sits directly in
     * this folder.
     */
    private final String cacheParentFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/cngl/cache/tts/";
    /**
     * Keyed by the spoken text; each value holds the chunks received so far, in order.
     */
    private final Map<String, List<byte[]>> byteDataMap = new HashMap<>();
    private static TtsCacheHelper instance;
    private final Queue ttsCacheQueue;

    private TtsCacheHelper() {
        File cacheFile = new File(cacheParentFilePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        this.ttsCacheQueue = DispatchUtil.createQueue("tts_cache", 1);
    }

    public static TtsCacheHelper getInstance() {
        if (instance == null) {
            instance = new TtsCacheHelper();
        }
        return instance;
    }

    public File getTtsFile(@NotNull String text) {
        // The name depends only on the text, so the same text always maps to the same file. Null
        // is returned while no such file exists.
        File file = new File(cacheParentFilePath + MD5Util.md5(text) + ".tts");
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public synchronized void cacheTtsBegin(@NotNull String text, @NotNull byte[] byteData) {
        // Copies the bytes so later reuse of the caller's buffer cannot change the cached audio. A
        // new list replaces any chunks left from an earlier run for this text.
        byte[] clone = Arrays.copyOf(byteData, byteData.length);
        List<byte[]> ttsBytes = new ArrayList<>();
        ttsBytes.add(clone);
        byteDataMap.put(text, ttsBytes);
    }

    public synchronized void cacheTtsTransferring(@NotNull String text, @NotNull byte[] byteData) {
        byte[] clone = Arrays.copyOf(byteData, byteData.length);
        List<byte[]> ttsBytes = byteDataMap.get(text);
        // A chunk that arrives without a begin call still starts a list instead of being lost.
        if (ttsBytes == null) {
            ttsBytes = new ArrayList<>();
            byteDataMap.put(text, ttsBytes);
        }
        ttsBytes.add(clone);
    }

    public synchronized void cacheTtsEnd(@NotNull final String text, @NotNull byte[] byteData) {
        File oldCacheFile = getTtsFile(text);
        // Removes the previous file first, so the write below starts from a new, empty file.
        if (oldCacheFile != null && oldCacheFile.exists()) {
            oldCacheFile.delete();
        }
        byte[] clone = Arrays.copyOf(byteData, byteData.length);
        List<byte[]> ttsBytes = byteDataMap.get(text);
        if (ttsBytes == null) {
            ttsBytes = new ArrayList<>();
            byteDataMap.put(text, ttsBytes);
        }
        ttsBytes.add(clone);
        final List<byte[]> queuedBytes = ttsBytes;
        final List<byte[]> chunks = new ArrayList<>(ttsBytes);
        ttsCacheQueue.async(new Runnable() {
            @Override
            public void run() {
                try {
                    File cacheFile = new File(cacheParentFilePath + MD5Util.md5(text) + ".tts");
                    cacheFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(cacheFile);
                    // The list is copied when the task is queued, not when it runs. If the write
                    // fails, the chunks stay in the map.
                    List<byte[]> ttsBytes = chunks;
                    if (ttsBytes != null) {
                        for (byte[] ttsByte : ttsBytes) {
                            fos.write(ttsByte);
                        }
                    }
                    fos.flush();
                    fos.close();
                    synchronized (TtsCacheHelper.this) {
                        // Removes the entry only if it is still the list queued here. If begin ran
                        // again for this text in the meantime, the newer list is kept.
                        if (byteDataMap.get(text) == queuedBytes) {
                            byteDataMap.remove(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
