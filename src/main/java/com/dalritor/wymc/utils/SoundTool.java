/*
 * Plays short raw-resource sounds through one SoundPool of up to four streams on the music stream.
 * The first request for a resource loads it and plays it from the load-complete callback. Later
 * requests play the cached sound id at once.
 */
package com.dalritor.wymc.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 播放短音效（raw 资源）
 */
public class SoundTool {
    private Context mContext;
    private SoundPool soundPool;
    // raw 资源 id -> 已加载的音效 id
    private SparseIntArray soundIds = new SparseIntArray();

    public SoundTool(Context context) {
        mContext = context;
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * 播放 raw 资源音效；首次播放时先加载，加载完成后播放
     *
     * @param rawResId raw 资源
     * @param loop     是否循环播放
     */
    public void playSound(int rawResId, final boolean loop) {
        // SparseIntArray returns 0 for a missing key, and 0 is taken here to mean not yet loaded.
        int soundId = soundIds.get(rawResId);
        if (soundId != 0) {
            // Both volumes 1, priority 1 and rate 1. A loop value of -1 repeats until stopped, and
            // 0 plays once.
            soundPool.play(soundId, 1, 1, 1, loop ? -1 : 0, 1);
            return;
        }
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1, 1, 1, loop ? -1 : 0, 1);
                }
            }
        });
        // The id is cached as soon as load returns, before the sample is ready; the listener above
        // does the first play.
        soundIds.put(rawResId, soundPool.load(mContext, rawResId, 1));
    }
}
