/*
 * Speaks texts one at a time through a single AudioTrack. play either streams a cached file (when
 * OrangeConfig's cache flag is "true") or posts a synthesis request to NlsClient, whose listener
 * writes the incoming audio to the track and passes it to TtsCacheHelper. mLock marks a text in
 * progress; texts that arrive meanwhile wait in msgQueue, and when playback ends
 * releaseLockAndPlayNext plays only the newest of them. The client is set up on its own queue
 * thread, and every request waits on ttsReady first.
 */
package com.milavan.cntec.leader.module.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.util.Log;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.internal.protocol.NlsRequest;
import com.alibaba.idst.nls.internal.protocol.NlsRequestProto;
import com.milavan.cntec.leader.application.AppInfo;
import com.milavan.cntec.leader.module.log.LeaderLog;
import com.milavan.cntec.leader.module.orange.OrangeConfig;
import com.litesuits.common.io.IOUtils;
import com.taobao.android.dispatchqueue.DispatchUtil;
import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TtsPlayer {

    private final Context mContext;
    /**
     * Set by play and cleared when a text finishes: by listener codes 8 and 530, after cached
     * playback, or on a failure.
     */
    private volatile boolean mLock = false;
    private NlsClient mNlsClient;
    private NlsRequest mNlsRequest;
    private AudioTrack audioTrack;
    private static TtsPlayer instance;
    public static final String TAG = "AudioFlinger_" + "TTSPLAYER";
    /**
     * Texts received while mLock is set; only the last one is ever played.
     */
    private final List<String> msgQueue = new ArrayList<>();
    /**
     * The text being spoken; the listener uses it as the cache key for the chunks it receives.
     */
    private String ttsContent;
    /**
     * Opened once the client is set up; requests wait for it.
     */
    private final CountDownLatch ttsReady = new CountDownLatch(1);

    public TtsPlayer(Context context) {
        mContext = context;
        initAudioTrack();
        // Each instance gets its own queue, named with the current time. The task prepares a
        // Looper and keeps it running after setup. It opens ttsReady even when setup throws, so
        // waiting requests are not blocked forever.
        DispatchUtil.createQueue("tts_player_" + System.currentTimeMillis(), 1).async(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();
                    initTTS();
                    ttsReady.countDown();
                    Looper.loop();
                } catch (Exception e) {
                    e.printStackTrace();
                    ttsReady.countDown();
                }
            }
        });
    }

    /**
     * The first Context passed is kept; later calls return the same player whatever context they
     * pass.
     */
    public static TtsPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TtsPlayer(context);
        }
        return instance;
    }

    private void initAudioTrack() {
        Log.e(TAG, "initAudioTrack");
        try {
            // Uses the smallest buffer AudioTrack accepts for 8000 Hz, stereo, 16-bit PCM in
            // streaming mode. If creation fails, audioTrack stays null and play tries again.
            int mAudioBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                    mAudioBufferSize, AudioTrack.MODE_STREAM);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    private NlsRequest initNlsRequest() {
        NlsRequestProto nlsRequestProto = new NlsRequestProto();
        return new NlsRequest(nlsRequestProto);
    }

    private final NlsListener mRecognizeListener = new NlsListener() {

        @Override
        public void onTtsResult(final int code, final byte[] data) {
            // Only codes 6, 7, 8 and 530 are handled; any other code is ignored. Code 6 starts the
            // track and begins a new cache list, 7 appends a chunk, 8 stores the last chunk, stops
            // the track and releases the lock, and 530 releases the lock without caching.
            switch (code) {
                case 7:
                    if (audioTrack != null) {
                        audioTrack.write(data, 0, data.length);
                    }
                    try {
                        TtsCacheHelper.getInstance().cacheTtsTransferring(ttsContent, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 530:
                    releaseLockAndPlayNext();
                    break;
                case 8:
                    // Caught here so that a cache failure still lets the track stop and the lock
                    // be released.
                    try {
                        TtsCacheHelper.getInstance().cacheTtsEnd(ttsContent, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (audioTrack != null) {
                        audioTrack.stop();
                    }
                    releaseLockAndPlayNext();
                    break;
                case 6:
                    if (audioTrack != null) {
                        audioTrack.play();
                        audioTrack.write(data, 0, data.length);
                    }
                    try {
                        TtsCacheHelper.getInstance().cacheTtsBegin(ttsContent, data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    };

    private void initTTS() {
        //创建NlsRequest对象，注入NlsRequest信息
        mNlsRequest = initNlsRequest();
        mNlsRequest.setApp_key(AppInfo.INSTANCE.getAppTTSKeys());

        //使用mNlsRequest对NlsClient初始化
        mNlsRequest.initTts();
        NlsClient.openLog(true);
        NlsClient.configure(mContext.getApplicationContext());
        mNlsClient = NlsClient.newInstance(mContext, mRecognizeListener, null, mNlsRequest);

        //需要阿里云授权的账号
        mNlsRequest.authorize(AppInfo.INSTANCE.getTTSId(), AppInfo.INSTANCE.getSc());
        mNlsRequest.setTtsEncodeType("pcm");
        //设置tts音频的音量大小
        mNlsRequest.setTtsVolume(80);
        //设置合成音频的语速
        mNlsRequest.setTtsSpeechRate(0);
    }

    /**
     * If interrupted, restores the interrupt flag and returns at once, so the caller continues
     * without waiting for setup.
     */
    private void awaitTtsReady() {
        try {
            ttsReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs on this instance's monitor, as play does. Example: with msgQueue holding a, b and c, it
     * plays c and clears the list, so a and b are never spoken. The lock is cleared first, so the
     * nested play call starts at once instead of queuing.
     */
    private synchronized void releaseLockAndPlayNext() {
        mLock = false;
        if (msgQueue.size() > 0) {
            play(msgQueue.get(msgQueue.size() - 1));
            msgQueue.clear();
        }
    }

    /**
     * Posts the text straight to the client, skipping mLock, msgQueue and the cache lookup.
     * Failures are logged through LeaderLog.
     */
    public void play92(final String text) {
        DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(new Callable<String>() {
            @Override
            public String call() {
                try {
                    awaitTtsReady();
                    mNlsRequest.authorize(AppInfo.INSTANCE.getTTSId(), AppInfo.INSTANCE.getSc());
                    mNlsClient.PostTtsRequest(text);
                } catch (Exception e) {
                    LeaderLog.e(TAG, e.getMessage());
                }
                return null;
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * When idle, claims the lock and starts the text on a background queue; when busy, queues the
     * text. The lock is released later, either by the listener or by the cached-playback task.
     */
    public synchronized void play(final String text) {
        if (!mLock) {
            if (audioTrack == null)
                initAudioTrack();
            mLock = true;
            ttsContent = text;
            // Only reading the cache depends on this flag; the listener stores synthesized audio
            // in the cache either way.
            if ("true".equals(OrangeConfig.getOrangeConfigTTSUseCache())) {
                try {
                    final File ttsfile = TtsCacheHelper.getInstance().getTtsFile(text);
                    if (ttsfile != null && ttsfile.exists()) {
                        DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (audioTrack != null) {
                                        FileInputStream in = new FileInputStream(ttsfile);
                                        byte[] data;
                                        try {
                                            data = IOUtils.toByteArray(in);
                                        } finally {
                                            in.close();
                                        }
                                        audioTrack.play();
                                        audioTrack.write(data, 0, data.length);
                                        audioTrack.stop();
                                    }
                                    // Runs even when audioTrack is null, so the queue keeps moving
                                    // without sound.
                                    releaseLockAndPlayNext();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A file that cannot be read is deleted, so the next play of
                                    // this text asks the client again. Here the lock is cleared
                                    // without playing any queued text.
                                    ttsfile.delete();
                                    mLock = false;
                                }
                            }
                        });
                    } else {
                        DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(new Runnable() {
                            @Override
                            public void run() {
                                awaitTtsReady();
                                mNlsRequest.authorize(AppInfo.INSTANCE.getTTSId(), AppInfo.INSTANCE.getSc());
                                mNlsClient.PostTtsRequest(text);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clears the lock if the cache lookup throws, so the next play call can start.
                    mLock = false;
                }
            } else {
                DispatchUtil.getGlobalQueue(GlobalQueuePriority.BACK_GROUND).async(new Runnable() {
                    @Override
                    public void run() {
                        awaitTtsReady();
                        mNlsRequest.authorize(AppInfo.INSTANCE.getTTSId(), AppInfo.INSTANCE.getSc());
                        mNlsClient.PostTtsRequest(text);
                    }
                });
            }
        } else {
            msgQueue.add(text);
        }
    }

    /**
     * Releases the track but keeps the instance; the next play rebuilds the track through
     * initAudioTrack.
     */
    public void destroy() {
        Log.e(TAG, "release");
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
    }

}
