package scancode.camera;

import android.content.Context;

import com.alipay.mobile.bqcscanservice.MPaasScanService;
import com.alipay.mobile.bqcscanservice.impl.MPaasScanServiceImpl;

/**
 * Creates the scan service of a scan screen.
 */
public class MPaasScanServiceFactory {

    public static MPaasScanService getMPaasScanService(Context context) {
        return new MPaasScanServiceImpl();
    }
}
