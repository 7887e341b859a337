// Stand-in for the Pexode image decoder: keeps installed decoders; the formats it can decode are
// those Android's BitmapFactory decodes (WebP with and without alpha included).
package com.taobao.pexode;

import android.content.Context;

import com.taobao.pexode.mimetype.MimeType;
import com.taobao.phenix.bytes.BytesPoolBuilder;

import java.util.ArrayList;
import java.util.List;

public class Pexode {
    private static final List<Object> DECODERS = new ArrayList<>();
    private static BytesPoolBuilder.BytesPool bytesPool;
    private static Context context;

    public static synchronized void installDecoder(Object decoder) {
        DECODERS.add(decoder);
    }

    public static synchronized List<Object> getDecoders() {
        return new ArrayList<>(DECODERS);
    }

    public static void setBytesPool(BytesPoolBuilder.BytesPool pool) {
        bytesPool = pool;
    }

    public static void prepare(Context ctx) {
        context = ctx;
    }

    public static boolean canSupport(MimeType mimeType) {
        return mimeType != null && mimeType.isSystemDecodable();
    }
}
