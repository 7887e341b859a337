// Stand-in for the Phenix image pipeline: byte-array pool builder.
package com.taobao.phenix.bytes;

public class BytesPoolBuilder {
    public BytesPool build() {
        return new BytesPool();
    }

    /** Stand-in for the pool of reusable byte arrays. */
    public static class BytesPool {
    }
}
