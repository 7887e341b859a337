// Stand-in for the UC web core's resource request (com.uc.webview.export, not served).
package com.uc.webview.export;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
