// Stand-in for the cloudeye camera library's MySurfaceView (not served by any registry): a
// SurfaceView that decodes the H.264 frames handed to Decode with Android's MediaCodec and shows
// them on its surface.
package com.ml.cloudeye.customview;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private Surface surface;
    private MediaCodec decoder;
    private int decoderWidth;
    private int decoderHeight;

    public MySurfaceView(Context context) {
        this(context, null);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Queues one frame (data[0..length)) for decoding; frames arrive before the surface exists or
     * without a size are dropped. The decoder restarts when the picture size changes.
     */
    public synchronized void Decode(byte decodeFlag, int width, int height, byte[] data, int length,
                                    int frameId, int frameType, long timestampUs) throws IOException {
        if (surface == null || width <= 0 || height <= 0 || data == null) {
            return;
        }
        if (decoder == null || width != decoderWidth || height != decoderHeight) {
            releaseDecoder();
            decoder = MediaCodec.createDecoderByType("video/avc");
            decoder.configure(MediaFormat.createVideoFormat("video/avc", width, height), surface, null, 0);
            decoder.start();
            decoderWidth = width;
            decoderHeight = height;
        }
        int inputIndex = decoder.dequeueInputBuffer(10000);
        if (inputIndex >= 0) {
            int size = Math.min(length, data.length);
            ByteBuffer buffer = decoder.getInputBuffers()[inputIndex];
            buffer.clear();
            buffer.put(data, 0, size);
            decoder.queueInputBuffer(inputIndex, 0, size, timestampUs, 0);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int outputIndex = decoder.dequeueOutputBuffer(info, 0); outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER;
             outputIndex = decoder.dequeueOutputBuffer(info, 0)) {
            if (outputIndex >= 0) {
                decoder.releaseOutputBuffer(outputIndex, true);
            }
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        releaseDecoder();
        surface = null;
    }

    private void releaseDecoder() {
        if (decoder != null) {
            decoder.stop();
            decoder.release();
            decoder = null;
        }
    }
}
