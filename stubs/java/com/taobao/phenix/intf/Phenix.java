// Stand-in for the Phenix image pipeline (a host): keeps its setup; load(path).fetch() decodes a
// local file or file:// path with BitmapFactory and hands the result to the success listener.
package com.taobao.phenix.intf;

import android.content.Context;

import com.taobao.phenix.bytes.BytesPoolBuilder;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    private Context context;
    private boolean built;

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public Context applicationContext() {
        return context;
    }

    public synchronized void build() {
        built = true;
    }

    public boolean isBuilt() {
        return built;
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return new BytesPoolBuilder();
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(url);
    }
}
