// Stand-in for the Phenix image pipeline: one image request.
package com.taobao.phenix.intf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;

public class PhenixCreator {
    private final String url;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;

    PhenixCreator(String url) {
        this.url = url;
    }

    public PhenixCreator succListener(IPhenixListener<SuccPhenixEvent> listener) {
        this.succListener = listener;
        return this;
    }

    public PhenixCreator failListener(IPhenixListener<FailPhenixEvent> listener) {
        this.failListener = listener;
        return this;
    }

    /**
     * Only local paths are decoded here; unlike Phenix, network image URLs are never downloaded,
     * so they reach the fail listener.
     */
    public void fetch() {
        String path = url;
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            if (succListener != null) {
                succListener.onHappen(new SuccPhenixEvent(url, new BitmapDrawable(null, bitmap), false));
            }
        } else if (failListener != null) {
            failListener.onHappen(new FailPhenixEvent(url));
        } else if (succListener != null) {
            succListener.onHappen(new SuccPhenixEvent(url, null, false));
        }
    }
}
