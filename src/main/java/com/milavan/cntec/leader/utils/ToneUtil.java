/*
 * Plays short sound effects through one shared SoundPool, identified either by resource id or by
 * file path. The first play of a sound loads it and plays it from the load-complete callback,
 * while later plays look the sound id up in the map and play at once. The pool and map are created
 * lazily by the first playSound; putSoundPool does nothing before that or after destory, which
 * releases both so the next playSound starts afresh.
 */
package com.milavan.cntec.leader.utils;

import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.milavan.cntec.leader.MainApplication;
import com.milavan.cntec.leader.module.log.LeaderLog;

import java.util.HashMap;

public class ToneUtil{

    private static final String TAG = "AudioFlinger_ToneUtil";

    private static final int LOOP = -1;// 循环播放
    private static final int NOT_LOOP = 0;// 不循环播放
    private static final float VOLUME_LEFT = 1.0f;// 左声道音量
    private static final float VOLUME_RIGHT = 1.0f;// 右声道音量
    private static final int PRIORITY = 0;// 优先级
    private static final float RATE = 1.0f;// 回放速率
    /**
     * Null until the first playSound and again after destory.
     */
    private @Nullable SoundPool soundPool;
    /**
     * Maps a resource id, or a path's hashCode, to the sound id returned by SoundPool.load.
     */
    private @Nullable HashMap<Integer, Integer> soundPoolHashMap;


    public static ToneUtil getInstance() {

        return ToneUtilHolder.sInstance;
    }

    private ToneUtil() {
    }

    private void init(){
        LeaderLog.e(TAG, "init ToneUtil");
        // At most 10 sounds play at once, on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);

        soundPoolHashMap = new HashMap<>();
    }

    /**
     * 预加载资源文件
     * @param res 资源id
     */
    public void putSoundPool(int res, @Nullable OnLoadCompleteListener listener) {
        if(soundPoolHashMap==null || soundPool ==null){
            return;
        }
         int soundId = soundPool.load(MainApplication.getInstance(), res, 1);
        LeaderLog.e(TAG, "soundId:" + soundId + ", resId:" + res);
        if(listener!=null){
            // SoundPool holds a single load-complete listener, so this replaces the one set by any
            // earlier load.
            soundPool.setOnLoadCompleteListener(listener);
        }
        // The id is stored right away, while loading goes on in the background.
        soundPoolHashMap.put(res, soundId);
    }

    /**
     * 预加载资源文件
     * @param resPath 文件路径
     */
    public void putSoundPool(String resPath, @Nullable OnLoadCompleteListener listener) {
        if(soundPoolHashMap==null || soundPool ==null){
            return;
        }
         int soundId = soundPool.load(resPath, 1);
        if(listener!=null){
            soundPool.setOnLoadCompleteListener(listener);
        }
        // Path sounds are keyed by the path's hashCode in the same map as resource ids.
        soundPoolHashMap.put(resPath.hashCode(), soundId);
    }

    /**
     * 播放音效
     * @param res 资源id
     */
    public void playSound(int res) {
        if(soundPool==null){
            // Creates the pool and map on first use or after destory, before the lookup below.
            init();
        }

        // Second and later plays of a resource take this branch and play immediately; play returns
        // a stream id, or 0 if it fails.
        if(soundPoolHashMap!=null && soundPoolHashMap.containsKey(res)){
            int id = soundPoolHashMap.get(res);
            if(soundPool !=null){
                int ret = soundPool.play(id, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
                LeaderLog.e(TAG, "resId already exists, play soundId:" + id + ", resId:" + res + ", ret:" + ret);
            }
        } else {
            // Not loaded yet: load it and play from the callback once SoundPool reports the sample
            // ready.
            putSoundPool(res, new OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull SoundPool soundPool, int sampleId, int status) {
                    int id = soundPool.play(sampleId, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
                    LeaderLog.e(TAG, "load complete play soundId:" + sampleId + ", resId:" + res + ", ret:" + id);
                }
            });
        }
    }

    /**
     * 播放音效
     * @param resPath 文件路径
     */
    public void playSound(String resPath) {
        if(soundPool==null){
            init();
        }

        // Same flow as playSound(int), using the path's hashCode as the key.
        if(soundPoolHashMap!=null && soundPoolHashMap.containsKey(resPath.hashCode())){
            int id = soundPoolHashMap.get(resPath.hashCode());
            if(soundPool!=null){
                int ret = soundPool.play(id, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
                LeaderLog.e(TAG, "resPath already exists, play soundId:" + id + ", resPath:" + resPath + ", resHash:" + resPath.hashCode() + ", ret:" + ret);
            }
        } else {
            putSoundPool(resPath, new OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(@NonNull SoundPool soundPool, int sampleId, int status) {
                    int id = soundPool.play(sampleId, VOLUME_LEFT, VOLUME_RIGHT, PRIORITY, NOT_LOOP, RATE);
                    LeaderLog.e(TAG, "load complete play soundId:" + sampleId + ", resPath:" + resPath + ", ret:" + id);
                }
            });
        }
    }

    /**
     * 释放资源
     */
    public void destory() {
        // Releasing and nulling both fields makes the next playSound call init again, so sounds
        // are reloaded from scratch.
        try {
            LeaderLog.e(TAG, "destroy");
            if(soundPool!=null){
                soundPool.release();
                soundPool = null;
            }
            if(soundPoolHashMap!=null){
                soundPoolHashMap.clear();
                soundPoolHashMap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialization makes that creation happen once.
     */
    private static class ToneUtilHolder {
        private static final ToneUtil sInstance = new ToneUtil();
    }

}
