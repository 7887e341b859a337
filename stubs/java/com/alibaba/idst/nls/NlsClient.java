/* Stand-in for the NLS speech SDK (not served). The speech engine is a device here: it turns the
 * text into 8 kHz 16-bit PCM (one short tone per character) and hands it to the listener in chunks
 * (6 first, 7 more, 8 last), or 530 when the request is not set up. */
package com.alibaba.idst.nls;

import android.content.Context;

import com.alibaba.idst.nls.internal.protocol.NlsRequest;

public class NlsClient {

    private static final int SAMPLE_RATE = 8000;
    private static final int SAMPLES_PER_CHAR = 800;
    private static final int CHUNK = 3200;

    private final NlsListener listener;
    private final NlsRequest request;

    private NlsClient(NlsListener listener, NlsRequest request) {
        this.listener = listener;
        this.request = request;
    }

    public static void openLog(boolean open) {
    }

    public static void configure(Context context) {
    }

    public static NlsClient newInstance(Context context, NlsListener listener, Object stageListener, NlsRequest request) {
        return new NlsClient(listener, request);
    }

    public boolean PostTtsRequest(String text) {
        if (text == null || text.isEmpty() || !request.isReady()) {
            listener.onTtsResult(530, new byte[0]);
            return false;
        }
        byte[] pcm = synthesize(text, request.getVolume());
        int chunks = (pcm.length + CHUNK - 1) / CHUNK;
        for (int i = 0; i < chunks; i++) {
            int from = i * CHUNK;
            byte[] part = java.util.Arrays.copyOfRange(pcm, from, Math.min(pcm.length, from + CHUNK));
            listener.onTtsResult(i == 0 ? 6 : 7, part);
        }
        listener.onTtsResult(8, new byte[0]);
        return true;
    }

    private static byte[] synthesize(String text, int volume) {
        byte[] out = new byte[text.length() * SAMPLES_PER_CHAR * 2];
        int amplitude = 100 * Math.max(1, volume);
        for (int c = 0; c < text.length(); c++) {
            double frequency = 200 + (text.charAt(c) % 40) * 20;
            for (int s = 0; s < SAMPLES_PER_CHAR; s++) {
                short value = (short) (amplitude * Math.sin(2 * Math.PI * frequency * s / SAMPLE_RATE));
                int index = (c * SAMPLES_PER_CHAR + s) * 2;
                out[index] = (byte) value;
                out[index + 1] = (byte) (value >> 8);
            }
        }
        return out;
    }
}
