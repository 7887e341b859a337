/* Stand-in for the NLS speech SDK (not served): the synthesis callback. Codes: 6 first audio, 7 more
 * audio, 8 last audio, 530 error. */
package com.alibaba.idst.nls;

public abstract class NlsListener {
    public void onTtsResult(int code, byte[] data) {
    }
}
