/* Stand-in for the mPaaS scan SDK (camera scan service, not served by any registry): a plain camera host; pictures are decoded with zxing. */
package com.alipay.mobile.mascanengine;

public class MaScanResult {
    /** Decoded text. */
    public String text;
    /** Format of the code, e.g. QR_CODE, CODE_128. */
    public String type;
}
